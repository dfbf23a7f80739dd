/*
 * Continuation holding a state value, an offset and a label for the owner's routine, handing
 * itself to owner.continueWith on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation2(val owner: StateOwner, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var state: Any? = null
    var offset: Long = 0L
    var result: Result<Any?>? = null
    var label = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Integer.MIN_VALUE
        return owner.continueWith(this)
    }
}
