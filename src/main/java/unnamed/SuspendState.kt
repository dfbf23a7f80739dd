/*
 * Keeps the item, result and label of a suspended resumeWork call. On resumption it stores the
 * incoming result, flags the label and passes this same object back into owner.resumeWork.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for CoroutineHost.resumeWork.
class SuspendState(
    val owner: CoroutineHost,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var item: WorkItem? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit to mark the call as resumed.
        this.label = this.label or Int.MIN_VALUE
        return owner.resumeWork(this)
    }
}
