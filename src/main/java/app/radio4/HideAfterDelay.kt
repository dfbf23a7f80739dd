package app.radio4

import le.delay
import androidx.compose.runtime.MutableState

/**
 * Waits briefly, then clears [expanded].
 */
suspend fun hideAfterDelay(expanded: MutableState<Boolean>) {
    // expanded is cleared only after this 300 wait returns.
    delay(300.toLong())
    writeExpanded(expanded, false)
}
