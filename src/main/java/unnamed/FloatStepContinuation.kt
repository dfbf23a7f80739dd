/*
 * Carries a suspended call of FloatStepper.step and holds progress, listener and latestValue for
 * that call. Resuming stores the outcome in result and sets the sign bit of label. It then calls
 * step again with null and zero arguments and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Suspended state of [FloatStepper.step]; resuming re-enters that function. */
class FloatStepContinuation(continuation: Continuation<*>?) :
    ContinuationImpl(continuation as Continuation<Any?>?) {

    @JvmField var progress: Float = 0.0f
    @JvmField var listener: StepListener? = null
    @JvmField var latestValue: Ref.FloatRef? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return FloatStepper.step(null, 0.0f, null, null, null, this)
    }
}
