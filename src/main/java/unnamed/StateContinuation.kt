/*
 * A continuation that keeps state for AnimationRunner.execute across suspensions. On resume it
 * stores the result, sets the sign bit of stateBits and calls execute again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateContinuation(
    private val owner: AnimationRunner,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var cachedSession: AnimationJob? = null
    var startTime: Long = 0
    var result: Result<Any?> = Result.success(null)
    var stateBits: Int = 0
    var key: String? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
