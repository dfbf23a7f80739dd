/*
 * Stores the suspended state of the owner's downloadBlogVideo: the resume label, the last result
 * and the locals saved across suspension points. Resuming calls back into that function with this
 * object, so it continues where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation6(
    @JvmField val owner: VideoThumbnailLoader,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var arg0: Any? = null

    @JvmField
    var name: String? = null

    @JvmField
    var arg2: Any? = null

    @JvmField
    var arg3: Any? = null

    @JvmField
    var arg4: Any? = null

    @JvmField
    var helper: AnimationJob? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result value, as the state machine of the owner expects it
        this.result = result.value
        // Setting the sign bit tells the owner's state machine that this is a resume, so it reads
        // label and result and ignores the null arguments.
        this.label = label or Int.MIN_VALUE
        return owner.downloadBlogVideo(null, null, null, this)
    }
}
