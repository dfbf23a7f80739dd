/*
 * Runs a drag gesture with two lambdas that share three mutable float holders. One lambda handles
 * the start and reset of values, and the other applies slop and pointer count before reporting
 * drags.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

internal class DragGestureHandler(
    val onDown: SettableState<Any?>,
    val onUp: SettableState<Any?>,
    val slop: Float,
    val pointerCount: Int,
    val onDrag: Function2<*, *, *>,
    val onDragEnd: ValueSlider,
) : PointerInputEventHandler {
    override suspend operator fun ExtendedListener.invoke() {
        // Ref holders let both lambdas read and write the same values across calls.
        val overSlop = Ref.FloatRef()
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()

        DragRunner.runDragGesture(
            this,
            FloatResetLambda(overSlop, startX, onDown, startY, onUp, 0),
            DragUpdateLambda(slop, overSlop, startY, pointerCount, startX, onDrag, onDragEnd, 0)
        )
    }
}
