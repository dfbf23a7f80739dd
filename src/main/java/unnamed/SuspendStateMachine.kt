/*
 * Continuation that keeps a ref, the last result and the label for FlowProducer.produce,
 * re-entering it on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspend-function state machine
internal class SuspendStateMachine(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var ref: Ref.ObjectRef<*>? = null
    var result: Result<Any?>? = null
    var label = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Sets the sign bit while keeping the label's low bits, so the re-entered call can see it
        // is resuming.
        label = label or Integer.MIN_VALUE
        return FlowProducer.produce(null, null, this)
    }
}
