/*
 * Continuation for holder.runTimed. invokeSuspend stores the result, sets label's sign bit, then
 * calls runTimed again with zero for both times and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimedContinuation(
    @JvmField val holder: NodeHolder,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.holder.runTimed(0L, 0L, this)
    }
}
