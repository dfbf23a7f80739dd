/*
 * Resumes a suspended FlowProducer.produce call: invokeSuspend saves the incoming result, sets the
 * sign bit of label, and calls produce again with this continuation, which carries flowState
 * across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowResumeContinuation(completion:Continuation<Any?>?) :ContinuationImpl(completion) {
    var flowState:CoroutineScopeHolder?=null
    var resumeResult:Any?=null
    var label=0
    override fun invokeSuspend(result: Result<Any?>):Any? {
        resumeResult=result.value
        label = label or Integer.MIN_VALUE
        return FlowProducer.produce(null, this)
        }
}
