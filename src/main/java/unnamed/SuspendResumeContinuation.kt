/*
 * Resumes AnimationRunner.runAnimation after a suspension: invokeSuspend stores the result in
 * resumeResult, sets label's sign bit, and re-enters runAnimation with this object, which keeps
 * owner and offset between steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResumeContinuation(val target:AnimationRunner, impl:ContinuationImpl?):ContinuationImpl(impl) {
    var owner:AnimationJob?=null
    var offset:Long=0L
    var resumeResult:Any?=null
    var label=0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeResult=result.value
        label = label or Integer.MIN_VALUE
        return target.runAnimation(this)
    }
}
