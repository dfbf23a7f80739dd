/*
 * Routes blog calls to one of two BlogReviewFlow instances chosen by a boolean flag (true for
 * primaryManager, false for secondaryManager), and sends refreshes, settings and some uploads
 * straight to restProvider. At construction it wires both flows' update, error and
 * pending-operation streams into the repository's own subjects and into badgeDataSource, and
 * clears both flows on logout. Blog creation calls announce new blog ids on newBlogSubject.
 * fetchComments keeps requesting comment pages until the server returns an empty one.
 */
package app.blog2

import android.content.Context
import app.badge.BadgeDataSource
import blacklist.BlacklistManager
import app.blog.ExtendedRequestFactory
import app.blog4.BlogBlockerDataSet
import app.blog5.BlogCreatedEvent
import app.blog5.BlogItem
import app.blog5.BlogListWrapper
import app.blog5.PendingBlogOperation
import app.feed.response.BlogListResponse
import app.feed.response.NotificationSettingsResponse
import app.feed.response.StatusResponse
import app.profile.PagedList
import blog.BlogCommentMetaData
import app.blog5.Channel
import app.messaging.MessagingService
import app.net.ImageResult
import app.net.UploadResult
import app.net2.DownloadQueue
import app.session.SessionManager2
import app.user.UserDataSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.Date
import location.MapMarker
import prefs.SharedPrefsSettings

