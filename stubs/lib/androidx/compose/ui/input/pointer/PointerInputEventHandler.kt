// Stand-in for Compose UI 1.8's PointerInputEventHandler, which the recovered gesture handlers
// implement; Compose UI 1.7.6 (on the class path) takes a suspend PointerInputScope lambda instead.
// pointerInput(key1, handler) hands the handler on to 1.7.6's pointerInput as that lambda.
package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier

fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}

fun Modifier.pointerInput(key1: Any?, block: PointerInputEventHandler): Modifier =
    pointerInput(key1) { with(block) { invoke() } }
