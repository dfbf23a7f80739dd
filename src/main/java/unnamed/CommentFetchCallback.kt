/*
 * Handles the result of a remote comment request and reports it to a ResponseCallback. Errors are
 * forwarded, and a successful response counts as complete only when it carries a blogId equal to
 * expectedBlogId.
 */
package unnamed

class CommentFetchCallback private constructor(
    private val callback: RemoteSource,
    private val listener: ResponseCallback,
    private val expectedBlogId: String,
    // Records which public constructor was used; both behave alike
    private val mode: Int
) : ResultListener {

    constructor(
        callback: RemoteSource,
        listener: ResponseCallback,
        expectedBlogId: String
    ) : this(callback, listener, expectedBlogId, 0)

    constructor(
        listener: ResponseCallback,
        callback: RemoteSource,
        expectedBlogId: String
    ) : this(callback, listener, expectedBlogId, 1)

    private fun clearPending() {
    }

    private fun resetPending() {
    }

    override fun onError(error: StreamMessage?) {
        listener.onError(error)
        // Loading on the source is switched off only after the error has been passed on.
        BaseRadioService.setLoading(this.callback, false)
    }

    override fun onComplete() {
    }

    override fun onSuccess(o: Any?) {
        val response = o as ResponseWrapper?
        if (response == null) {
            listener.onError(ErrorStatus(3))
            BaseRadioService.setLoading(this.callback, false)
            return
        }
        val status: ResponseStatus = response.status()
        val error = BaseRadioService.errorFor(status)
        // A status error is forwarded without switching loading off, unlike the null-response and
        // onError paths.
        if (error != null) {
            listener.onError(error)
            return
        }
        var blogId: String? = null
        // If several items have the key blogId, the last one wins. With none, blogId stays null
        // and cannot match, so the listener gets ErrorStatus(12).
        for (item in response.items()) {
            if (item.key() == "blogId") {
                blogId = item.value()
            }
        }
        if (blogId == expectedBlogId) {
            listener.onComplete()
        } else {
            listener.onError(ErrorStatus(12))
        }
    }
}