class BlogRepository(
    private val context: Context,
    private val session: SessionManager2,
    private val restProvider: ExtendedRequestFactory,
    private val grpcManager: MessagingService,
    private val userDataSource: UserDataSource,
    private val badgeDataSource: BadgeDataSource,
    private val blacklistManager: BlacklistManager,
    private val blockerDataSet: BlogBlockerDataSet,
    private val locationData: MapMarker,
    private val store: SharedPrefsSettings,
    private val downloadManager: DownloadQueue

) : BlogDataSource {

    override fun getUserIds(): List<String> = blockerDataSet.getUserIds()

    /**
     * Collects the subscriptions made in bindSubscriptions. It is declared above the init block,
     * so it already exists when that block runs.
     */
    private val disposables = CompositeDisposable()

    /**
     * Fetches one page of comment metadata after lastId from the chosen flow. fetchComments passes
     * the blog's ownerId as id.
     */
    private fun queryPage(isPrimary: Boolean, id: String, lastId: String): Single<List<BlogCommentMetaData>> {
        return selectManager(isPrimary).fetchBlogDetails(id, lastId)
    }

    /**
     * Every flag-based method goes through here, so true means primaryManager and false means
     * secondaryManager. This holds even where the flag is named isSaved, status or group.
     */
    private fun selectManager(isPrimary: Boolean):BlogReviewFlow{
        return if (isPrimary)primaryManager else secondaryManager
    }

    override fun fetchComments(isPrimary: Boolean, blog: BlogItem): Single<BlogItem> {
        return Single.create { em ->
            // Requests comment pages one after another until an empty page arrives, then caches the blog.
            val procSubject = BehaviorSubject.create<String>()
            // Seeding before subscribing still starts the first request, because a BehaviorSubject
            // replays its latest value to a new subscriber.
            procSubject.onNext(blog.lastCommentId)
            // switchMapMaybe turns each cursor into one page request. The next cursor is only
            // pushed after a page is handled, so requests run one at a time. Example: pages of 20,
            // 5 and 0 comments give three requests and one success.
            em.setDisposable(procSubject.switchMapMaybe { last ->
                queryPage(isPrimary, blog.ownerId, last).toMaybe()
            }.subscribe({
                if (it.isEmpty()) {
                    procSubject.onComplete()
                    // The blog is cached only after an empty page ends the loop. A failed page
                    // skips the cache and reaches the caller through onError.
                    selectManager(isPrimary).cacheBlog(blog)
                    em.onSuccess(blog)
                } else {
                    blog.insertComments(it)
                    // Reads lastCommentId again after insertComments, so the next request
                    // continues from whatever cursor the blog holds after the merge.
                    procSubject.onNext(blog.lastCommentId)
                }
            }, {
                em.onError(it)
            }))
        }

    }


    /**
     * Both flows get the same dependencies and differ only in the first argument. They must stay
     * above the init block, because Kotlin runs property initializers and init blocks in
     * declaration order and bindSubscriptions reads them.
     */
    private val primaryManager = BlogReviewFlow(
        true,
        context,
        session,
        restProvider,
        grpcManager,
        userDataSource,
        blacklistManager,
        blockerDataSet
    )
    private val secondaryManager = BlogReviewFlow(
        false,
        context,
        session,
        restProvider,
        grpcManager,
        userDataSource,
        blacklistManager,
        blockerDataSet
    )
    /**
     * These subjects are also declared before init for the same reason. Being PublishSubjects,
     * they give late subscribers no past values.
     */
    private val syncTimeSubject: PublishSubject<Date> = PublishSubject.create()
    override val errorSubject: PublishSubject<String> = PublishSubject.create()
    override val newBlogSubject: PublishSubject<BlogCreatedEvent> = PublishSubject.create()
    private val toggleSubject: PublishSubject<Boolean> = PublishSubject.create()
    override val blockedSubject: PublishSubject<String> = PublishSubject.create()

    override fun lastUpdates(): Observable<Date> = syncTimeSubject

    override fun blogListChanges(): Observable<Boolean> = toggleSubject

    init {
        bindSubscriptions()
    }

    private fun bindSubscriptions() {
        disposables.add(primaryManager.getUsersUpdatedSubject().subscribe {
            syncTimeSubject.onNext(Date())
        })
        disposables.add(secondaryManager.getUsersUpdatedSubject().subscribe {
            syncTimeSubject.onNext(Date())
        })
        disposables.add(primaryManager.getBlogUpdatedSubject().subscribe {
            errorSubject.onNext(it)
        })
        disposables.add(secondaryManager.getBlogUpdatedSubject().subscribe {
            errorSubject.onNext(it)
        })


        disposables.add(primaryManager.getOperationsChangedSubject().subscribe {
            // The badge shows the current size of the pending-operation list, re-read on each
            // change event. toggleSubject reports which side changed: true for primary here, false
            // for secondary below.
            badgeDataSource.setPrimaryCount(primaryManager.getPendingOperations().size)
            toggleSubject.onNext(true)
        })

        disposables.add(secondaryManager.getOperationsChangedSubject().subscribe {
            badgeDataSource.setSecondaryCount(secondaryManager.getPendingOperations().size)
            toggleSubject.onNext(false)
        })

        // Reacts only to logged-out emissions. Both flows flush their pending operations and both
        // badge counts reset to zero.
        disposables.add(session.getLoggedInSubject().filter { !it }.subscribe {
            primaryManager.flushPendingOps()
            secondaryManager.flushPendingOps()
            badgeDataSource.setPrimaryCount(0)
            badgeDataSource.setSecondaryCount(0)
        })
        disposables.add(blockerDataSet.getAddedEvents().subscribe {
            blockedSubject.onNext(it)
        })
    }

    override fun createTextBlog(
        isPrimary: Boolean,
        content: String,
        location: String,
        uniqueId: String,
        createdAt: Int,
        date: Int
    ): Single<String> {
        // The event fires inside doOnSuccess. It is emitted only after the flow's Single succeeds,
        // and once per subscription to the returned Single.
        return selectManager(isPrimary).addTextComment(content, location, uniqueId, createdAt, date)
            .doOnSuccess { blogId -> newBlogSubject.onNext(BlogCreatedEvent(isPrimary, blogId)) }
    }

    override fun addBlockedUser(userId: String) {
        blockerDataSet.add(userId)
    }

    override fun createVoiceBlog(
        isPrimary: Boolean,
        text: String?,
        location: String?,
        voiceFile: File,
        duration: Int
    ): Observable<UploadResult> {
        // Progress values pass through unchanged. Only an Uploaded result emits a
        // BlogCreatedEvent, using the uploaded file's id as the blog id.
        return selectManager(isPrimary).uploadAudio(text, location, voiceFile, duration)
            .doOnNext {
                if (it is UploadResult.Uploaded) newBlogSubject.onNext(
                    BlogCreatedEvent(
                        isPrimary,
                        it.fileInfo.id
                    )
                )
            }
    }

    override fun updateMediaBlog(blogId: String, isPrimary: Boolean, content: String?, location: String?): Completable {
        return selectManager(isPrimary).editBlogTextAndLocation(blogId, content, location)
    }

    override fun sendTextComment(isPrimary: Boolean, blogId: String, replyToId: String?, lastComment: String?, comment: String): Single<String> {
        return selectManager(isPrimary).addComment(blogId, replyToId, lastComment, comment)
    }

    override fun removeUserId(userId: String) {
        blockerDataSet.remove(userId)
    }

    /**
     * isSaved only selects the flow; the operation with opId is removed from that flow.
     */
    override fun stopBlogOp(isSaved: Boolean, opId: String) {
        selectManager(isSaved).removeOperation(opId)
    }

    override fun createVideoBlog(
        isPrimary: Boolean,
        text: String?,
        location: String?,
        videoFile: File,
        duration: Int
    ): Observable<UploadResult> {
        // Works like createVoiceBlog, but with the flow's video upload.
        return selectManager(isPrimary).uploadVideo(text, location, videoFile, duration)
            .doOnNext {
                if (it is UploadResult.Uploaded) newBlogSubject.onNext(
                    BlogCreatedEvent(
                        isPrimary,
                        it.fileInfo.id
                    )
                )
            }
    }

    override fun fetchChannelBlogs(channel: Channel, pageId: Int, lastSyncTime: String?, side: Boolean): Single<BlogListWrapper> {
        val params = HashMap<String, String>()
        // AdminNotice sends pal_id with a fixed value, while other channels send their code as
        // act. Exactly one of the two keys is set.
        when (channel) {
            Channel.AdminNotice -> params["pal_id"] = "8888"
            else ->
                params["act"] = channel.code.toString()
        }
        // A null or blank sync time is left out of the request entirely.
        if (!lastSyncTime.isNullOrBlank()) {
            params["sync_time"] = lastSyncTime
        }
        // Always queries primaryManager, whatever the channel.
        return primaryManager.fetchBlogReviews(pageId, params, side).map {
            // Admin notices only show up in their own channel.
            if (channel != Channel.AdminNotice) {
                // Removes entries whose title equals the same fixed value used for AdminNotice,
                // changing the wrapper's list in place. ensureIndexed then runs on the shortened
                // list.
                it.blogs.removeAll {
                    it.title == "8888"
                }
                it.ensureIndexed()
            }
            it
        }

    }

    override fun updateSettings(
        forOneSelf: Boolean,
        forPrimaryChat: Boolean,
        refreshView: Boolean,
        blogId: Boolean,
        pollCreated: Boolean,
        isAsc: Boolean,
        hasBounds: Boolean
    ): Single<NotificationSettingsResponse> {
        // Goes straight to restProvider with the flags in the same order, bypassing both flows.
        return restProvider.newPushSettings(forOneSelf, forPrimaryChat, refreshView, blogId, pollCreated, isAsc, hasBounds)
    }

    override fun getBlog(isPrimary: Boolean, blogId: String): BlogItem? {
        return selectManager(isPrimary).getBlogById(blogId)
    }

    override fun deleteComment(isPrimary: Boolean, blogId: String, commentId: String): Completable {
        return selectManager(isPrimary).deleteComment(blogId, commentId)
    }

    override fun sendVoiceComment(
        isPrimary: Boolean,
        blogId: String,
        hash: String?,
        userId: String?,
        audioFile: File,
        createdAt: Int
    ): Observable<UploadResult> {
        // The upload goes through restProvider. Only an Uploaded result registers the comment with
        // the chosen flow, passing the file info, createdAt, hash and userId. Other results are
        // only relayed.
        return restProvider.newVideoUpload(blogId, isPrimary, hash, audioFile, createdAt)
            .doOnNext {
                if (it is UploadResult.Uploaded) {
                    selectManager(isPrimary).addVoiceComment(blogId, it.fileInfo, createdAt, hash, userId)
                }
            }
    }

    override fun deleteImage(blogId: String, isPrimary: Boolean, imageId: String): Completable {
        return selectManager(isPrimary).deleteImage(blogId, imageId)
    }

    override fun getBlogMessages(isPrimary: Boolean, headerId: Boolean, prevIds: Int): Single<BlogListResponse> {
        return restProvider.newSyncBlogPage(isPrimary, headerId, prevIds)
    }

    /**
     * Returns the chosen flow's pending operations, the same list whose size feeds the badge
     * counts.
     */
    override fun getBlogs(isPrimary: Boolean): List<PendingBlogOperation> {
        return selectManager(isPrimary).getPendingOperations()
    }

    override fun uploadImage(
        blogId: String,
        group: Boolean,
        uniqId: String,
        createdAt: Int,
        data: ByteArray
    ): Observable<ImageResult> {
        return restProvider.newByteUpload(blogId, group, uniqId, createdAt, data)
            .doOnNext {
                // The group flag picks the flow that receives the uploaded image metadata.
                if (it is ImageResult.Uploaded) selectManager(group).addImage(blogId, it.imageMetaData)
            }
    }

    override fun loadReviewers(
        isPrimary: Boolean,
        blogId: String,
        lastUpvotedId: Boolean,
        sessionId: Int
    ): Single<PagedList> {
        return selectManager(isPrimary).fetchBlogsPage(blogId, lastUpvotedId, sessionId)
    }

    override fun tipBlog(isPrimary: Boolean, blogId: String, headerId: Int): Single<StatusResponse> {
        return selectManager(isPrimary).fetchBlog(blogId, headerId)
    }

    override fun fetchPage(
        isPrimary: Boolean,
        userId: String,
        blogId: String?,
        startIndex: Int,
        lastSyncTime: String?,
        status: Boolean
    ): Single<BlogListWrapper> {
        // Unlike fetchChannelBlogs, all three keys are always sent. A null blogId becomes "0" and
        // a null lastSyncTime becomes an empty string, so (u1, null, null) gives pal_id=u1,
        // blog_id=0 and an empty sync_time.
        val params = hashMapOf(
            "pal_id" to userId,
            "blog_id" to (blogId ?: "0"),
            "sync_time" to (lastSyncTime ?: "")
        )
        return selectManager(isPrimary).fetchBlogReviews(startIndex, params, status)
    }

    override fun deleteBlog(blogId: String, isPrimary: Boolean): Completable {
        return selectManager(isPrimary).deleteBlog(blogId)
    }

    override fun likeBlog(isPrimary: Boolean, blogId: String, prevIds: Int): Single<*> {
        return selectManager(isPrimary).requestReview(blogId, prevIds)
    }

    override fun refresh(isPrimary: Boolean): Single<Int> {
        // The refreshed count goes to the primary or secondary badge, chosen by the same flag that
        // chose the request.
        return restProvider.newSyncBlogRefresh(isPrimary).doOnSuccess {
            if (isPrimary) badgeDataSource.updatePrimary(it) else badgeDataSource.updateSecondary(it)
        }
    }

    override fun updateTextBlog(blogId: String, isPrimary: Boolean, content: String, date: String): Completable {
        return selectManager(isPrimary).editBlog(blogId, content, date)
    }

    /**
     * status selects the flow whose operation opId is retried.
     */
    override fun startBlogOp(status: Boolean, opId: String) {
        selectManager(status).retryOperation(opId)
    }
}
