/*
 * Talks to the blog service over gRPC on top of GrpcConnectionBase's channel handling. A service
 * stub is built when a reconnect timeout finds no connection and connectGrpc() succeeds, and it is
 * dropped again on disconnect. A BLOG_KEEP_LIVE action, sent after each reconnect and on every
 * heartbeat, sets the connection state. Each RequestFactory call builds a ClientRequest (reads,
 * through query) or an ActionRequest3 (writes, through setBlog) that carries the user and app data
 * plus string key-value parameters. call() turns the stub's single asynchronous reply into a
 * Single, an error in the reply's resp becomes an exception, and list replies are converted into
 * the app's blog models.
 */
package app.auth

import android.content.Context
import app.blog.RequestFactory
import app.blog5.BlogListWrapper
import app.blog5.BlogReviewResponseWrapper
import app.blog5.MessageType
import app.messaging.GrpcConnectionBase
import app.net.MissingTokenException
import app.profile.PagedList
import app.profile.UserMetaData
import app.proto.ActionRequest3
import app.proto.ActionType2
import app.proto.BlogActionResponse
import app.proto.BlogListResponse
import app.proto.BlogServiceGrpc
import app.proto.ClientRequest
import app.proto.KeyValue
import app.util.CryptoUtils
import app.util.LogTags
import app.util.Logger
import blog.BlogCommentMetaData
import blog.BlogImageMetaData
import blog.BlogPost
import blog.BlogReviewMetaData
import io.grpc.stub.StreamObserver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * The blogs over gRPC (GrpcBlogService: getBlogs, getBlogComments, getBlogReviewUsers, setBlog).
 * It counts as connected once the service has answered a keep-alive; until then, and after a
 * failure, BlogReviewFlow sends its requests over REST (BlogApi) instead. Parameters go as the
 * same keys the REST requests send.
 */
class BlogRemoteSource(context: Context) : GrpcConnectionBase(context), RequestFactory {

    /**
     * Stays null until onReconnectTimeout builds it from the channel, and is set back to null by
     * disconnectGrpc; call() fails with MissingTokenException instead of sending anything while it
     * is null.
     */
    private var stub: BlogServiceGrpc.BlogServiceStub? = null

    fun release() = disconnect()

    /**
     * A successful keep-alive marks the connection up and a failed one marks it down, so each
     * heartbeat re-checks the service.
     */
    override fun onHeartbeat() {
        keepAlive()
    }

    /**
     * Returns early when already connected or when connectGrpc() fails; otherwise it builds a stub
     * on the current channel and probes it. If getChannel() gives null, the stub is not replaced,
     * and with no stub the keep-alive fails with MissingTokenException, which marks the connection
     * down.
     */
    override fun onReconnectTimeout() {
        if (isConnected() || !connectGrpc()) return
        getChannel()?.let { stub = BlogServiceGrpc.newStub(it) }
        keepAlive()
    }

    /**
     * The stub is cleared after the base class tears the connection down, so later calls fail at
     * once rather than use the stub of the old channel.
     */
    override fun disconnectGrpc() {
        super.disconnectGrpc()
        stub = null
    }

    /**
     * The subscription is not kept; its only effect is the connection state, and a failure is
     * logged with its message.
     */
    private fun keepAlive() {
        action(ActionType2.BLOG_KEEP_LIVE).subscribe(
            { updateConnectionState(true) },
            { e ->
                Logger.info("${LogTags.tag(this)} blog service unavailable: ${e.message}")
                updateConnectionState(false)
            },
        )
    }

    // -------------------------------------------------------------------------
    // Calls
    // -------------------------------------------------------------------------

    private fun params(vararg pairs: Pair<String, String>): List<KeyValue> = pairs.map { newStringParam(it.first, it.second) }

    /**
     * true is sent as "0" and false as "1"; toPost reads publicFlag == 0 as public, so both
     * directions agree.
     */
    private fun publicFlag(isPublic: Boolean) = "public_flag" to if (isPublic) "0" else "1"

