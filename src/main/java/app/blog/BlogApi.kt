/*
 * Builds request objects for blog, review, comment, image and audio or video endpoints and sends
 * them through helpers inherited from BaseRemoteRepository. getAsync and postAsync yield raw
 * response strings, and uploadFile and uploadBytes yield RequestResult items. Each call then
 * chains one mapper from this file with flatMap. Every mapper parses the string into a response
 * model, checks isSuccess, and emits either a typed value or an HttpException carrying resultCode.
 * The stateless mappers are objects; PostPageMapper, PostPageWithCountMapper, PostListMapper and
 * FollowingMapper are classes built per call so they can carry request values into the result.
 */
package app.blog

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.api.ApiResponse
import app.attachment.FileAttachment
import feed.TextPostResponse
import app.imageinfo.FileInfo
import app.imageinfo.ImageItem
import app.messaging.RxExtensions
import blog.BlogCommentMetaData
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
import radio.blog.BlogReviewRequest
import radio.blog.BlogVisibilityRequest
import radio.blog.BlogVoiceUploadRequest
import radio.blog.SetBlogPushRequest
import radio.blog.SyncBlogPageRequest
import radio.blog.SyncBlogRefreshRequest
import radio.blog.UploadMemoRequest
import radio.blog.UploadMemoWithIdRequest
import app.feed.response.ArticleResponse
import app.feed.response.CommentListResponse
import app.feed.response.BlogListResponse
import app.feed.response.FeedResponse
import app.feed.response.NotificationSettingsResponse
import app.feed.response.RecommendationIdResponse
import app.feed.response.ReviewCountResponse
import app.feed.UserListPage
import app.feed.response.ReviewStatusResponse
import app.feed.response.StatusResponse
import util.absolutePath
import java.io.File
import java.util.HashMap
import org.json.JSONObject

/**
 * BlogApi holds no fields of its own, so its calls share no state here. The only call that depends
 * on another is newTimedRequest, which runs fetchBlogList and only then fetchPageRange.
 */
class BlogApi : BaseRemoteRepository(), ExtendedRequestFactory {

    /**
     * cursor goes in as the third constructor argument of BlogVoiceUploadRequest, between blocked
     * and postId. A null postId is forwarded unchanged. The file is sent with the .m4a suffix, and
     * UploadAudioResultMapper turns the Success result into an Uploaded FileInfo.
     */
    override fun newVideoUpload(
        blogId: String,
        blocked: Boolean,
        postId: String?,
        audioFile: File,
        cursor: Int
    ): Observable<UploadResult> = cursor
        .let { count -> BlogVoiceUploadRequest(blogId, blocked, count, postId) }
        .let { request -> uploadFile(request, audioFile, ".m4a") }
        .flatMap(UploadAudioResultMapper)

    /**
     * Reads comment metadata with a GET. BlogInfoMapper emits the parsed comments list, or fails
     * with HttpException holding the server result code.
     */
    override fun newStatusRequest(
        blogId: String,
        blocked: Boolean,
        postId: String?
    ): Single<List<BlogCommentMetaData>> = postId
        .let { id -> BlogCommentListRequest(blogId, blocked, id) }
        .let { request -> getAsync(request) }
        .flatMap(BlogInfoMapper)

    /**
     * The seven flags are passed positionally, in the same order, to SetBlogPushRequest.
     * Reordering parameters on either side would silently change which notifications are switched.
     * On success the parsed NotificationSettingsResponse itself is the result.
     */
    override fun newPushSettings(
        blogComment: Boolean,
        blogReview: Boolean,
        blogTip: Boolean,
        pushBlog: Boolean,
        momentComment: Boolean,
        momentReview: Boolean,
        momentTip: Boolean
    ): Single<NotificationSettingsResponse> = SetBlogPushRequest(
        blogComment, blogReview,
        blogTip, pushBlog,
        momentComment, momentReview, momentTip
    ).let { request -> postAsync(request) }
        .flatMap(CreatePostMapper)

