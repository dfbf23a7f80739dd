package app.blog2

import android.content.Context
import app.badge.BadgeDataSource
import app.blacklist.BlacklistManager
import app.blog.ExtendedRequestFactory
import app.blog4.BlogBlockerDataSet
import app.blog5.BlogCreatedEvent
import app.blog5.BlogItem
import app.blog5.BlogListWrapper
import app.blog5.Channel
import app.messaging.MessagingService
import app.net.ImageResult
import app.net.UploadResult
import app.net2.DownloadQueue
import app.session.SessionManager2
import app.user.UserDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.Date
import location.MapMarker
import prefs.SharedPrefsSettings

/**
 * Routes most calls to one of two BlogReviewFlow instances chosen by the boolean flag, and merges
 * the event streams of both into the shared subjects below.
 */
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

    /**
     * Read from the data set on every access, so it reflects adds and removes at once.
     */
    override val blockedUsers: List<String>
        get() = blockerDataSet.getBlockedUsers()

    private val disposables = CompositeDisposable()

    private fun queryPage(isPrimary: Boolean, id: String, lastId: String): Single<List<BlogItem>> {
        return selectManager(isPrimary).fetchBlogDetails(id, lastId)
    }

    private fun selectManager(isPrimary: Boolean):BlogReviewFlow{
        return if (isPrimary)primaryManager else secondaryManager
    }

    override fun saveBlog(isPrimary: Boolean, blog: BlogItem): Single<BlogItem> {
        return Single.create { em ->
            // Requests comment pages one after another until an empty page arrives, then caches the blog.
            val procSubject = BehaviorSubject.create<String>()
            procSubject.onNext(blog.lastCommentId)
            // Only one id is pushed per response, so switchMap never cancels a request in flight
            // and pages arrive strictly in order.
            disposables.add(procSubject.switchMapMaybe { last ->
                queryPage(isPrimary, blog.ownerId, last).toMaybe()
            }.subscribe({
                // An empty page is the only stop condition; the blog is cached and returned only
                // after every page has been merged into it.
                if (it.isEmpty()) {
                    procSubject.onComplete()
                    selectManager(isPrimary).cacheBlog(blog)
                    em.onSuccess(blog)
                } else {
                    blog.insertComments(it)
                    // The next request starts from the id after insertComments has run, so this
                    // must come after the insert.
                    procSubject.onNext(blog.lastCommentId)
                }
            }, {
                // Any failed page fails the whole save; comments already inserted stay on the blog
                // object and it is not cached.
                em.onError(it)
            }))
        }

    }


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
    override val syncTimeSubject: PublishSubject<Date> = PublishSubject.create()
    override val errorSubject: PublishSubject<String> = PublishSubject.create()
    override val newBlogSubject: PublishSubject<BlogCreatedEvent> = PublishSubject.create()
    override val toggleSubject: PublishSubject<Boolean> = PublishSubject.create()
    override val blockedSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Kotlin runs initializers in source order, so this block must stay below the two managers,
     * the subjects and disposables; moved higher, bindSubscriptions would see them still null.
     */
    init {
        bindSubscriptions()
    }

    private fun bindSubscriptions() {
        disposables.add(primaryManager.usersUpdatedSubject.subscribe {
            syncTimeSubject.onNext(Date())
        })
        disposables.add(secondaryManager.usersUpdatedSubject.subscribe {
            syncTimeSubject.onNext(Date())
        })
        disposables.add(primaryManager.blogUpdatedSubject.subscribe {
            errorSubject.onNext(it)
        })
        disposables.add(secondaryManager.blogUpdatedSubject.subscribe {
            errorSubject.onNext(it)
        })


        // The badge shows how many operations the manager still holds; toggleSubject tells
        // listeners which side refreshed (true for primary).
        disposables.add(primaryManager.refreshSubject.subscribe {
            badgeDataSource.setPrimaryCount(primaryManager.pendingOperations.size)
            toggleSubject.onNext(true)
        })

        disposables.add(secondaryManager.refreshSubject.subscribe {
            badgeDataSource.setSecondaryCount(secondaryManager.pendingOperations.size)
            toggleSubject.onNext(false)
        })

        // Both managers are flushed before their badges are zeroed, so no later refresh leaves a
        // stale count.
        disposables.add(session.logoutEvents.subscribe {
            primaryManager.flushPendingOps()
            secondaryManager.flushPendingOps()
            badgeDataSource.setPrimaryCount(0)
            badgeDataSource.setSecondaryCount(0)
        })
        disposables.add(blockerDataSet.changes.subscribe {
            blockedSubject.onNext(it)
        })
    }

    override fun createBlog(
        isPrimary: Boolean,
        content: String,
        location: String,
        uniqueId: String,
        createdAt: Int,
        date: Int
    ): Single<String> {
        return selectManager(isPrimary).addTextComment(content, location, uniqueId, createdAt, date)
            .doOnSuccess { blogId -> newBlogSubject.onNext(BlogCreatedEvent(isPrimary, blogId)) }
    }

    override fun addBlockedUser(userId: String) {
        blockerDataSet.add(userId)
    }

    override fun uploadAudio(
        isPrimary: Boolean,
        blogId: String?,
        content: String?,
        audioFile: File,
        createdAt: Int
    ): Observable<UploadResult> {
        return selectManager(isPrimary).uploadAudio(blogId, content, audioFile, createdAt)
            .doOnNext {
                // Progress and other non-final results pass through unchanged; only a finished
                // upload announces a new blog.
                if (it is UploadResult.Uploaded) newBlogSubject.onNext(
                    BlogCreatedEvent(
                        isPrimary,
                        it.fileInfo.id
                    )
                )
            }
    }

    override fun updateBlog(blogId: String, isPrimary: Boolean, content: String, location: String): Completable {
        return selectManager(isPrimary).editBlogTextAndLocation(blogId, content, location)
    }

    override fun addComment(isPrimary: Boolean, blogId: String, replyToId: String?, lastComment: String?, comment: String): Single<BlogItem> {
        return selectManager(isPrimary).addComment(blogId, replyToId, lastComment, comment)
    }

    override fun removeBlockedUser(userId: String) {
        blockerDataSet.remove(userId)
    }

    override fun cancelUpload(isSaved: Boolean, opId: String) {
        selectManager(isSaved).removeOperation(opId)
    }

    override fun uploadVideo(
        isPrimary: Boolean,
        blogId: String?,
        text: String?,
        videoFile: File,
        createdAt: Int
    ): Observable<UploadResult> {
        return selectManager(isPrimary).uploadVideo(blogId, text, videoFile, createdAt)
            .doOnNext {
                if (it is UploadResult.Uploaded) newBlogSubject.onNext(
                    BlogCreatedEvent(
                        isPrimary,
                        it.fileInfo.id
                    )
                )
            }
    }

    override fun fetchChannel(channel: Channel, pageId: Int, lastSyncTime: String?, side: Boolean): Single<BlogListWrapper> {
        val params = HashMap<String, String>()
        when (channel) {
            // The admin channel is selected by pal_id instead of act, so the two keys are never
            // sent together.
            Channel.AdminNotice -> params["pal_id"] = "8888"
            else ->
                params["act"] = channel.code.toString()
        }
        // A null or blank sync time leaves the key out entirely, unlike fetchPalBlogs, which
        // always sends it.
        if (!lastSyncTime.isNullOrBlank()) {
            params["sync_time"] = lastSyncTime
        }
        // Channels are always fetched through the primary manager, whatever side is passed.
        return primaryManager.fetchBlogReviews(pageId, params, side).map {
            // Admin notices only show up in their own channel.
            if (channel != Channel.AdminNotice) {
                // Items titled with the same value used as the admin pal_id are dropped from every
                // other channel, and ensureIndexed runs only after that removal.
                it.blogs.removeAll {
                    it.title == "8888"
                }
                it.ensureIndexed()
            }
            it
        }

    }

    override fun fetchFeed(
        forOneSelf: Boolean,
        forPrimaryChat: Boolean,
        refreshView: Boolean,
        blogId: Boolean,
        pollCreated: Boolean,
        isAsc: Boolean,
        hasBounds: Boolean
    ): Single<List<BlogItem>> {
        return restProvider.newPushSettings(forOneSelf, forPrimaryChat, refreshView, blogId, pollCreated, isAsc, hasBounds)
    }

    override fun getBlog(isPrimary: Boolean, blogId: String): BlogItem {
        return selectManager(isPrimary).getBlogById(blogId)
    }

    override fun deleteComment(isPrimary: Boolean, blogId: String, commentId: String): Completable {
        return selectManager(isPrimary).deleteComment(blogId, commentId)
    }

    override fun sendAudio(
        isPrimary: Boolean,
        blogId: String,
        hash: String?,
        userId: String?,
        audioFile: File,
        createdAt: Int
    ): Observable<UploadResult> {
        return restProvider.newVideoUpload(blogId, isPrimary, hash, audioFile, createdAt)
            .doOnNext {
                // The file goes up through restProvider first; the voice comment is added to the
                // manager only once that upload reports Uploaded.
                if (it is UploadResult.Uploaded) {
                    selectManager(isPrimary).addVoiceComment(blogId, it.fileInfo, createdAt, hash, userId)
                }
            }
    }

    override fun attachImage(blogId: String, isPrimary: Boolean, imageId: String): Completable {
        return selectManager(isPrimary).deleteImage(blogId, imageId)
    }

    override fun fetchBlogs(isPrimary: Boolean, headerId: Boolean, prevIds: Int): Single<List<BlogItem>> {
        return restProvider.newSyncBlogPage(isPrimary, headerId, prevIds)
    }

    override fun getSavedBlogs(isPrimary: Boolean): List<BlogItem> {
        return selectManager(isPrimary).pendingOperations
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
                // The group flag picks the manager, the same way isPrimary does elsewhere.
                if (it is ImageResult.Uploaded) selectManager(group).addImage(blogId, it.imageMetaData)
            }
    }

    override fun fetchLikes(
        isPrimary: Boolean,
        blogId: String,
        lastUpvotedId: Boolean,
        sessionId: Int
    ): Single<List<BlogItem>> {
        return selectManager(isPrimary).fetchBlogsPage(blogId, lastUpvotedId, sessionId)
    }

    override fun fetchBlogStats(isPrimary: Boolean, blogId: String, headerId: Int): Single<BlogItem> {
        return selectManager(isPrimary).fetchBlog(blogId, headerId)
    }

    override fun fetchPalBlogs(
        isPrimary: Boolean,
        userId: String,
        blogId: String?,
        startIndex: Int,
        lastSyncTime: String?,
        status: Boolean
    ): Single<List<BlogItem>> {
        // A null blogId is sent as "0" and a null sync time as an empty string, so all three keys
        // are always present.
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

    override fun fetchReplies(isPrimary: Boolean, blogId: String, prevIds: Int): Single<List<BlogItem>> {
        return selectManager(isPrimary).requestReview(blogId, prevIds)
    }

    override fun fetchBlogCount(isPrimary: Boolean): Single<Int> {
        // The badge is updated only on success; an error leaves the previous count.
        return restProvider.newSyncBlogRefresh(isPrimary).doOnSuccess {
            if (isPrimary) badgeDataSource.updatePrimary(it) else badgeDataSource.updateSecondary(it)
        }
    }

    override fun editBlog(blogId: String, isPrimary: Boolean, content: String?, date: String?): Completable {
        return selectManager(isPrimary).editBlog(blogId, content, date)
    }

    override fun cancelOperation(status: Boolean, opId: String) {
        selectManager(status).retryOperation(opId)
    }
}
