/*
 * Keeps the state of a suspend call that SuspendCalls.start drives: first, second and ref hold
 * values between resumptions. On each resumption, invokeSuspend stores the resumed value in result
 * and calls SuspendCalls.start again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendContinuation4(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var first: Any? = null
    var second: Any? = null
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit of stateBits is set on every resumption, and the lower bits keep whatever
        // they held before.
        stateBits = stateBits or Int.MIN_VALUE
        return SuspendCalls.start(null,null,this)
    }
}
