/*
 * Cancels a continuation when its parent job completes, deriving the cancellation cause from the
 * parent job. For a reusable continuation, it first races on the delegate's state slot with
 * compare-and-swap. A claimed slot receives the cause directly, and any other value is cleared
 * before cancel is called.
 */
package unnamed

class ContinuationCancelHandler(
    val continuation: CancellableTask
) : CompletionHandlerNode() {

    override fun handlesCancellation(): Boolean = true

    override fun handle(th: Throwable?) {
        val exception = parentJob()
        val result = continuation.cancellationCause(exception)
        if (continuation.isReusable()) {
            val delegate = continuation.delegate as ResumableContinuation
            val offset = ResumableContinuation.STATE_OFFSET
            // Hands the cause to a claimed reusable continuation, otherwise clears its state before cancelling
            claim@ while (true) {
                val state = UnsafeAccess.UNSAFE.getObjectVolatile(delegate, offset)
                val marker = CoreUtils.CLAIMED
                if (state == marker) {
                    // If the swap fails while the slot still holds the marker, it retries. Once
                    // the slot changes, the outer loop re-reads the new state.
                    do {
                        val unsafe = UnsafeAccess.UNSAFE
                        if (unsafe.compareAndSwapObject(delegate, ResumableContinuation.STATE_OFFSET, marker, result)) {
                            return
                        }
                    } while (unsafe.getObjectVolatile(delegate, offset) === marker)
                    continue
                }
                // Returns without cancelling when the slot already holds a Throwable.
                if (state is Throwable) {
                    return
                }
                do {
                    val unsafe = UnsafeAccess.UNSAFE
                    if (unsafe.compareAndSwapObject(delegate, ResumableContinuation.STATE_OFFSET, state, null)) {
                        break@claim
                    }
                } while (unsafe.getObjectVolatile(delegate, offset) === state)
            }
        }
        continuation.cancel(result)
        // After cancel, only a non-reusable continuation is detached from its parent.
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