    /**
     * Bridges one unary reply into the Single: the first onNext succeeds and onError fails.
     * onCompleted does nothing because the Single has already ended by then.
     */
    private fun <T : Any> call(block: (BlogServiceGrpc.BlogServiceStub, StreamObserver<T>) -> Unit, emitter: SingleEmitter<T>) {
        val s = stub
        if (s == null) {
            emitter.onError(MissingTokenException())
            return
        }
        block(s, object : StreamObserver<T> {
            override fun onNext(value: T) {
                emitter.onSuccess(value)
            }

            override fun onError(t: Throwable) {
                emitter.onError(t)
            }

            override fun onCompleted() {}
        })
    }

    /**
     * Single.create runs only on subscription and builds the request each time, so subscribing
     * twice sends two calls. A reply whose resp carries a server error is turned by
     * getResponseError into an exception that fails the Single.
     */
    private fun query(method: (BlogServiceGrpc.BlogServiceStub, ClientRequest, StreamObserver<BlogListResponse>) -> Unit, list: List<KeyValue>): Single<BlogListResponse> =
        Single.create { emitter ->
            val request = ClientRequest.newBuilder()
                .setUser(buildMessageRequest())
                .setApp(buildBiStreamRequest())
            list.forEach { request.addParams(it) }
            call<BlogListResponse>({ s, o -> method(s, request.build(), o) }, emitter)
        }.map { response ->
            getResponseError(response.resp)?.let { throw it }
            response
        }

    /**
     * The same path for writes through setBlog; the keep-alive uses the default empty parameter
     * list.
     */
    private fun action(type: ActionType2, list: List<KeyValue> = emptyList()): Single<BlogActionResponse> =
        Single.create { emitter ->
            val request = ActionRequest3.newBuilder()
                .setUser(buildMessageRequest())
                .setApp(buildBiStreamRequest())
                .setAction(type)
            list.forEach { request.addParam(it) }
            call<BlogActionResponse>({ s, o -> s.setBlog(request.build(), o) }, emitter)
        }.map { response ->
            getResponseError(response.resp)?.let { throw it }
            response
        }

    /**
     * findParam gives null when the key is absent, which callers map to a default value or to
     * MissingTokenException.
     */
    private fun BlogActionResponse.param(key: String): String? = findParam(paramsList.filterIsInstance<KeyValue>(), key)

    /**
     * The older screens' page of a blog's review users: the raw response goes to observer. False
     * when the service could not be reached.
     */
    fun getBlogReviewUsers(blogId: Long, review: Int, page: Int, observer: StreamObserver<BlogListResponse>): Boolean {
        // Unlike the Single-based calls, this one tries to connect first and returns false only if
        // there is still no stub. The observer gets the raw response, with no getResponseError
        // check.
        if (stub == null) onReconnectTimeout()
        val s = stub ?: return false
        val request = ClientRequest.newBuilder()
            .setUser(buildMessageRequest())
            .setApp(buildBiStreamRequest())
        params("blog_id" to blogId.toString(), "review" to review.toString(), "pg" to page.toString()).forEach { request.addParams(it) }
        s.getBlogReviewUsers(request.build(), observer)
        return true
    }

    // -------------------------------------------------------------------------
    // RequestFactory
    // -------------------------------------------------------------------------

    override fun newStatusRequest(path: String, publicFlag: Boolean, status: String?): Single<List<BlogCommentMetaData>> =
        query({ s, r, o -> s.getBlogComments(r, o) }, params("blog_id" to path, publicFlag(publicFlag), "rec_id" to (status ?: "0")))
            .map { response -> response.bloglistList.flatMap { post -> post.commentsList.map { toComment(post.blogId.toString(), it) } } }

