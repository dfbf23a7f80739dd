/*
 * Pointer handler that, on each new press in its area, clears keyboard focus and sets a shared
 * flag false.
 */
package app.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/* compiled from: ChatScreen.kt */
class ChatPointerInputHandler(
    private val focusManager: FocusManager,
    private val flag: MutableState<Boolean>
) : PointerInputEventHandler {

    override suspend operator fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // Keeps reading events until the pointer input coroutine is cancelled.
            while (true) {
                // The Initial pass sees events before child handlers do, so presses still count
                // even when a child consumes them.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Any new press clears focus and resets the flag.
                if (event.changes.any { it.pressed && !it.previousPressed }) {
                    focusManager.clearFocus()
                    flag.value = false
                }
            }
        }
    }
}
