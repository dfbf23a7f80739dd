/*
 * Keeps a local cache of blogs in step with blog requests: each load, post, edit, delete or review
 * request goes through getBlogApi, and its success handler patches the cached BlogInfoWrapper,
 * stores it again through cacheBlog and emits the blog id on blogUpdatedSubject. Likes, dislikes,
 * cancels and comments show before the server answers: they wait in pendingOpsByBlog, are replayed
 * onto the cached blog, and are undone when the request ends. Failed requests move into
 * inFlightOps, announced on operationsChangedSubject, for retryOperation. Link previews and stale
 * users are fetched in the background.
 */
package app.blog2

import android.content.Context
import app.blog.ExtendedRequestFactory
import app.blog.RequestFactory
import app.blog4.BlogBlockerDataSet
import app.blog4.OpenGraphCache
import app.blog5.BlogAction
import app.blog5.BlogInfoWrapper
import app.blog5.BlogListWrapper
import app.blog5.MessageType
import app.blog5.PendingBlogOperation
import app.device.DateUtils
import app.feed.response.StatusResponse
import app.messaging.MessagingService
import app.net.UploadResult
import app.opengraph.LinkPreviewFetcher
import app.opengraph.LinkPreviewListener
import app.opengraph.OpenGraphResult
import app.profile.PagedList
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.DateFormatUtils
import app.util.LinkExtractor
import app.util.LogTags
import app.util.Logger
import blacklist.BlacklistManager
import blog.BlogCommentMetaData
import blog.BlogImageMetaData
import blog.BlogPost
import blog.BlogReviewMetaData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.UUID
import app.imageinfo.FileInfo
import app.imageinfo.ImageItem

/**
 * Communicate with backend to perform blog review actions: load/like/dislike/delete/edit
 */
