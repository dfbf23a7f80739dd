/*
 * Carries a suspended call of ModifierNodeImpl.handle. Resuming stores the outcome in result and
 * sets the sign bit of label to mark a resumption. It then calls handle again with zero offsets,
 * passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspended state of [ModifierNodeImpl.handle]; resuming re-enters that function. */
class RetryContinuation(@JvmField val owner: ModifierNodeImpl, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    @JvmField var assignedOffset: Long = 0L
    @JvmField var remainingOffset: Long = 0L
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.handle(0L, 0L, this)
    }
}
