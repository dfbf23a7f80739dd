/*
 * Holds the saved locals of a suspended VideoThumbnailLoader.loadThumbnail call. When resumed, it
 * stores the result and calls loadThumbnail again with null arguments and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation2(
    val loader: VideoThumbnailLoader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedInput: Any? = null
    var savedKey: String? = null
    var savedRequest: Any? = null
    var savedOutput: Any? = null
    var savedExtra: Any? = null
    var savedJob: ThumbnailJob? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low bits, so label 2
        // becomes 0x80000002.
        this.label = this.label or Integer.MIN_VALUE
        return loader.loadThumbnail(null, null, null, null, this)
    }
}
