/*
 * Runs the request and pairs the outcome with true; any throwable becomes a RequestFailure built
 * from the fallback-flag code and the error.
 */
package unnamed

import kotlin.Pair

internal class TryResumeLambda(
  private val runner: RequestRunner,
  private val codeProvider: suspend (Boolean) -> Int,
  private val fallbackFlag: Boolean,
) {
  suspend operator fun invoke(): Pair<Any?, Boolean> =
    try {
      Pair(runner.execute(true, this.codeProvider), true)
    } catch (e: Throwable) {
      Pair(RequestFailure(this.codeProvider(this.fallbackFlag), e), true)
    }
}
