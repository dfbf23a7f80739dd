/*
 * Continuation that stores the result, marks its label as resumed and re-enters the owner's
 * animateTo with a 0.0f target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class AnimationContinuation(
    val owner: AnimationOwner,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this call is resumed.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        // The 0.0f argument is passed on every resume; the owner's state machine decides from
        // labelBits where to continue.
        return owner.animateTo(0.0f, this)
    }
}
