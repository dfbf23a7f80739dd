package app.blog2

import app.blog5.BlogCreatedEvent
import app.blog5.BlogItem
import app.blog5.BlogListWrapper
import app.blog5.Channel
import app.blog5.PendingBlogOperation
import app.feed.response.BlogListResponse
import app.feed.response.NotificationSettingsResponse
import app.feed.response.StatusResponse
import app.net.ImageResult
import app.net.UploadResult
import app.profile.PagedList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.Date

/**
 * Blogs (public) and moments (not public) of the logged-in user and of others: the flag isPublic
 * picks one of the two. Implemented by BlogRepository.
 */
interface BlogDataSource {
    val errorSubject: PublishSubject<String>
    val newBlogSubject: PublishSubject<BlogCreatedEvent>
    val blockedSubject: PublishSubject<String>

    /** Ids of the users whose blogs are hidden. */
    fun getUserIds(): List<String>
    fun addBlockedUser(userId: String)
    fun removeUserId(userId: String)

    /** Fires when cached users were refreshed. */
    fun lastUpdates(): Observable<Date>

    /** Fires with the isPublic flag of the side whose failed operations changed. */
    fun blogListChanges(): Observable<Boolean>

    /** Loads every comment page of the blog into it, then caches it. */
    fun fetchComments(isPublic: Boolean, blog: BlogItem): Single<BlogItem>

    fun getBlog(isPublic: Boolean, blogId: String): BlogItem?

    /** A user's blogs (userId "0": everyone's), one page. */
    fun fetchPage(
        isPublic: Boolean,
        userId: String,
        blogId: String?,
        startIndex: Int,
        lastSyncTime: String?,
        status: Boolean
    ): Single<BlogListWrapper>

    fun fetchChannelBlogs(channel: Channel, pageId: Int, lastSyncTime: String?, side: Boolean): Single<BlogListWrapper>

    fun createTextBlog(
        isPublic: Boolean,
        content: String,
        location: String,
        uniqueId: String,
        createdAt: Int,
        date: Int
    ): Single<String>

    fun createVoiceBlog(isPublic: Boolean, text: String?, location: String?, voiceFile: File, duration: Int): Observable<UploadResult>

    fun createVideoBlog(isPublic: Boolean, text: String?, location: String?, videoFile: File, duration: Int): Observable<UploadResult>

    /** Text and location of a text blog. */
    fun updateTextBlog(blogId: String, isPublic: Boolean, content: String, location: String): Completable

    /** Caption and location of a voice or video blog. */
    fun updateMediaBlog(blogId: String, isPublic: Boolean, text: String?, location: String?): Completable

    fun deleteBlog(blogId: String, isPublic: Boolean): Completable

    fun uploadImage(blogId: String, isPublic: Boolean, uniqId: String, index: Int, data: ByteArray): Observable<ImageResult>

    fun deleteImage(blogId: String, isPublic: Boolean, imageId: String): Completable

    /** review: 1 like, -1 dislike, other: cancel. */
    fun likeBlog(isPublic: Boolean, blogId: String, review: Int): Single<*>

    fun tipBlog(isPublic: Boolean, blogId: String, coins: Int): Single<StatusResponse>

    fun sendTextComment(
        isPublic: Boolean,
        blogId: String,
        replyUserId: String?,
        replyUserNickName: String?,
        comment: String
    ): Single<String>

    fun sendVoiceComment(
        isPublic: Boolean,
        blogId: String,
        replyUserId: String?,
        replyUserNickName: String?,
        audioFile: File,
        secs: Int
    ): Observable<UploadResult>

    fun deleteComment(isPublic: Boolean, blogId: String, commentId: String): Completable

    /** Users who liked (review) or disliked a blog, one page. */
    fun loadReviewers(isPublic: Boolean, blogId: String, review: Boolean, pageId: Int): Single<PagedList>

    /** Operations that failed and can be retried (startBlogOp) or dropped (stopBlogOp). */
    fun getBlogs(isPublic: Boolean): List<PendingBlogOperation>
    fun startBlogOp(isPublic: Boolean, opId: String)
    fun stopBlogOp(isPublic: Boolean, opId: String)

    /** New comments and likes on the user's blogs (syncblog.php act 2). */
    fun getBlogMessages(isPublic: Boolean, displayed: Boolean, page: Int): Single<BlogListResponse>

    /** Count of new blog messages; also updates the badge. */
    fun refresh(isPublic: Boolean): Single<Int>

    fun updateSettings(
        blogComment: Boolean,
        blogReview: Boolean,
        blogTip: Boolean,
        friendBlog: Boolean,
        momentComment: Boolean,
        momentReview: Boolean,
        momentTip: Boolean
    ): Single<NotificationSettingsResponse>
}
