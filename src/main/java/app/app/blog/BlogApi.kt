package app.blog

import Nd.a_2
import Nd.e_2
import Nd.k_2
import Nd.n_2
import Nd.q_2
import Nd.u_2
import app.api.ApiResponse
import app.attachment.FileAttachment
import feed.TextPostResponse
import image.ImageItem
import image.MediaItem
import messaging.disposeSafely
import messaging.resumeSafely
import model.BlogInfo
import app.blog5.BlogListWrapper
import app.blog5.BlogReview
import app.blog5.BlogReviewResponseWrapper
import app.net.AuthFailedException
import app.net.HttpException
import app.net.ImageResult
import app.net.RequestResult
import app.net.UploadResult
import app.network.BaseRemoteRepository
import app.profile.PagedList
import query.FetchBlogListRequest
import radio.blog.BlogCoinRequest
import radio.blog.BlogCommentListRequest
import radio.blog.BlogCommentWriteRequest
import radio.blog.BlogEditRequest
import radio.blog.BlogEntryVisibilityRequest
import radio.blog.BlogImageUploadRequest
import radio.blog.BlogImageVisibilityRequest
import radio.blog.BlogListRequest
import radio.blog.BlogMemoRequest
import radio.blog.BlogPostRequest
import radio.blog.BlogReviewListRequest
import request.BlogReviewStatusRequest
import radio.blog.BlogVisibilityRequest
import radio.blog.BlogVoiceUploadRequest
import radio.blog.SetBlogPushRequest
import radio.blog.SyncBlogPageRequest
import radio.blog.SyncBlogRefreshRequest
import radio.blog.UploadMemoRequest
import radio.blog.UploadMemoWithIdRequest
import app.feed.response.ArticleResponse
import response.BlogInfoResponse
import app.feed.response.BlogListResponse
import app.feed.response.FeedResponse
import app.feed.response.NotificationSettingsResponse
import app.feed.response.RecommendationIdResponse
import app.feed.response.ReviewCountResponse
import response.ReviewListResponse
import app.feed.response.ReviewStatusResponse
import app.feed.response.StatusResponse
import util.absolutePath
import java.io.File
import java.util.HashMap
import org.json.JSONObject

class BlogApi : BaseRemoteRepository(), ExtendedRequestFactory {

    /**
     * audioFile is always sent with a .m4a suffix. cursor is passed to BlogVoiceUploadRequest as
     * its count argument.
     */
    override fun newVideoUpload(
        blogId: String,
        blocked: Boolean,
        postId: String?,
        audioFile: File,
        cursor: Int
    ): k_2<UploadResult> = cursor
        .let { count -> BlogVoiceUploadRequest(blogId, blocked, count, postId) }
        .let { request -> uploadFile(request, audioFile, ".m4a") }
        .v(UploadAudioResultMapper)

    override fun newStatusRequest(
        blogId: String,
        blocked: Boolean,
        postId: String?
    ): q_2<BlogInfo> = postId
        .let { id -> BlogCommentListRequest(blogId, blocked, id) }
        .let { request -> getAsync(request) }
        .j(BlogInfoMapper)

    /**
     * The seven flags are passed in this exact positional order. Swapping two of them compiles but
     * changes which setting is sent.
     */
    override fun newPushSettings(
        blogComment: Boolean,
        blogReview: Boolean,
        blogTip: Boolean,
        pushBlog: Boolean,
        momentComment: Boolean,
        momentReview: Boolean,
        momentTip: Boolean
    ): q_2<NotificationSettingsResponse> = SetBlogPushRequest(
        blogComment, blogReview,
        blogTip, pushBlog,
        momentComment, momentReview, momentTip
    ).let { request -> postAsync(request) }
        .j(CreatePostMapper)

    override fun newCommentRequest(
        blogId: String,
        blocked: Boolean,
        postId: String?,
        comment: String
    ): q_2<String> = BlogCommentWriteRequest(blogId, blocked, postId, comment)
        .let { request -> postAsync(request) }
        .j(EditPostMapper)

