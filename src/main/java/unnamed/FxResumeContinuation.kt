/*
 * Holds four saved values and the state of a suspended owner.execute. Resuming stores the result,
 * sets label's sign bit, and re-enters execute with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FxResumeContinuation(val owner: FxOperation, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var result: Any? = null
    var label: Int = 0
    var state: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