    /**
     * text is sent as reply_user_id ("0" when null) and user as the comment body; the new
     * comment's id comes back as rec_id, and a reply without it fails with MissingTokenException.
     */
    override fun newCommentRequest(id: String, publicFlag: Boolean, text: String?, user: String): Single<String> =
        action(ActionType2.ADD_TEXT_COMMENT, params("rec_id" to id, publicFlag(publicFlag), "reply_user_id" to (text ?: "0"), "comment" to user))
            .map { it.param("rec_id") ?: throw MissingTokenException() }

    /**
     * Falls back to the requested count when review is missing or not an integer; negative_cnt
     * defaults to 0, and active is true only for exactly "1".
     */
    override fun newCountRequest(path: String, publicFlag: Boolean, count: Int): Single<BlogReviewResponseWrapper> =
        action(ActionType2.REVIEW_BLOG, params("rec_id" to path, publicFlag(publicFlag), "review" to count.toString()))
            .map {
                BlogReviewResponseWrapper(
                    path,
                    it.param("review")?.toIntOrNull() ?: count,
                    it.param("negative_cnt")?.toIntOrNull() ?: 0,
                    it.param("active") == "1",
                )
            }

    /**
     * status is sent as image_id; the caller learns only whether the call succeeded or failed.
     */
    override fun newQuery(path: String, publicFlag: Boolean, status: String): Completable =
        action(ActionType2.DELETE_IMAGE, params("rec_id" to path, publicFlag(publicFlag), "image_id" to status)).ignoreElement()

    /**
     * Here publicFlag becomes review "1" or "-1" rather than public_flag; for example, true with
     * count 2 sends review=1 and pg=2.
     */
    override fun newPageCountRequest(path: String, publicFlag: Boolean, count: Int): Single<PagedList> =
        query({ s, r, o -> s.getBlogReviewUsers(r, o) }, params("blog_id" to path, "review" to if (publicFlag) "1" else "-1", "pg" to count.toString()))
            .map { response ->
                PagedList().apply {
                    page = count
                    // Each user-list entry gives a user id (key) and nickname (value); totalSize
                    // counts this page's users only.
                    response.userlistList.forEach { kv -> items.add(UserMetaData(kv.key).also { it.nickName = kv.value }) }
                    totalSize = items.size
                    // hasMore is false only when eof is exactly "1", so a reply without eof
                    // reports more pages.
                    hasMore = findParam(response.paramsList, "eof") != "1"
                }
            }

    override fun newQueryByKey(path: String, publicFlag: Boolean, status: String): Completable =
        action(ActionType2.DELETE_COMMENT, params("blog_id" to path, publicFlag(publicFlag), "rec_id" to status)).ignoreElement()

    /**
     * The caller's parameters come first, then the fixed keys. Because this is a list rather than
     * a map, a caller key equal to pg, refresh or public_flag is sent twice.
     */
    override fun newBlogListRequest(publicFlag: Boolean, count: Int, params: HashMap<String, String>, friendBlogListFlag: Boolean): Single<BlogListWrapper> {
        val list = params.map { newStringParam(it.key, it.value) } +
            params(publicFlag(publicFlag), "pg" to count.toString(), "refresh" to if (friendBlogListFlag) "1" else "0")
        // Reviews and comments of all posts are flattened into single lists, each item tagged with
        // its post id so it can be matched to its post again.
        return query({ s, r, o -> s.getBlogs(r, o) }, list).map { response ->
            val posts = response.bloglistList
            BlogListWrapper(
                posts.map { toPost(it) },
                posts.flatMap { p -> p.likesList.map { toReview(p.blogId.toString(), it) } },
                posts.flatMap { p -> p.dislikesList.map { toReview(p.blogId.toString(), it) } },
                posts.flatMap { p -> p.commentsList.map { toComment(p.blogId.toString(), it) } },
            ).apply {
                // version holds the page number that was requested.
                version = count
                truncated = findParam(response.paramsList, "eof") == "1"
                // nextCursor is null when the reply has no t2 parameter.
                nextCursor = findParam(response.paramsList, "t2")
                response.userlistList.forEach { kv -> extraItems.add(UserMetaData(kv.key).also { it.nickName = kv.value }) }
            }
        }
    }

