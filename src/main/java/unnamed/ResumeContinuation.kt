/*
 * A coroutine continuation for FloatProcessor.process: on resumption it stores the result, sets
 * the top state bit and calls process again with 0f and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(val owner: FloatProcessor, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var elapsed: Float = 0f
    var resultValue: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result.value
        // Marks the call as a resumption.
        stateBits = stateBits or Integer.MIN_VALUE
        return owner.process(0.0f, this)
    }
}