    /**
     * Posts a comment, and the Single resolves to the message field of the parsed response.
     * EditPostMapper fails a successful response that has no message with AuthFailedException.
     */
    override fun newCommentRequest(
        blogId: String,
        blocked: Boolean,
        postId: String?,
        comment: String
    ): Single<String> = BlogCommentWriteRequest(blogId, blocked, postId, comment)
        .let { request -> postAsync(request) }
        .flatMap(EditPostMapper)

    override fun newBlogUpload(
        blocked: Boolean,
        name: String?,
        text: String?,
        audioFile: File,
        duration: Int
    ): Observable<UploadResult> {
        // UploadMemoRequest takes duration before name and text, unlike this method's parameter
        // order. The file goes up with the .mp3 suffix.
        return UploadMemoRequest(blocked, duration, name, text)
            .let { request -> uploadFile(request, audioFile, ".mp3") }
            .flatMap(UploadMp3ResultMapper)
    }

    /**
     * blogId and page both go into the request and are also captured by PostPageWithCountMapper.
     * The returned wrapper therefore echoes the values the caller asked for, not values read back
     * from the response.
     */
    override fun newCountRequest(
        blogId: String,
        blocked: Boolean,
        page: Int
    ): Single<BlogReviewResponseWrapper> = page
        .let { p -> BlogReviewRequest(blogId, blocked, p) }
        .let { request -> postAsync(request) }
        .flatMap(PostPageWithCountMapper(blogId, page))

    /**
     * Completes with no value on success. On failure the result code inside HttpException is the
     * only detail surfaced.
     */
    override fun newQuery(
        blogId: String,
        blocked: Boolean,
        imageId: String
    ): Completable = imageId
        .let { id -> BlogImageVisibilityRequest(blogId, blocked, id) }
        .let { request -> postAsync(request) }
        .flatMapCompletable(DeleteImageMapper)

    /**
     * GET of one page of users. PostPageMapper stamps the requested page on the resulting
     * PagedList.
     */
    override fun newPageCountRequest(
        blogId: String,
        blocked: Boolean,
        page: Int
    ): Single<PagedList> = page
        .let { p -> BlogReviewListRequest(blogId, blocked, p) }
        .let { request -> getAsync(request) }
        .flatMap(PostPageMapper(page))

    /**
     * Posts the comment id with the blog id. DeleteCommentMapper only looks at the success flag
     * and the result code.
     */
    override fun newQueryByKey(
        blogId: String,
        blocked: Boolean,
        commentId: String
    ): Completable = commentId
        .let { id -> BlogEntryVisibilityRequest(blogId, blocked, id) }
        .let { request -> postAsync(request) }
        .flatMapCompletable(DeleteCommentMapper)

    override fun newBlogListRequest(
        blocked: Boolean,
        page: Int,
        params: HashMap<String, String>,
        persistent: Boolean
    ): Single<BlogListWrapper> {
        // params and persistent are forwarded to BlogListRequest as given. PostListMapper copies
        // page into the wrapper's version field.
        return BlogListRequest(blocked, page, params, persistent)
            .let { request -> getAsync(request) }
            .flatMap(PostListMapper(page))
    }

    override fun newByteUpload(
        blogId: String,
        blocked: Boolean,
        uniqId: String,
        index: Int,
        data: ByteArray
    ): Observable<ImageResult> {

        // uniqId and index are only forwarded into the request.
        val req = BlogImageUploadRequest(blogId, blocked, uniqId, index)

        // Sends the raw bytes, not a file, with the .jpg suffix. UploadImageResultMapper builds
        // the ImageItem from the response.
        return uploadBytes(req, data, ".jpg")
            .flatMap(UploadImageResultMapper)
    }

    override fun newFetchRequest(
        blogId: String,
        blocked: Boolean
    ): Completable {
        // Posts BlogVisibilityRequest for the blog. The Completable finishes when DeleteBlogMapper
        // sees isSuccess.
        val request = BlogVisibilityRequest(blogId, blocked)
        return postAsync(request).flatMapCompletable(DeleteBlogMapper)
    }

    override fun newSyncBlogPage(
        blocked: Boolean,
        displayed: Boolean,
        page: Int
    ): Single<BlogListResponse> {
        // displayed goes both into SyncBlogPageRequest and into FollowingMapper, which copies it
        // onto every review in the emitted response.
        return SyncBlogPageRequest(blocked, displayed, page)
            .let { request -> getAsync(request).flatMap(FollowingMapper(displayed)) }
    }