    override fun newBlogUpload(
        blocked: Boolean,
        name: String?,
        text: String?,
        audioFile: File,
        duration: Int
    ): k_2<UploadResult> {
        // The file is always sent with a .mp3 suffix, and duration is passed through unchecked.
        return UploadMemoRequest(blocked, duration, name, text)
            .let { request -> uploadFile(request, audioFile, ".mp3") }
            .v(UploadMp3ResultMapper)
    }

    override fun newCountRequest(
        blogId: String,
        blocked: Boolean,
        page: Int
    ): q_2<BlogReviewResponseWrapper> = page
        .let { p -> BlogReviewStatusRequest(blogId, blocked, p) }
        .let { request -> postAsync(request) }
        .j(PostPageWithCountMapper(blogId, page))

    /**
     * Success is judged by the plain ApiResponse flag, and no data is read from the body.
     */
    override fun newQuery(
        blogId: String,
        blocked: Boolean,
        imageId: String
    ): a_2 = imageId
        .let { id -> BlogImageVisibilityRequest(blogId, blocked, id) }
        .let { request -> postAsync(request) }
        .k(DeleteImageMapper)

    override fun newPageCountRequest(
        blogId: String,
        blocked: Boolean,
        page: Int
    ): q_2<PagedList<BlogReview>> = page
        .let { p -> BlogReviewListRequest(blogId, blocked, p) }
        .let { request -> getAsync(request) }
        .j(PostPageMapper(page))

    /**
     * Same shape as newQuery, but the body is read through RecommendationIdResponse.
     */
    override fun newQueryByKey(
        blogId: String,
        blocked: Boolean,
        commentId: String
    ): a_2 = commentId
        .let { id -> BlogEntryVisibilityRequest(blogId, blocked, id) }
        .let { request -> postAsync(request) }
        .k(DeleteCommentMapper)

    override fun newBlogListRequest(
        blocked: Boolean,
        page: Int,
        params: HashMap<String, String>,
        persistent: Boolean
    ): q_2<BlogListWrapper> {
        return BlogListRequest(blocked, page, params, persistent)
            .let { request -> getAsync(request) }
            .j(PostListMapper(page))
    }

    /**
     * The bytes are sent with a fixed .jpg suffix whatever their encoding. uniqId and index go
     * only into the request.
     */
    override fun newByteUpload(
        blogId: String,
        blocked: Boolean,
        uniqId: String,
        index: Int,
        data: ByteArray
    ): k_2<ImageResult> {

        val req = BlogImageUploadRequest(blogId, blocked, uniqId, index)

        // The result is read as an ArticleResponse, not a FileAttachment, so image uploads yield
        // ImageResult and not UploadResult.
        return uploadBytes(req, data, ".jpg")
            .v(UploadImageResultMapper)
    }

    override fun newFetchRequest(
        blogId: String,
        blocked: Boolean
    ): a_2 {
        val request = BlogVisibilityRequest(blogId, blocked)
        return postAsync(request).k(DeleteBlogMapper)
    }

    override fun newSyncBlogPage(
        blocked: Boolean,
        displayed: Boolean,
        page: Int
    ): q_2<BlogListResponse> {
        // displayed goes into both the request and the mapper, and the mapper writes it onto every
        // returned review.
        return SyncBlogPageRequest(blocked, displayed, page)
            .let { request -> getAsync(request).j(FollowingMapper(displayed)) }
    }


