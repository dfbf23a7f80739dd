// ContinuationImpl and SuspendLambda are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Continuation that keeps the suspended state for owner.a.
 */
class SuspendCallContinuation2(
    @JvmField val owner: LazyListState,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField
    var innerHolder: wj5? = null

    @JvmField
    var holder: SuspendLambda? = null

    @JvmField
    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    /**
     * Saves the result and sets the sign bit of label to mark a resumption. It then re-enters
     * owner.a with this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.a(null, null, this)
    }
}
