/*
 * Installs a pointer-input handler that loops for as long as its coroutine lives, reading every
 * event at the Initial pass, before descendants handle it.
 */
package app.groupchat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Clears focus and closes the dialog when an unconsumed press reaches the list.
internal class PointerEventHandler(
    private val focusManager: FocusManager,
    private val dialogOpen: MutableState<Boolean>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Nothing is consumed here, so children still see the press; a single unconsumed
                // pressed change in the event is enough to trigger both steps.
                if (event.changes.any { it.pressed && !it.isConsumed }) {
                    focusManager.clearFocus()
                    dialogOpen.value = false
                }
            }
        }
    }
}