    /**
     * Shared pattern of the delete-style mappers: a success response completes with no value, and
     * any other response fails with HttpException carrying resultCode. JSONObject throws
     * JSONException on text that is not a JSON object, and that escapes apply before anything is
     * emitted.
     */
    object DeleteBlogMapper : Qd.e_2<String, e_2> {
        override fun apply(t: String): e_2 {
            val json = JSONObject(t)
            val response = RecommendationIdResponse()
            response.parseJson(json)
            return if (response.isSuccess) {
                a_2.c { emitter -> emitter.disposeSafely() }
            } else {
                a_2.c { emitter ->
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    override fun newSyncBlogRefresh(blocked: Boolean): q_2<Int> {
        return SyncBlogRefreshRequest(blocked)
            .let { request -> getAsync(request).j(IntResultMapper) }
    }

    /**
     * Only success or failure is reported. The edited content is not read back from the response.
     */
    override fun newSearchRequest(
        blogId: String,
        blocked: Boolean,
        content: String,
        location: String
    ): a_2 {
        val request = BlogEditRequest(blogId, blocked, content, location)
        return postAsync(request).k(DeleteTextPostMapper)
    }

    /**
     * postId and reply may both be null and are passed to BlogMemoRequest unchecked.
     */
    override fun newLookupRequest(
        blogId: String,
        blocked: Boolean,
        postId: String?,
        reply: String?
    ): a_2 {
        val request = BlogMemoRequest(blogId, blocked, postId, reply)
        return postAsync(request).k(DeleteDraftMapper)
    }

    /**
     * The second request starts only after fetchBlogList yields its count. limit goes in unchanged
     * as the to argument and is not added to the count: a count of 40 with limit 20 builds
     * BlogCoinRequest(blogId, 40, 20).
     */
    override fun newTimedRequest(
        blogId: String,
        limit: Int
    ): q_2<StatusResponse> {
        // The fetched count is used as the start of the requested range.
        return fetchBlogList().j { count -> fetchPageRange(blogId, count, limit) }
    }

    override fun newMediaUpload(
        blocked: Boolean,
        name: String?,
        text: String?,
        videoFile: File,
        duration: Int
    ): k_2<UploadResult> {

        // The file's absolute path, run through the util absolutePath() extension, is sent as a
        // request field in addition to the file content.
        val path = videoFile.absolutePath.absolutePath()

        val request = UploadMemoWithIdRequest(
            blocked,
            duration,
            name,
            text,
            path,
        )

        // The suffix is always .mp4, whatever the actual format of videoFile.
        return uploadFile(request, videoFile, ".mp4")
            .v(UploadVideoResultMapper)
    }

    /**
     * On success the emitted value is the response message. A null message fails with
     * AuthFailedException.
     */
    override fun newPageRequest(
        blocked: Boolean,
        content: String,
        location: String,
        uniqueId: String,
        mode: Int,
        limit: Int
    ): q_2<String> {
        return BlogPostRequest(blocked, content, location, uniqueId, mode, limit)
            .let { request -> postAsync(request) }
            .j(TextPostMapper)
    }

    /**
     * This is public and is also the first step of newTimedRequest.
     */
    fun fetchBlogList(): q_2<Int> = FetchBlogListRequest()
        .let { request -> getAsync(request) }
        .j(BlogListMapper)

    /**
     * blogId may be null here, although newTimedRequest always passes a non-null value. The from
     * and to values reach BlogCoinRequest exactly as given.
     */
    fun fetchPageRange(
        blogId: String?,
        from: Int,
        to: Int
    ): q_2<StatusResponse> = from
        .let { start -> BlogCoinRequest(blogId, start, to) }
        .let { request -> getAsync(request) }
        .j(PageRangeMapper)
}

/**
 * Used by newSyncBlogPage. The flag is fixed when the mapper is built, so each request needs its
 * own instance.
 */
class FollowingMapper(private val displayed: Boolean) : Qd.e_2<String, u_2<BlogListResponse>> {
    override fun apply(t: String): u_2<BlogListResponse> {
        // A body that is not a JSON object throws here, before any response object is filled.
        val json = JSONObject(t)
        return BlogListResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // When reviews is null, nothing is decoded and the response is still emitted
                    // as a success. Each review is decoded before it is marked, and every review
                    // gets the same displayed flag.
                    r.reviews?.forEach { review ->
                        review.decodeFields()
                        review.setDisplayed(displayed)
                    }
                    q_2.b<BlogListResponse> { emitter ->
                        emitter.resumeSafely(r)
                    }
                } else {
                    q_2.b<BlogListResponse> { emitter ->
                        emitter.e(HttpException(r.resultCode))
                    }
                }
            }
    }
}

object UploadAudioResultMapper : Qd.e_2<RequestResult, n_2<UploadResult>> {
    override fun apply(t: RequestResult): n_2<UploadResult> = k_2.h<UploadResult> { promise ->
        val response = when (t) {
            is RequestResult.Success -> t.response
        }
        val json = JSONObject(response)
        FileAttachment()
            .also { attachment -> attachment.parseJson(json) }
            .let { attachment ->
                if (attachment.isSuccess) {
                    val fileId = attachment.fileId
                    val url = attachment.fileUrl
                    // A success response without both fileId and fileUrl is reported as
                    // AuthFailedException, not HttpException. Only a response with both values
                    // produces an Uploaded result.
                    if (fileId != null && url != null) {
                        MediaItem(image = fileId, url = url)
                            .let { item ->
                                promise.f(UploadResult.Uploaded(item))
                                promise.b()
                            }
                    } else {
                        promise.onError(AuthFailedException())
                    }
                } else {
                    promise.onError(HttpException(attachment.resultCode))
                }
            }
    }
}

/**
 * The body is the same as UploadAudioResultMapper and UploadMp3ResultMapper. A change to how
 * FileAttachment is read has to be made in all three.
 */
object UploadVideoResultMapper : Qd.e_2<RequestResult, n_2<UploadResult>> {
    override fun apply(t: RequestResult): n_2<UploadResult> = k_2.h<UploadResult> { promise ->
        val response = when (t) {
            is RequestResult.Success -> t.response
        }
        val json = JSONObject(response)
        FileAttachment()
            .also { attachment -> attachment.parseJson(json) }
            .let { attachment ->
                if (attachment.isSuccess) {
                    val fileId = attachment.fileId
                    val url = attachment.fileUrl
                    if (fileId != null && url != null) {
                        MediaItem(image = fileId, url = url)
                            .let { item ->
                                promise.f(UploadResult.Uploaded(item))
                                promise.b()
                            }
                    } else {
                        promise.onError(AuthFailedException())
                    }
                } else {
                    promise.onError(HttpException(attachment.resultCode))
                }
            }
    }
}

object CreatePostMapper : Qd.e_2<String, u_2<NotificationSettingsResponse>> {
    override fun apply(t: String): u_2<NotificationSettingsResponse> {
        val json = JSONObject(t)
        return NotificationSettingsResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    q_2.b<NotificationSettingsResponse> { emitter ->
                        emitter.resumeSafely(r)
                    }
                } else {
                    q_2.b<NotificationSettingsResponse> { emitter ->
                        emitter.e(HttpException(r.resultCode))
                    }
                }
            }
    }
}