class BlogReviewFlow(
    private val enabled: Boolean,
    private val context: Context,
    private val sessionMgr: SessionManager2,
    private val restBlogDataProvider: ExtendedRequestFactory,
    private val grpcMgr: MessagingService,
    private val userDataSource: UserDataSource,
    private val blacklistMgr: BlacklistManager,
    private val blogBlockerDataSet: BlogBlockerDataSet,
) : LinkPreviewListener {
    /**
     * Cached blogs keyed by ownerId; every update path here reads an entry with getBlogById,
     * mutates it and then stores it again with cacheBlog.
     */
    private val blogCache = hashMapOf<String, BlogInfoWrapper>()
    /**
     * Holds the fire-and-forget subscriptions made by retryOperation and fetchUsersForBlogs.
     */
    private val disposables = CompositeDisposable()
    /**
     * Open Graph results keyed by URL; once a result has arrived, later blogs with the same first
     * link reuse it without a new fetch.
     */
    private val linkPreviewCache = OpenGraphCache()
    /**
     * Results come back through onLinkPreviewResult because this class is passed in as the
     * listener.
     */
    private val linkPreviewFetcher = LinkPreviewFetcher(this)
    /**
     * Operations sent but not yet answered, per blog id, in order of arrival; they are replayed
     * onto the cached blog so the UI shows them before the server confirms.
     */
    private val pendingOpsByBlog = hashMapOf<String, MutableList<PendingBlogOperation>>()
    /**
     * Operations whose request failed, filled only by recordFailure and offered for retry through
     * getPendingOperations and retryOperation.
     */
    private val inFlightOps = mutableListOf<PendingBlogOperation>()
    /**
     * A PublishSubject, so subscribers only receive user lists refreshed after they subscribe.
     */
    private val usersUpdatedSubject: PublishSubject<List<UserMetaData>> = PublishSubject.create()
    /**
     * Emits the id of a blog whose cached entry changed or was removed; listeners re-read it with
     * getBlogById, which returns null after deleteBlog.
     */
    private val blogUpdatedSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Emits true whenever the failed-operation list changes; the value itself carries no other
     * information.
     */
    private val operationsChangedSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Uses the gRPC store while it is connected, otherwise the REST provider.
     */
    fun getBlogApi(): RequestFactory {
        // Checked on every call, so each request picks its transport at the moment it is built.
        return if (grpcMgr.getContactStore().isConnected()) {
            grpcMgr.getContactStore()
        } else {
            restBlogDataProvider
        }
    }

    companion object


    fun getUsersUpdatedSubject(): PublishSubject<List<UserMetaData>> {
        return usersUpdatedSubject
    }

    fun getBlogUpdatedSubject(): PublishSubject<String> {
        return blogUpdatedSubject
    }

    fun getOperationsChangedSubject(): PublishSubject<Boolean> {
        return operationsChangedSubject
    }

    /** The signed-in user's nickname, shown on what the user writes before the server answers. */
    private fun currentNickName(): String? = userDataSource.getUser(sessionMgr.getSession().userId).nickName

    fun getBlogById(blogId: String): BlogInfoWrapper? {
        return blogCache[blogId]
    }

    /**
     * Returns a snapshot, so callers can iterate while retries and new failures change the
     * underlying list.
     */
    fun getPendingOperations(): List<PendingBlogOperation> {
        return ArrayList(inFlightOps)
    }

    /**
     * Get reviews of blogs by page
     */
    fun fetchBlogReviews(
        page: Int,
        params: HashMap<String, String>,
        forward: Boolean,
    ): Single<BlogListWrapper> {
        return getBlogApi().newBlogListRequest(enabled, page, params, forward)
            .map { response ->
                for (user in response.extraItems) {
                    userDataSource.saveUser(user)
                }

                // Called for its side effect: users whose stored lastUpdate is older than their
                // value in response.cache are refreshed in the background and announced on
                // usersUpdatedSubject.
                fetchUsersForBlogs(response.cache)

                // Drops blogs whose title is on the blacklist or in the blocker set; the list is
                // changed in place, so the caller receives it already filtered.
                response.blogs.removeAll { !isNotBlockedBlog(it.title) }

                for (blog in response.blogs) {
                    blog.updateSummary(context)
                    blog.updatePreview()
                    // The blog must be cached before its pending ops are replayed, because
                    // applyPendingOpsFor looks it up with getBlogById; publish is false because
                    // the caller receives the list directly.
                    cacheBlog(blog)
                    applyPendingOpsFor(blog.ownerId, false)
                    fetchLinkPreviewFor(blog)
                }
                response
            }
    }

    fun fetchBlog(
        blogId: String,
        mine: Int,
    ): Single<StatusResponse> {
        // Always uses the REST provider, whatever the gRPC connection state.
        return restBlogDataProvider.newTimedRequest(blogId, mine)
            .doOnSuccess { response ->
                val updatedBlogId = response.message?.takeIf { it.isNotBlank() } ?: blogId
                // Only a non-null count is applied, and only to a blog that is already cached; it
                // is stored as the blog's width.
                val nextInterval = response.count
                if (nextInterval != null) {
                    getBlogById(updatedBlogId)?.apply {
                        metaData.width = nextInterval
                        cacheBlog(this)
                        blogUpdatedSubject.onNext(updatedBlogId)
                    }
                }
            }
    }

    fun fetchBlogDetails(
        blogId: String,
        keyword: String?,
    ): Single<List<BlogCommentMetaData>> {
        return getBlogApi().newStatusRequest(blogId, enabled, keyword)
    }

    fun fetchBlogsPage(
        blogId: String,
        pause: Boolean,
        start: Int,
    ): Single<PagedList> {
        return getBlogApi().newPageCountRequest(blogId, pause, start)
            .map { result: PagedList ->
                for (user in result.items) {
                    userDataSource.saveUser(user)
                }
                // When extras are present, items is rebuilt from the local user store with one
                // entry per extras key, and stale ones are refreshed in the background; extras
                // with two keys leave items holding exactly those two users.
                if (result.extras.isNotEmpty()) {
                    result.items.clear()
                    result.items.addAll(fetchUsersForBlogs(result.extras))
                }
                result
            }
    }

    /**
     * Add text to create comments. Failed tasks will be saved as pending operations.
     */
    fun addComment(
        blogId: String,
        selectedUserId: String?,
        startDate: String?,
        comment: String,
    ): Single<String> {
        // The op keeps the reply target so retryOperation can rebuild this call; startDate is
        // stored as replyUserNickName.
        val op = PendingBlogOperation(
            blogId = blogId,
            operationType = BlogAction.Comment(
                content = comment,
                replyUserId = selectedUserId,
                replyUserNickName = startDate,
            )
        )
        // Runs when addComment is called, not on subscription, so the comment shows at once; the
        // op is only removed by the success or error handlers, so callers must subscribe to the
        // returned Single.
        addPendingOp(blogId, op)
        return getBlogApi().newCommentRequest(blogId, enabled, selectedUserId, comment)
            .doOnSuccess { id ->
                removePendingOpFor(blogId, op)
                // If the blog is not cached, only the pending op is cleared.
                getBlogById(blogId)?.run {
                    val newComment = BlogCommentMetaData(
                        blogId = blogId,
                        commentId = id,
                        palId = sessionMgr.getSession().userId,
                        contentType = MessageType.TEXT,
                    )
                    newComment.content = comment
                    newComment.subject = currentNickName()
                    newComment.source = selectedUserId
                    newComment.status = startDate
                    // Stamped with the local time, since the server only returns the new id.
                    newComment.updateTime = DateUtils.formatDate(DateUtils.now())
                    insertComment(newComment)
                    // viewCount is the counter this class increments for each added comment, here
                    // and in addVoiceComment.
                    metaData.viewCount++
                    cacheBlog(this)
                    blogUpdatedSubject.onNext(blogId)
                }
            }
            .doOnError { throwable ->
                recordFailure(op, throwable)
                removePendingOpFor(blogId, op)
            }
    }

    /**
     * Publish a text blog and cache it.
     */
    fun addTextComment(
        content: String,
        location: String,
        uniqueId: String,
        depth: Int,
        width: Int,
    ): Single<String> {
        return getBlogApi().newPageRequest(
            enabled,
            content,
            location,
            uniqueId,
            depth,
            width,
        )
            .doOnSuccess { id ->
                val blog = BlogPost(id, sessionMgr.getSession().userId, enabled)
                blog.title = content
                blog.location = location
                blog.contentType = MessageType.TEXT
                blog.height = width
                cacheBlog(BlogInfoWrapper(blog))
                blogUpdatedSubject.onNext(id)
            }
    }

    /**
     * Add audio to create comments
     */
    fun addVoiceComment(
        blogId: String,
        fileInfo: FileInfo,
        quality: Int,
        format: String?,
        length: String?,
    ) {
        // Local only: no request is made, and nothing happens unless the blog is cached. The
        // file's id becomes the comment id and its url the content, and quality is stored as a
        // string in author.
        getBlogById(blogId)?.let { blog ->
            val comment = BlogCommentMetaData(
                blogId = blogId,
                commentId = fileInfo.id,
                palId = sessionMgr.getSession().userId,
                contentType = MessageType.VOICE,
            )
            comment.content = fileInfo.url
            comment.author = quality.toString()
            comment.subject = currentNickName()
            comment.source = format
            comment.status = length
            comment.updateTime = DateUtils.formatDate(DateUtils.now())
            blog.insertComment(comment)
            blog.metaData.viewCount++
            cacheBlog(blog)
            blogUpdatedSubject.onNext(blogId)
        }
    }

    fun uploadAudio(
        message: String?,
        file: String?,
        audioFile: File,
        profile: Int
    ): Observable<UploadResult> {
        return restBlogDataProvider.newBlogUpload(enabled, message, file, audioFile, profile)
            .doOnNext { result: UploadResult? ->
                if (result is UploadResult.Uploaded) {
                    val blog = BlogPost(result.fileInfo.id, sessionMgr.getSession().userId, enabled)
                    blog.title = result.fileInfo.url
                    blog.location = file ?: ""
                    blog.subtitle = message ?: ""
                    blog.contentType = MessageType.VOICE
                    blog.replyCount = profile
                    val info = BlogInfoWrapper(blog)
                    cacheBlog(info)
                    // Emits the new blog's ownerId, which is also the key cacheBlog stored it
                    // under.
                    blogUpdatedSubject.onNext(info.ownerId)
                }
            }
    }

    fun uploadVideo(
        message: String?,
        file: String?,
        videoFile: File,
        profile: Int
    ): Observable<UploadResult> {
        return restBlogDataProvider.newMediaUpload(enabled, message, file, videoFile, profile)
            .doOnNext { result: UploadResult? ->
                if (result is UploadResult.Uploaded) {
                    val blog = BlogPost(result.fileInfo.id, sessionMgr.getSession().userId, enabled)
                    blog.title = result.fileInfo.url
                    blog.location = file ?: ""
                    blog.subtitle = message ?: ""
                    blog.contentType = MessageType.VIDEO
                    blog.replyCount = profile
                    val info = BlogInfoWrapper(blog)
                    cacheBlog(info)
                    blogUpdatedSubject.onNext(info.ownerId)
                }
            }
    }

    fun addImage(
        blogId: String,
        imageMetaData: ImageItem,
    ) {
        // Local only and skipped when the blog is not cached; a null thumbUrl falls back to the
        // full image URL.
        getBlogById(blogId)?.let { blog ->
            val imageData = BlogImageMetaData(
                imageId = imageMetaData.imageId,
                imageUrl = imageMetaData.imageUrl,
                thumbUrl = imageMetaData.thumbUrl ?: imageMetaData.imageUrl,
            )
            blog.metaData.images.add(imageData)
            cacheBlog(blog)
            blogUpdatedSubject.onNext(blogId)
        }
    }

    fun editBlog(
        blogId: String,
        content: String,
        location: String,
    ): Completable {
        // As with the other edit and delete calls below, the cache changes only after the server
        // completes, and only if the blog is cached; on error nothing local changes.
        return getBlogApi().newSearchRequest(blogId, enabled, content, location)
            .doOnComplete {
                getBlogById(blogId)?.let { blog ->
                    blog.metaData.title = content
                    blog.metaData.location = location
                    cacheBlog(blog)
                    blogUpdatedSubject.onNext(blogId)
                }
            }
    }

    fun editBlogTextAndLocation(
        blogId: String,
        message: String?,
        file: String?,
    ): Completable {
        return getBlogApi().newLookupRequest(blogId, enabled, message, file)
            .doOnComplete {
                getBlogById(blogId)?.let { blog ->
                    blog.metaData.let {
                        // Null values are stored as empty strings.
                        it.subtitle = message ?: ""
                        it.location = file ?: ""
                    }
                    cacheBlog(blog)
                    blogUpdatedSubject.onNext(blogId)
                }
            }
    }

    fun deleteComment(
        blogId: String,
        commentId: String,
    ): Completable {
        return getBlogApi().newQueryByKey(blogId, enabled, commentId)
            .doOnComplete {
                getBlogById(blogId)?.let { blog ->
                    blog.removeCommentById(commentId)
                    cacheBlog(blog)
                    blogUpdatedSubject.onNext(blogId)
                }
            }
    }

    fun deleteBlog(blogId: String): Completable {
        return getBlogApi().newFetchRequest(blogId, enabled)
            .doOnComplete {
                // The entry is removed rather than cached again, so listeners reacting to this id
                // get null from getBlogById.
                blogCache.remove(blogId)
                blogUpdatedSubject.onNext(blogId)
            }
    }

    fun deleteImage(
        blogId: String,
        imageId: String,
    ): Completable {
        return getBlogApi().newQuery(blogId, enabled, imageId)
            .doOnComplete {
                getBlogById(blogId)?.let { blog ->
                    blog.removeImage(imageId)
                    cacheBlog(blog)
                    blogUpdatedSubject.onNext(blogId)
                }
            }
    }

    /**
     * Request review a blog.
     */
    fun requestReview(
        blogId: String,
        review: Int,
    ): Single<*> {
        // Any review other than 1 or -1, such as 0 or 2, is tracked as a CancelLike, while the raw
        // value is still sent to the server.
        val operationType = when (review) {
            1 -> BlogAction.Like
            -1 -> BlogAction.Dislike
            else -> BlogAction.CancelLike
        }
        Logger.info("BlogReviewFlow request start blogId=$blogId review=$review opType=${operationType::class.simpleName}")
        val op = PendingBlogOperation(
            blogId = blogId,
            operationType = operationType
        )
        // Added before the request is built so the review shows immediately; as in addComment, it
        // leaves the pending list only when the returned Single is subscribed and finishes.
        addPendingOp(blogId, op)

        return getBlogApi().newCountRequest(blogId, enabled, review)
            .doOnSuccess { response ->
                Logger.info(
                    "BlogReviewFlow request success blogId=$blogId requestedReview=$review " +
                            "responseReview=${response.review} active=${response.active} dislikeCount=${response.dislikeCount}",
                )
                removePendingOpFor(blogId, op)
                // The cache follows response.review rather than the requested value, so a reply of
                // 0 to a like request removes the user's entry.
                updateCachedCounts(blogId, response.review)
            }
            .doOnError { error ->
                Logger.info(
                    "BlogReviewFlow request error blogId=$blogId requestedReview=$review opId=${op.pendingId} " +
                            "error=${error.localizedMessage ?: error.message}"
                )
                recordFailure(op, error)
                removePendingOpFor(blogId, op)
            }
    }

    fun retryOperation(opId: String) {
        // Only failed operations can be retried; an unknown id is ignored.
        val op = inFlightOps.find { it.pendingId == opId } ?: return
        // Removed first so the list does not show the op while its new request runs; a new failure
        // is recorded again by the reissued call's doOnError.
        removeOperation(opId)
        when (val opType = op.operationType) {
            is BlogAction.Like -> {
                // Results and errors are ignored here; the outcome reaches the UI through the
                // cache, blogUpdatedSubject and operationsChangedSubject.
                disposables.add(requestReview(op.blogId, 1).subscribe({}, {}))
            }
            is BlogAction.Dislike -> {
                disposables.add(requestReview(op.blogId, -1).subscribe({}, {}))
            }
            is BlogAction.CancelLike -> {
                disposables.add(requestReview(op.blogId, 0).subscribe({}, {}))
            }
            is BlogAction.Comment -> {
                // Rebuilt from the stored action, with replyUserNickName passed back in the
                // startDate position it came from.
                disposables.add(
                    addComment(
                        op.blogId,
                        opType.replyUserId,
                        opType.replyUserNickName,
                        opType.content
                    ).subscribe({}, {})
                )
            }
        }
    }

    fun flushPendingOps() {
        // Iterates over copies because removePendingOpFor removes ops from each list and drops
        // emptied entries from the map, which would otherwise break the loops.
        for ((blogId, ops) in HashMap(pendingOpsByBlog)) {
            for (op in ops.toList()) {
                // Each removal runs applyRemoveOp on the cached blog and emits its id.
                removePendingOpFor(blogId, op)
            }
        }
        // Clears both the unanswered and the failed operations, then announces the change once.
        pendingOpsByBlog.clear()
        inFlightOps.clear()
        operationsChangedSubject.onNext(true)
    }

    fun removeOperation(opId: String) {
        // Emits only when an entry was actually removed.
        val removed = inFlightOps.removeAll { it.pendingId == opId }
        if (removed) {
            operationsChangedSubject.onNext(true)
        }
    }

    override fun onLinkPreviewResult(
        url: String,
        uniqueId: String,
        openGraphResult: OpenGraphResult,
    ) {
        // Stored by URL even when the blog is no longer cached, so later blogs with the same link
        // reuse it.
        linkPreviewCache.put(url, openGraphResult)
        // uniqueId is the blog ownerId that fetchLinkPreviewFor handed to the fetcher.
        getBlogById(uniqueId)?.let { blog ->
            blog.listener = openGraphResult
            cacheBlog(blog)
            blogUpdatedSubject.onNext(uniqueId)
        }
    }

    private fun fetchLinkPreviewFor(blog: BlogInfoWrapper) {
        // Only text blogs get previews; other blogs keep their listener unchanged.
        if (blog.metaData.contentType != MessageType.TEXT) {
            return
        }
        val uid = blog.ownerId
        try {
            var link: String? = null
            // Only the first URL found in the title is used.
            val urls = LinkExtractor().extract(blog.metaData.title)
            if (urls.isNotEmpty()) link = urls[0]
            if (link != null) {
                val result = linkPreviewCache.get(link)
                if (result == null) {
                    // Cleared while the fetch runs; the result is set later through
                    // onLinkPreviewResult.
                    blog.listener = null
                    Logger.info("${LogTags.tagFor(this)} fetching link preview of $link")
                    linkPreviewFetcher.fetch(link, uid)
                } else {
                    blog.listener = result
                }
            } else {
                blog.listener = null
            }
        } catch (e: Exception) {
            // Failures are only logged, so one bad title does not stop fetchBlogReviews from
            // processing the rest of the list.
            Logger.error(e)
        }
    }

    private fun addPendingOp(
        blogId: String,
        op: PendingBlogOperation,
    ) {
        val list = pendingOpsByBlog.getOrPut(blogId) { mutableListOf() }
        list.add(op)
        Logger.info(
            "BlogReviewFlow pending add blogId=$blogId opId=${op.pendingId} opType=${op.operationType::class.simpleName} size=${list.size}",
        )
        // Replays every pending op for the blog, not just the new one, and emits its id.
        applyPendingOpsFor(blogId, true)
    }

    private fun applyPendingOpsFor(
        blogId: String,
        publish: Boolean,
    ) {
        // Does nothing for a blog with no pending ops or one that is not cached.
        val ops = pendingOpsByBlog[blogId] ?: return
        Logger.info("BlogReviewFlow pending apply blogId=$blogId pendingCount=${ops.size} publish=$publish")
        getBlogById(blogId)?.let { blog ->
            for (op in ops) {
                blog.applyOperation(
                    context,
                    op,
                    sessionMgr.getSession().userId,
                    currentNickName(),
                )
            }
            cacheBlog(blog)
            if (publish) {
                blogUpdatedSubject.onNext(blogId)
            }
        }
    }

    private fun removePendingOpFor(
        blogId: String,
        op: PendingBlogOperation,
    ) {
        // An emptied list is removed from the map, so a blog with no pending ops has no entry;
        // pendingSize is only used for the log.
        val pendingSize = pendingOpsByBlog[blogId]?.let { pending ->
            pending.removeAll { it.pendingId == op.pendingId }
            if (pending.isEmpty()) pendingOpsByBlog.remove(blogId)
            pendingOpsByBlog[blogId]?.size ?: 0
        } ?: 0
        Logger.info(
            "BlogReviewFlow pending remove blogId=$blogId opId=${op.pendingId} opType=${op.operationType::class.simpleName} remaining=$pendingSize",
        )
        getBlogById(blogId)?.let { blog ->
            blog.applyRemoveOp(context, op)
            val pending = pendingOpsByBlog[blogId].orEmpty()
            for (pendingOp in pending) {
                blog.applyOperation(
                    context,
                    pendingOp,
                    sessionMgr.getSession().userId,
                    currentNickName(),
                )
            }
            cacheBlog(blog)
            // Unlike applyPendingOpsFor, this always emits when the blog is cached.
            blogUpdatedSubject.onNext(blogId)
        }
    }

    private fun fetchUsersForBlogs(map: Map<String, Any>): List<UserMetaData> {
        val result = mutableListOf<UserMetaData>()
        val userIds = hashSetOf<String>()
        // Each value must be a Number; any other type makes the cast throw, which fails the
        // calling request's map step.
        for ((key, value) in map) {
            val user = userDataSource.getUser(key)
            result.add(user)
            // A user is refreshed when the stored lastUpdate, parsed to a long, is below the map
            // value; stored 100 with value 150 queues a refresh, while 150 with 150 does not.
            if (DateFormatUtils.parseLongOrZero(user.lastUpdate) < (value as Number).toLong()) {
                userIds.add(key)
            }
        }
        if (userIds.isNotEmpty()) {
            // The refresh is fire-and-forget with errors ignored, so the method returns the stored
            // users at once and the refreshed ones arrive only on usersUpdatedSubject.
            disposables.add(
                userDataSource.fetchUsersByIds(userIds.toList())
                    .subscribe({ list ->
                        Logger.info("${LogTags.tagFor(this)} ${list.size} users updated for blogs")
                        usersUpdatedSubject.onNext(list)
                    }, {})
            )
        }
        return result
    }

    private fun updateCachedCounts(
        blogId: String,
        selectedReview: Int,
    ) {
        getBlogById(blogId)?.let { blog ->
            Logger.info(
                "BlogReviewFlow cache update begin blogId=$blogId review=$selectedReview likeCount=${blog.mentions.size} dislikeCount=${blog.tags.size}",
            )
            // An entry for the signed-in user; selectedReview decides whether it is added with
            // addItem, added with addTag or removed with removeItemFor.
            val item = BlogReviewMetaData(blogId, "", sessionMgr.getSession().userId)
            item.note = currentNickName()
            when (selectedReview) {
                1 -> blog.addItem(context, item)
                -1 -> blog.addTag(context, item)
                else -> blog.removeItemFor(context, item)
            }
            cacheBlog(blog)
            Logger.info(
                "BlogReviewFlow cache update end blogId=$blogId review=$selectedReview likeCount=${blog.mentions.size} dislikeCount=${blog.tags.size}",
            )
            blogUpdatedSubject.onNext(blogId)
        }
    }

    fun cacheBlog(blog: BlogInfoWrapper) {
        // Each call hands duplicate a fresh random UUID and stores what it returns under its
        // ownerId, replacing any earlier entry for that id.
        val uid = UUID.randomUUID().toString()
        val wrapped = blog.duplicate(uid)
        blogCache[wrapped.ownerId] = wrapped
    }

    private fun isNotBlockedBlog(blogId: String): Boolean {
        // Called with a blog's title in fetchBlogReviews; a value passes only when it is in
        // neither the blacklist nor the blocker set.
        return !blacklistMgr.contains(blogId) &&
                !blogBlockerDataSet.contains(blogId)
    }

    private fun recordFailure(
        op: PendingBlogOperation,
        error: Throwable,
    ) {
        // Falls back to an empty message when the throwable carries none.
        op.errorMessage = error.localizedMessage ?: error.message ?: ""
        // Drops any earlier entry for this op and, except for comments, any failed op of the same
        // kind on the same blog, so a blog lists at most one failed like, one dislike and one
        // cancel.
        inFlightOps.removeAll { it.pendingId == op.pendingId }
        inFlightOps.removeAll { existing ->
            existing.blogId == op.blogId && when (op.operationType) {
                is BlogAction.Like -> existing.operationType is BlogAction.Like
                is BlogAction.Dislike -> existing.operationType is BlogAction.Dislike
                is BlogAction.CancelLike -> existing.operationType is BlogAction.CancelLike
                is BlogAction.Comment -> false
            }
        }
        // A failed like and a failed cancel on the same blog cancel out: with a failed CancelLike
        // for b1 listed, a failed Like on b1 removes that entry and returns without adding itself,
        // leaving neither. Dislike has no such partner.
        when (op.operationType) {
            is BlogAction.Like -> {
                val index = inFlightOps.indexOfFirst { existing ->
                    existing.blogId == op.blogId && existing.operationType is BlogAction.CancelLike
                }
                if (index >= 0) {
                    inFlightOps.removeAt(index)
                    operationsChangedSubject.onNext(true)
                    return
                }
            }
            is BlogAction.CancelLike -> {
                val index = inFlightOps.indexOfFirst { existing ->
                    existing.blogId == op.blogId && existing.operationType is BlogAction.Like
                }
                if (index >= 0) {
                    inFlightOps.removeAt(index)
                    operationsChangedSubject.onNext(true)
                    return
                }
            }
            else -> {}
        }
        // Otherwise the op is listed for retry and the change is announced.
        inFlightOps.add(op)
        operationsChangedSubject.onNext(true)
    }
}