    /**
     * Parses the body as RecommendationIdResponse and reads only isSuccess and resultCode. Input
     * that is not valid JSON makes JSONObject throw inside apply, and flatMapCompletable delivers
     * that as an error on the returned Completable.
     */
    object DeleteBlogMapper : Function<String, CompletableSource> {
        override fun apply(t: String): CompletableSource {
            val json = JSONObject(t)
            val response = RecommendationIdResponse()
            response.parseJson(json)
            return if (response.isSuccess) {
                Completable.create { emitter -> emitter.onComplete() }
            } else {
                Completable.create { emitter ->
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /**
     * Resolves to the integer carried in the response message. IntResultMapper falls back to 0
     * when the message is absent or not numeric.
     */
    override fun newSyncBlogRefresh(blocked: Boolean): Single<Int> {
        return SyncBlogRefreshRequest(blocked)
            .let { request -> getAsync(request).flatMap(IntResultMapper) }
    }

    override fun newSearchRequest(
        blogId: String,
        blocked: Boolean,
        content: String,
        location: String
    ): Completable {
        // Posts the new content and location for the blog. DeleteTextPostMapper completes on
        // success and otherwise fails with the result code.
        val request = BlogEditRequest(blogId, blocked, content, location)
        return postAsync(request).flatMapCompletable(DeleteTextPostMapper)
    }

    override fun newLookupRequest(
        blogId: String,
        blocked: Boolean,
        postId: String?,
        reply: String?
    ): Completable {
        // postId and reply may both be null and are forwarded unchanged to BlogMemoRequest.
        val request = BlogMemoRequest(blogId, blocked, postId, reply)
        return postAsync(request).flatMapCompletable(DeleteDraftMapper)
    }

    /**
     * Makes two sequential GETs. The second request is only built after fetchBlogList succeeds,
     * and a failure there skips it and surfaces the first HttpException. Example: a fetched count
     * of 5 with limit 20 produces BlogCoinRequest(blogId, 5, 20).
     */
    override fun newTimedRequest(
        blogId: String,
        limit: Int
    ): Single<StatusResponse> {
        // The fetched count is used as the start of the requested range.
        return fetchBlogList().flatMap { count -> fetchPageRange(blogId, count, limit) }
    }

    override fun newMediaUpload(
        blocked: Boolean,
        name: String?,
        text: String?,
        videoFile: File,
        duration: Int
    ): Observable<UploadResult> {

        // The file's absolute path string is passed through the util absolutePath extension before
        // it is stored in the request.
        val path = videoFile.absolutePath.absolutePath()

        // Argument order is blocked, duration, name, text, then the processed path.
        val request = UploadMemoWithIdRequest(
            blocked,
            duration,
            name,
            text,
            path,
        )

        // Uploaded with the .mp4 suffix. UploadVideoResultMapper applies the same success and
        // field checks as the audio mappers.
        return uploadFile(request, videoFile, ".mp4")
            .flatMap(UploadVideoResultMapper)
    }

    override fun newPageRequest(
        blocked: Boolean,
        content: String,
        location: String,
        uniqueId: String,
        mode: Int,
        limit: Int
    ): Single<String> {
        // mode and limit are only forwarded. TextPostMapper resolves to the response message and
        // fails with AuthFailedException when a successful response has none.
        return BlogPostRequest(blocked, content, location, uniqueId, mode, limit)
            .let { request -> postAsync(request) }
            .flatMap(TextPostMapper)
    }

    /**
     * Resolves to the count field of the parsed TextPostResponse, which newTimedRequest uses as
     * the start of its range.
     */
    fun fetchBlogList(): Single<Int> = FetchBlogListRequest()
        .let { request -> getAsync(request) }
        .flatMap(BlogListMapper)

    /**
     * The from and to values reach BlogCoinRequest exactly as given.
     */
    fun fetchPageRange(
        blogId: String,
        from: Int,
        to: Int
    ): Single<StatusResponse> = from
        .let { start -> BlogCoinRequest(blogId, start, to) }
        .let { request -> getAsync(request) }
        .flatMap(PageRangeMapper)
}

/**
 * Created per call so that the displayed value passed to newSyncBlogPage is applied to the parsed
 * reviews.
 */
class FollowingMapper(private val displayed: Boolean) : Function<String, SingleSource<BlogListResponse>> {
    override fun apply(t: String): SingleSource<BlogListResponse> {
        val json = JSONObject(t)
        return BlogListResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // A null reviews list is skipped. Each review is decoded before isDisplayed is
                    // set, and the reviews are changed in place on the response object that is
                    // then emitted.
                    r.reviews?.forEach { review ->
                        review.decodeFields()
                        review.isDisplayed = displayed
                    }
                    Single.create<BlogListResponse> { emitter ->
                        RxExtensions.resumeSafely(emitter, r)
                    }
                } else {
                    // On failure the response is discarded and only resultCode survives, inside
                    // HttpException.
                    Single.create<BlogListResponse> { emitter ->
                        emitter.onError(HttpException(r.resultCode))
                    }
                }
            }
    }
}

/**
 * Parsing runs inside Observable.create, so it happens on each subscription. RxJava routes any
 * exception thrown there, such as a JSONException, to onError. The outcome is one Uploaded item
 * followed by completion, or a single error.
 */
object UploadAudioResultMapper : Function<RequestResult, ObservableSource<UploadResult>> {
    override fun apply(t: RequestResult): ObservableSource<UploadResult> = Observable.create<UploadResult> { promise ->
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
                    // Both fileId and fileUrl must be present. A success response lacking either
                    // is reported as AuthFailedException, not HttpException.
                    if (fileId != null && url != null) {
                        FileInfo(id = fileId, url = url)
                            .let { item ->
                                promise.onNext(UploadResult.Uploaded(item))
                                promise.onComplete()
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
 * Same parsing and outcome rules as UploadAudioResultMapper, used for the .mp4 upload in
 * newMediaUpload.
 */
object UploadVideoResultMapper : Function<RequestResult, ObservableSource<UploadResult>> {
    override fun apply(t: RequestResult): ObservableSource<UploadResult> = Observable.create<UploadResult> { promise ->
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
                        FileInfo(id = fileId, url = url)
                            .let { item ->
                                promise.onNext(UploadResult.Uploaded(item))
                                promise.onComplete()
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
 * Emits the whole parsed settings response on success, so callers read the settings from it.
 */
object CreatePostMapper : Function<String, SingleSource<NotificationSettingsResponse>> {
    override fun apply(t: String): SingleSource<NotificationSettingsResponse> {
        val json = JSONObject(t)
        return NotificationSettingsResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    Single.create<NotificationSettingsResponse> { emitter ->
                        RxExtensions.resumeSafely(emitter, r)
                    }
                } else {
                    Single.create<NotificationSettingsResponse> { emitter ->
                        emitter.onError(HttpException(r.resultCode))
                    }
                }
            }
    }
}

object EditPostMapper : Function<String, SingleSource<String>> {
    override fun apply(t: String): SingleSource<String> {
        val json = JSONObject(t)
        return RecommendationIdResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // When message is null the Elvis fallback is used. A response that reports
                    // success but has no message therefore still ends in AuthFailedException.
                    r.message?.let { msg ->
                        Single.create<String> { emitter -> RxExtensions.resumeSafely(emitter, msg) }
                    } ?: Single.create<String> { emitter ->
                        emitter.onError(AuthFailedException())
                    }
                } else {
                    Single.create<String> { emitter ->
                        emitter.onError(HttpException(r.resultCode))
                    }
                }
            }
    }
}

/**
 * Same parsing and outcome rules as UploadAudioResultMapper, used for the .mp3 upload in
 * newBlogUpload.
 */
object UploadMp3ResultMapper : Function<RequestResult, ObservableSource<UploadResult>> {
    override fun apply(t: RequestResult): ObservableSource<UploadResult> = Observable.create<UploadResult> { promise ->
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
                        FileInfo(id = fileId, url = url)
                            .let { item ->
                                promise.onNext(UploadResult.Uploaded(item))
                                promise.onComplete()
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
 * Holds the page requested by newPageCountRequest, because the response model supplies only eof
 * and the users.
 */
class PostPageMapper(private val page: Int) : Function<String, SingleSource<PagedList>> {
    override fun apply(t: String): SingleSource<PagedList> {
        val json = JSONObject(t)
        return UserListPage()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // The page number comes from the request and is stored on the list. The eof
                    // flag and the users come from the response.
                    val list = PagedList().apply {
                        // totalSize is the count of users on this page only, and hasMore is eof
                        // inverted. Example: 20 users with eof false give totalSize 20 and hasMore
                        // true. The same 20 users with eof true give hasMore false.
                        totalSize = r.userList.size
                        hasMore = !r.eof
                        items.addAll(r.userList)
                        page = this@PostPageMapper.page
                    }
                    Single.create<PagedList> { emitter -> emitter.onSuccess(list) }
                } else {
                    Single.create<PagedList> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * Carries blogId and page from newCountRequest into the wrapper, because ReviewStatusResponse
 * supplies only the count and the active flag.
 */
class PostPageWithCountMapper(
    private val blogId: String,
    private val page: Int
) : Function<String, SingleSource<BlogReviewResponseWrapper>> {
    override fun apply(t: String): SingleSource<BlogReviewResponseWrapper> {
        val json = JSONObject(t)
        return ReviewStatusResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // active is compared with 1, so 1 gives true and 0 or 2 give false. Example:
                    // blogId b, page 3, negativeCount 7 and active 1 produce wrapper(b, 3, 7,
                    // true).
                    val wrapper = BlogReviewResponseWrapper(
                        blogId,
                        page,
                        r.negativeCount,
                        r.active == 1
                    )
                    Single.create<BlogReviewResponseWrapper> { emitter -> emitter.onSuccess(wrapper) }
                } else {
                    Single.create<BlogReviewResponseWrapper> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * Reads the body as RecommendationIdResponse but uses only isSuccess and resultCode.
 */
object DeleteCommentMapper : Function<String, CompletableSource> {
    override fun apply(t: String): CompletableSource {
        val json = JSONObject(t)
        return RecommendationIdResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    Completable.create { emitter -> emitter.onComplete() }
                } else {
                    Completable.create { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * Uses the base ApiResponse model, since only isSuccess and resultCode are read.
 */
object DeleteImageMapper : Function<String, CompletableSource> {
    override fun apply(t: String): CompletableSource {
        val json = JSONObject(t)
        return ApiResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    Completable.create { emitter -> emitter.onComplete() }
                } else {
                    Completable.create { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

class PostListMapper(private val page: Int) : Function<String, SingleSource<BlogListWrapper>> {
    override fun apply(t: String): SingleSource<BlogListWrapper> {
        val json = JSONObject(t)
        return FeedResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // The four lists from FeedResponse go into the constructor, and the users are
                    // appended to extraItems below.
                    BlogListWrapper(r.blogs, r.reviews, r.dislikes, r.comments)
                        .apply {
                            // version receives the requested page, and truncated takes eof as is,
                            // whereas PostPageMapper inverts eof into hasMore. Example: page 2,
                            // eof true and pageToken t give version 2, truncated true and
                            // nextCursor t.
                            version = page
                            truncated = r.eof
                            extraItems.addAll(r.users)
                            nextCursor = r.pageToken
                        }
                        .let { wrapper ->
                            Single.create<BlogListWrapper> { emitter -> emitter.onSuccess(wrapper) }
                        }
                } else {
                    Single.create<BlogListWrapper> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

/**
 * Emits the count field on success. That integer is what newTimedRequest passes on as the range
 * start.
 */
object BlogListMapper : Function<String, SingleSource<Int>> {
    override fun apply(t: String): SingleSource<Int> {
        val json = JSONObject(t)
        val response = TextPostResponse()
        response.parseJson(json)
        return if (response.isSuccess) {
            Single.create<Int> { emitter -> emitter.onSuccess(response.count) }
        } else {
            Single.create<Int> { emitter ->
                emitter.onError(HttpException(response.resultCode))
            }
        }
    }
}

/**
 * Like the file upload mappers, it parses inside Observable.create and ends in one item plus
 * completion, or one error.
 */
object UploadImageResultMapper : Function<RequestResult, ObservableSource<ImageResult>> {
    override fun apply(t: RequestResult): ObservableSource<ImageResult> = Observable.create<ImageResult> { promise ->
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
                    // All three of title, summary and imageUrl must be non-null. title becomes
                    // imageId and summary becomes thumbUrl in the ImageItem.
                    if (title != null && summary != null && imageUrl != null) {
                        ImageItem(imageId = title, imageUrl = imageUrl, thumbUrl = summary)
                            .let { item ->
                                promise.onNext(ImageResult.Uploaded(item))
                                promise.onComplete()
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

/**
 * Same success test as DeleteImageMapper, used after the memo request in newLookupRequest.
 */
object DeleteDraftMapper : Function<String, CompletableSource> {
    override fun apply(t: String): CompletableSource {
        val json = JSONObject(t)
        return ApiResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    Completable.create { emitter -> emitter.onComplete() }
                } else {
                    Completable.create { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}

object IntResultMapper : Function<String, SingleSource<Int>> {
    override fun apply(t: String): SingleSource<Int> {
        val json = JSONObject(t)
        val response = ReviewCountResponse()
        response.parseJson(json)
        return if (response.isSuccess) {
            // A null or non-numeric message yields 0. Example: message "12" gives 12, while "abc"
            // or null gives 0, so a successful response can never fail here on that field.
            Single.create<Int> { emitter ->
                RxExtensions.resumeSafely(emitter, response.message?.toIntOrNull() ?: 0)
            }
        } else {
            Single.create<Int> { emitter -> emitter.onError(HttpException(response.resultCode)) }
        }
    }
}

/**
 * On success emits the comments list held by the parsed CommentListResponse.
 */
object BlogInfoMapper : Function<String, SingleSource<List<BlogCommentMetaData>>> {
    override fun apply(t: String): SingleSource<List<BlogCommentMetaData>> {
        val json = JSONObject(t)
        val response = CommentListResponse()
        response.parseJson(json)
        return if (response.isSuccess) {
            Single.create<List<BlogCommentMetaData>> { emitter -> emitter.onSuccess(response.comments) }
        } else {
            Single.create<List<BlogCommentMetaData>> { emitter -> emitter.onError(HttpException(response.resultCode)) }
        }
    }
}

object TextPostMapper : Function<String, SingleSource<String>> {
    override fun apply(t: String): SingleSource<String> {
        val json = JSONObject(t)
        return RecommendationIdResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    // Same rule as EditPostMapper: a success with no message fails with
                    // AuthFailedException.
                    r.message?.let { msg ->
                        Single.create<String> { emitter -> RxExtensions.resumeSafely(emitter, msg) }
                    } ?: Single.create<String> { emitter ->
                        emitter.onError(AuthFailedException())
                    }
                } else {
                    Single.create<String> { emitter ->
                        emitter.onError(HttpException(r.resultCode))
                    }
                }
            }
    }
}

/**
 * Used by newSearchRequest. Only the success flag and the result code matter.
 */
object DeleteTextPostMapper : Function<String, CompletableSource> {
    override fun apply(t: String): CompletableSource {
        val json = JSONObject(t)
        return ApiResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    Completable.create { emitter -> emitter.onComplete() }
                } else {
                    Completable.create { emitter ->
                        emitter.onError(HttpException(r.resultCode))
                    }
                }
            }
    }
}

/**
 * Emits the parsed StatusResponse itself on success, ending the newTimedRequest chain.
 */
object PageRangeMapper : Function<String, SingleSource<StatusResponse>> {
    override fun apply(t: String): SingleSource<StatusResponse> {
        val json = JSONObject(t)
        return StatusResponse()
            .also { r -> r.parseJson(json) }
            .let { r ->
                if (r.isSuccess) {
                    Single.create<StatusResponse> { emitter -> emitter.onSuccess(r) }
                } else {
                    Single.create<StatusResponse> { emitter -> emitter.onError(HttpException(r.resultCode)) }
                }
            }
    }
}
