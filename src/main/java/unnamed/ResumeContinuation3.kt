/*
 * Continuation for the owner's resumeAwait state machine. It keeps the resumed result and the
 * label between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation3(
    val owner: ChannelHost,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    /**
     * Set by the owner's state machine; nothing in this class assigns it.
     */
    var resultFlow: AnimationJob? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this call is resumed.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        // Re-enters resumeAwait with this continuation so it continues from the stored label.
        return owner.resumeAwait(this)
    }
}
