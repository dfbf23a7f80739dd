/*
 * Continuation frame for a suspending producer. Its fields hold that function's locals across
 * suspension points, and result and label hold the resumed value and the step to continue from.
 * Resuming re-enters FlowProducer.produce with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function1

internal class StateMachineContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    public var first: Any? = null

    @JvmField
    public var second: Any? = null

    @JvmField
    public var third: Any? = null

    @JvmField
    public var transform: Function1<*, *>? = null

    @JvmField
    public var fourth: Any? = null

    @JvmField
    public var fifth: Any? = null

    @JvmField
    public var sixth: Any? = null

    @JvmField
    public var seventh: Any? = null

    @JvmField
    public var eighth: Any? = null

    @JvmField
    public var result: Any? = null

    @JvmField
    public var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks the call as a resumption rather than a fresh call.
        this.label = this.label or Integer.MIN_VALUE
        // The null arguments are placeholders; the real state is read back from this frame's
        // fields.
        val obj = FlowProducer.produce(null, null, null, null, null, null, null, this)
        return obj
    }
}