object EditPostMapper : Qd.e_2<String, u_2<String>> {
    override fun apply(t: String): u_2<String> {
        val json = JSONObject(t)
        return RecommendationIdResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // A success flag alone is not enough. If the message is null, the result is an
                    // AuthFailedException rather than an empty string.
                    r.message?.let { msg ->
                        q_2.b<String> { emitter -> emitter.resumeSafely(msg) }
                    } ?: q_2.b<String> { emitter ->
                        emitter.e(AuthFailedException())
                    }
                } else {
                    q_2.b<String> { emitter ->
                        emitter.e(HttpException(r.resultCode))
                    }
                }
            }
    }
}

object UploadMp3ResultMapper : Qd.e_2<RequestResult, n_2<UploadResult>> {
    override fun apply(t: RequestResult): n_2<UploadResult> = k_2.h<UploadResult> { promise ->
        val response = when (t) {
            is RequestResult.Success -> t.response
        }
        val json = JSONObject(response)
        FileAttachment()
            .also { attachment -> attachment.parseJson(json) }
            .let { attachment ->
                if (attachment.isSuccess) {
                    val fileId = attachment.fileId
                    val url = attachment.fileUrl
                    if (fileId != null && url != null) {
                        MediaItem(image = fileId, url = url)
                            .let { item ->
                                promise.f(UploadResult.Uploaded(item))
                                promise.b()
                            }
                    } else {
                        promise.onError(AuthFailedException())
                    }
                } else {
                    promise.onError(HttpException(attachment.resultCode))
                }
            }
    }
}

