package app.images

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Publishes the number of currently pressed pointers after every pointer event.
private fun VisibleCountLambda(
    pageIndex: MutableIntState
): suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        // Loops until the pointer-input scope is cancelled; the count passed on is 0 once every
        // pointer is lifted.
        val event = awaitPointerEvent()
        pageIndex.intValue = event.changes.count { it.pressed }
    }
}
