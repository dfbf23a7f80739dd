/*
 * Holds the suspended state of a call into emitter.emit. Resuming stores the result, sets label's
 * sign bit, and re-enters emit with this continuation so emit can pick up from the saved fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadResumeContinuation(val emitter: Emitter, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var owner: ReadEntry? = null
    var value: Any? = null
    var flag: Boolean = false
    var result: Any? = null
    var state: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.state = result.value
        this.label = label or Int.MIN_VALUE
        return emitter.emit(null, this)
    }
}