class PostPageMapper(private val page: Int) : Qd.e_2<String, u_2<PagedList<BlogReview>>> {
    override fun apply(t: String): u_2<PagedList<BlogReview>> {
        val json = JSONObject(t)
        return ReviewListResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // The page number comes from the request and is stored on the list. Total
                    // size, the eof flag and the reviews come from the response.
                    val list = PagedList<BlogReview>().apply {
                        setTotalSize(r.total)
                        setHasMore(r.eof)
                        items.addAll(r.reviews)
                        setPage(this@PostPageMapper.page)
                    }
                    q_2.b<PagedList<BlogReview>> { emitter -> emitter.onSuccess(list) }
                } else {
                    q_2.b<PagedList<BlogReview>> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * The response does not supply blogId or page. They come from the request, so the wrapper can be
 * matched back to the blog and page that were asked for.
 */
class PostPageWithCountMapper(
    private val blogId: String,
    private val page: Int
) : Qd.e_2<String, u_2<BlogReviewResponseWrapper>> {
    override fun apply(t: String): u_2<BlogReviewResponseWrapper> {
        val json = JSONObject(t)
        return ReviewStatusResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    val wrapper = BlogReviewResponseWrapper(
                        blogId,
                        page,
                        r.negativeCount,
                        r.active == 1
                    )
                    q_2.b<BlogReviewResponseWrapper> { emitter -> emitter.onSuccess(wrapper) }
                } else {
                    q_2.b<BlogReviewResponseWrapper> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

object DeleteCommentMapper : Qd.e_2<String, e_2> {
    override fun apply(t: String): e_2 {
        val json = JSONObject(t)
        return RecommendationIdResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    a_2.c { emitter -> emitter.disposeSafely() }
                } else {
                    a_2.c { emitter -> emitter.e(HttpException(r.resultCode)) }
                }
            }
    }
}

object DeleteImageMapper : Qd.e_2<String, e_2> {
    override fun apply(t: String): e_2 {
        val json = JSONObject(t)
        return ApiResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    a_2.c { emitter -> emitter.disposeSafely() }
                } else {
                    a_2.c { emitter -> emitter.e(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * page is the requested page number and is written to the wrapper through setVersion. Every other
 * field comes from FeedResponse.
 */
class PostListMapper(private val page: Int) : Qd.e_2<String, u_2<BlogListWrapper>> {
    override fun apply(t: String): u_2<BlogListWrapper> {
        val json = JSONObject(t)
        return FeedResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    BlogListWrapper(r.blogs, r.reviews, r.comments, r.users)
                        .apply {
                            setVersion(page)
                            setTruncated(r.eof)
                            getIndexById().addAll(r.dislikes)
                            setReplace(r.totalCount)
                            // pageToken from this response is kept as the cursor for the next
                            // request.
                            setNextCursor(r.pageToken)
                        }
                        .let { wrapper ->
                            q_2.b<BlogListWrapper> { emitter -> emitter.onSuccess(wrapper) }
                        }
                } else {
                    q_2.b<BlogListWrapper> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * count is emitted as parsed. On success no range check is made, so zero or a negative value
 * reaches newTimedRequest as the start of the range.
 */
object BlogListMapper : Qd.e_2<String, u_2<Int>> {
    override fun apply(t: String): u_2<Int> {
        val json = JSONObject(t)
        val response = TextPostResponse()
        response.parseJson(json)
        return if (response.isSuccess) {
            q_2.b<Int> { emitter -> emitter.onSuccess(response.count) }
        } else {
            q_2.b<Int> { emitter ->
                emitter.onError(HttpException(response.resultCode))
            }
        }
    }
}

object UploadImageResultMapper : Qd.e_2<RequestResult, n_2<ImageResult>> {
    override fun apply(t: RequestResult): n_2<ImageResult> = k_2.h<ImageResult> { promise ->
        val result = when (t) {
            is RequestResult.Success -> t.response
        }
        val json = JSONObject(result)
        ArticleResponse()
            .also { response -> response.parseJson(json) }
            .let { response ->
                if (response.isSuccess) {
                    val title = response.title
                    val summary = response.summary
                    val imageUrl = response.imageUrl
                    // All three of title, summary and imageUrl must be present. If any is null,
                    // the upload is reported as AuthFailedException even though the server
                    // reported success.
                    if (title != null && summary != null && imageUrl != null) {
                        ImageItem(title = title, summary = summary)
                            .apply { setUrl(imageUrl) }
                            .let { item ->
                                promise.f(ImageResult.Uploaded(item))
                                promise.b()
                            }
                    } else {
                        promise.onError(AuthFailedException())
                    }
                } else {
                    promise.onError(HttpException(response.resultCode))
                }
            }
    }
}

object DeleteDraftMapper : Qd.e_2<String, e_2> {
    override fun apply(t: String): e_2 {
        val json = JSONObject(t)
        return ApiResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    a_2.c { emitter -> emitter.disposeSafely() }
                } else {
                    a_2.c { emitter -> emitter.e(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * Used by newSyncBlogRefresh. The number is read from the message field, not from a dedicated
 * count.
 */
object IntResultMapper : Qd.e_2<String, u_2<Int>> {
    override fun apply(t: String): u_2<Int> {
        val json = JSONObject(t)
        val response = ReviewCountResponse()
        response.parseJson(json)
        return if (response.isSuccess) {
            q_2.b<Int> { emitter ->
                emitter.resumeSafely(response.message?.toIntOrNull() ?: 0)
            }
        } else {
            q_2.b<Int> { emitter -> emitter.e(HttpException(response.resultCode)) }
        }
    }
}

/**
 * response.info is emitted as is on success, with no null check here.
 */
object BlogInfoMapper : Qd.e_2<String, u_2<BlogInfo>> {
    override fun apply(t: String): u_2<BlogInfo> {
        val json = JSONObject(t)
        val response = BlogInfoResponse()
        response.parseJson(json)
        return if (response.isSuccess) {
            q_2.b<BlogInfo> { emitter -> emitter.onSuccess(response.info) }
        } else {
            q_2.b<BlogInfo> { emitter -> emitter.onError(HttpException(response.resultCode)) }
        }
    }
}

object TextPostMapper : Qd.e_2<String, u_2<String>> {
    override fun apply(t: String): u_2<String> {
        val json = JSONObject(t)
        return RecommendationIdResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // A success response with a null message is reported as AuthFailedException,
                    // the same as in EditPostMapper.
                    r.message?.let { msg ->
                        q_2.b<String> { emitter -> emitter.resumeSafely(msg) }
                    } ?: q_2.b<String> { emitter ->
                        emitter.e(AuthFailedException())
                    }
                } else {
                    q_2.b<String> { emitter ->
                        emitter.e(HttpException(r.resultCode))
                    }
                }
            }
    }
}

object DeleteTextPostMapper : Qd.e_2<String, e_2> {
    override fun apply(t: String): e_2 {
        val json = JSONObject(t)
        return ApiResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    a_2.c { emitter -> emitter.disposeSafely() }
                } else {
                    a_2.c { emitter ->
                        emitter.e(HttpException(r.resultCode))
                    }
                }
            }
    }
}

object PageRangeMapper : Qd.e_2<String, u_2<StatusResponse>> {
    override fun apply(t: String): u_2<StatusResponse> {
        val json = JSONObject(t)
        return StatusResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    q_2.b<StatusResponse> { emitter -> emitter.onSuccess(r) }
                } else {
                    q_2.b<StatusResponse> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}
