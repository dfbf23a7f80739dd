/*
 * Runs only when gateFlow holds true; a non-Boolean value makes the cast throw. After a 180 ms
 * delay it sets the first flag, clears the second through TextFieldStates (kind 0) or
 * ResourceReleaser, sets the third, and clears the gate last.
 */
package unnamed

import kotlinx.coroutines.delay

class FlagUpdateCoroutine(
    val gateFlow: SettableState<Any?>,
    val firstFlow: SettableState<Any?>,
    val secondFlow: SettableState<Any?>,
    val thirdFlow: SettableState<Any?>,
    val kind: Int
) {
    suspend fun run() {
        val value = gateFlow.value as Boolean
        if (!value) {
            return
        }

        delay(180)
        firstFlow.value = true

        if (kind == 0) {
            TextFieldStates.setFlag(secondFlow, false)
        } else {
            ResourceReleaser.setFlag(secondFlow, false)
        }

        thirdFlow.value = true
        gateFlow.value = false
    }
}
