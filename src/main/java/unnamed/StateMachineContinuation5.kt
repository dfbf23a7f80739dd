/*
 * Holds the resume state of owner.sync: the spilled fields keep values across suspension and label
 * records where to resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(
    val owner: SyncController,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var spilledFlag: Boolean = false

    var spilled0: Any? = null

    var spilled1: Any? = null

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets the sign bit, so label is negative whenever sync is
        // re-entered from here.
        label = label or Int.MIN_VALUE
        return owner.sync(false, this)
    }
}
