/*
 * Builds a suspend block that waits up to timeoutMillis for drag movement tracked in velocityRef
 * and reports Drag, Up or Cancel.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DragAwaitLambda(
    val timeoutMillis: Long,
    val velocityRef: Ref.LongRef,
) {
    val block: suspend CoroutineScopeHolder.() -> DragResult = {
        val t = awaitWithTimeout(timeoutMillis, CapturedRefLambda(velocityRef, 10))
        // Mask out the sign bit of both packed halves before comparing with the marker value
        if (t != null && (velocityRef.element and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            DragResult.Drag
        } else {
            // Reached on timeout or marker velocity; the current event must hold at least one
            // change, since first() throws on an empty list.
            val first = owner.currentEvent.changes.first()
            if (first.isUp) {
                first.consume()
                DragResult.Up
            } else {
                DragResult.Cancel
            }
        }
    }
}
