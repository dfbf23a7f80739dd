/*
 * Flow collector that forwards each emitted value either to an AsyncImagePainter's state (kind 0)
 * or into an AtomicReference (any other kind).
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class AdaptedFunctionWrapper(val target: Any,
                             val kind: Int) : FlowCollector2<Any?> {
    override suspend fun emit(value: Any?) {
        // The casts depend on kind; a target of the wrong type throws ClassCastException.
        when (kind) {
            0 -> (target as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
            else -> (target as AtomicReference<Any?>).set(value)
        }
    }
}