    override fun newFetchRequest(path: String, publicFlag: Boolean): Completable =
        action(ActionType2.DELETE_BLOG, params("rec_id" to path, publicFlag(publicFlag))).ignoreElement()

    /**
     * query is sent as content and commentListFlag as location.
     */
    override fun newSearchRequest(path: String, publicFlag: Boolean, query: String, commentListFlag: String): Completable =
        action(ActionType2.UPDATE_TEXT_BLOG, params("rec_id" to path, publicFlag(publicFlag), "content" to query, "location" to commentListFlag)).ignoreElement()

    /**
     * Null memo or location values are sent as empty strings.
     */
    override fun newLookupRequest(path: String, publicFlag: Boolean, query: String?, userId: String?): Completable =
        action(ActionType2.UPDATE_MEMO, params("rec_id" to path, publicFlag(publicFlag), "memo" to (query ?: ""), "location" to (userId ?: ""))).ignoreElement()

    /**
     * path is sent as content, param as location, memo as uniq_id, secs as img_cnt and count as
     * audit; the new post's id comes back as rec_id.
     */
    override fun newPageRequest(publicFlag: Boolean, path: String, param: String, memo: String, secs: Int, count: Int): Single<String> =
        action(
            ActionType2.ADD_TEXT_BLOG,
            params(publicFlag(publicFlag), "content" to path, "location" to param, "uniq_id" to memo, "img_cnt" to secs.toString(), "audit" to count.toString()),
        ).map { it.param("rec_id") ?: throw MissingTokenException() }

    // -------------------------------------------------------------------------
    // Proto -> blog models (texts come base64-encoded, as in ProtoConverters)
    // -------------------------------------------------------------------------

    private fun toPost(msg: app.proto.BlogPost): BlogPost {
        // A post is public when publicFlag is 0, matching publicFlag() sending "0" for true.
        val post = BlogPost(msg.blogId.toString(), msg.userId.toString(), msg.publicFlag == 0)
        post.title = CryptoUtils.base64Decode(msg.content)
        post.contentType = MessageType.fromValue(msg.contentType)
        // contentSize is stored as replyCount and commentCnt as viewCount; enabled is true only
        // when commentFlag is 1.
        post.replyCount = msg.contentSize
        post.enabled = msg.commentFlag == 1
        post.viewCount = msg.commentCnt
        post.location = msg.location
        post.subtitle = CryptoUtils.base64Decode(msg.memo)
        msg.imagesList.forEach {
            // The thumbnail falls back to the full image URL when thumbUrl is empty.
            post.images.add(BlogImageMetaData(it.recId.toString(), it.imageUrl, it.thumbUrl.ifEmpty { it.imageUrl }, it.imageWidth, it.imageHeight))
        }
        return post
    }

    private fun toReview(blogId: String, msg: app.proto.ReviewInfo): BlogReviewMetaData =
        BlogReviewMetaData(blogId, msg.recId.toString(), msg.reviewerId.toString()).also {
            // note holds the decoded nickname of the reviewer.
            it.note = CryptoUtils.base64Decode(msg.reviewerNicknm)
        }

    private fun toComment(blogId: String, msg: app.proto.BlogComment): BlogCommentMetaData =
        BlogCommentMetaData(blogId, msg.recId.toString(), msg.reviewerId.toString(), MessageType.fromValue(msg.contentType)).also {
            it.content = CryptoUtils.base64Decode(msg.content)
            // author holds the content size as text, subject the reviewer's nickname, source the
            // replytoId and status the nickname of the user replied to.
            it.author = msg.contentSize.toString()
            it.subject = CryptoUtils.base64Decode(msg.reviewerNicknm)
            it.source = msg.replytoId.toString()
            it.status = CryptoUtils.base64Decode(msg.replytoNicknm)
            it.updateTime = msg.updateTime
        }
}
