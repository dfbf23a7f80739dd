/*
 * Runs a drag gesture over three shared float refs, passing a reset lambda built from them and
 * both states, plus a drag handler with the slop and callback, to DragRunner.drag.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.jvm.internal.Ref

class GestureInputHandler(
    val startState: SettableState<Any?>,
    val endState: SettableState<Any?>,
    val touchSlop: Float,
    val onGesture: Function2<*, *, *>,
    val scope: ValueSlider
) : PointerInputEventHandler {

    override suspend fun xb6.invoke() {
        val zeroRef = Ref.FloatRef()
        val firstRef = Ref.FloatRef()
        val secondRef = Ref.FloatRef()
        val autostart = FloatResetLambda(
            zeroRef,
            firstRef,
            startState,
            secondRef,
            endState,
            2
        )
        // The handler receives the same refs as the lambda, but secondRef comes before firstRef.
        val child =
            ScrollDragHandler(
                touchSlop,
                zeroRef,
                secondRef,
                firstRef,
                onGesture,
                scope
            )
        DragRunner.drag(this, autostart, child)
    }
}
