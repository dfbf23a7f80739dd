/*
 * Continuation that saves the result, sets the resume bit in its label and re-enters the owner's
 * count with a null first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadStateContinuation(
    val owner: ItemCounter,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    /**
     * Value kept by the owner's state machine across a suspension; this class never assigns it.
     */
    var first: Any? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this call is resumed.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        return owner.count(null, this)
    }
}
