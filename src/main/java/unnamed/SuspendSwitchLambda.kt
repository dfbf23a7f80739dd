/*
 * Suspend callback whose kinds 0 and 1 both set the captured Boolean state to false, while other
 * kinds do nothing; the secondary constructor ignores its continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

class SuspendSwitchLambda(
    val kind: Int,
    val state: SettableState<Boolean>,
) : suspend (LaunchScope) -> Unit {

    constructor(state: SettableState<Boolean>, continuation: Continuation<*>?, kind: Int) : this(kind, state)

    override suspend fun invoke(scope: LaunchScope) {
        when (kind) {
            0, 1 -> {
                state.setValue(false)
            }
            else -> {}
        }
    }
}
