/*
 * Holds the state of a suspended recursive step so runRecursiveStep can continue from where it
 * stopped. The fields keep their values across suspension, and resuming stores the result and
 * re-enters the owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.DeepRecursiveScope

class DeepRecursiveContinuation(val owner: RecursiveStepRunner, completion: BaseContinuationImpl) :
        ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var key: String? = null
    var cache: LinkedHashMap<Any?, Any?>? = null
    var function: RecursiveStepRunner? = null
    var suspendFlags: Int = 0
    var scope: DeepRecursiveScope<*, *>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit is set; the lower bits of suspendFlags are kept.
        suspendFlags = suspendFlags or Int.MIN_VALUE
        // Resume recursive invocation
        return owner.runRecursiveStep(null, this)
    }
}
