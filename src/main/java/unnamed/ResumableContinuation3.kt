/*
 * Holds the saved state for the suspending DefaultEasing.animate. invokeSuspend stores the result
 * and sets label's sign bit, marking a resumption. It then re-enters animate with this
 * continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for the suspending DefaultEasing.animate call.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ResumableContinuation3(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return DefaultEasing.animate(null, null, this)
    }
}
