/*
 * Passes each MotionEvent to owner.onTouchEvent as read at call time, and throws
 * UninitializedPropertyAccessException while that listener is null.
 */
package unnamed

import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

class TouchEventForwarder(val owner: TouchOwner, val kind: Int) : Lambda<Unit>(1), Function1<MotionEvent, Unit> {
    override fun invoke(p1: MotionEvent) {
        val listener = owner.onTouchEvent
            ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
        listener.invoke(p1)
    }
}
