/*
 * Backs a screen that lists all comments of one blog post. It reads the blog id and the public
 * flag from the SavedStateHandle, seeds currentBlog from the BlogDataSource cache or from a bare
 * BlogPost, and starts a comment load during construction. Each user action (like, tip, text or
 * voice comment, delete) checks login, calls an Rx method on BlogDataSource, observes on the main
 * thread and adds the subscription to the inherited queue. On success most handlers re-read the
 * cached blog with refreshBlog and call touchLastUpdate, and on failure they show the error
 * message. Text and voice comments go to whatever target pendingAction holds, so the UI must call
 * setPendingActionState before sending.
 */
package app.blog.comments

import androidx.compose.ui.geometry.Rect
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import blog.BlogPost
import app.imagebrowser.ImageItem
import app.imagebrowser.ImageBrowserState
import app.blog5.BlogInfoWrapper
import app.net.UploadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.profile.UserMetaData
import app.blog2.BlogDataSource
import app.session.Session
import app.session.SessionManager2
import app.blog.ui.BlogAction
import app.blog.ui.CommentController
import app.user.UserDataSource
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * The savedStateHandle is not kept as a property; it is read only by the initializers for the two
 * route arguments.
 */
class BlogAllCommentsViewModel(
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {
    /**
     * Turns \r\n and lone \r into \n, then trims surrounding whitespace, so "  hi\r\nthere\r "
     * becomes "hi\nthere". The \r\n replacement must run first, or each pair would become two
     * newlines.
     */
    private fun normalizeNewlines(raw: String): String =
        raw.replace("\r\n", "\n")
            .replace("\r", "\n")
            .trim()

    /**
     * Both route arguments are required: if either key is missing, !! throws during construction.
     */
    private val blogId: String = savedStateHandle.get<String>("blogId")!!
    private val ispublicParam: String = savedStateHandle.get<String>("ispublic")!!
    /**
     * Only the exact string "1" counts as public; "true", "0" or any other value gives false.
     */
    private val isPublic: Boolean = ispublicParam == "1"
    /**
     * Set to true after a successful comment load, send or delete, and never reset to false in
     * this class.
     */
    var loaded: Boolean = false
        private set

    /**
     * The session is read once here, when the controller is built.
     */
    private val commentManager =
        CommentController(sessionMgr.getSession(), userDataSource, blogDataSource)
    /**
     * Assigned in init before loadBlog reads it, then replaced by refreshBlog and by a successful
     * loadBlog.
     */
    private var currentBlog: BlogInfoWrapper
    /**
     * Both send methods return without sending while this is neither AddComment nor ReplyUser, and
     * a successful send resets it to None.
     */
    var pendingAction: BlogAction = BlogAction.None
        private set
    private val isTextSending = MutableStateFlow(false)
    private val isCommentSending = MutableStateFlow(false)
    private val isVoiceSending = MutableStateFlow(false)
    /**
     * Holds the composer text. sendTextComment writes the normalized text back and clears it only
     * on success, so a failed send keeps the text for a retry.
     */
    private val commentText = MutableStateFlow("")
    private val commentTextDraft = MutableStateFlow("")
    private val isTipSending = MutableStateFlow(false)
    /**
     * Both callbacks start as no-ops, so a check that fires before the UI registers one only
     * returns early.
     */
    private var onNotEnoughCoins: () -> Unit = {}
    private var onNotLoggedIn: () -> Unit = {}

    /**
     * Order matters: currentBlog must be assigned before loadBlog, because loadBlog builds its
     * placeholder from it, and the controller's sort flag is set before the load starts.
     */
    init {
        commentManager.setSortNewest(isPublic)
        currentBlog = blogDataSource.getBlog(isPublic, blogId)
            ?: BlogInfoWrapper(BlogPost(blogId, "0", isPublic))
        loadBlog()
    }

    fun isLoggedIn(): Boolean = sessionMgr.isLoggedIn()

    fun isPublicBlog(): Boolean = isPublic

    fun getCommentManager(): CommentController = commentManager

    fun getBlogId(): String = blogId

    /**
     * Falls back to 0 when no user settings are stored, so tipBlog then treats any positive amount
     * as unaffordable.
     */
    fun getCoinBalance(): Int = sessionMgr.store().getUserSettings()?.points ?: 0

    fun getCommentTextFlow(): StateFlow<String> = commentText

    fun getTipSendingFlow(): StateFlow<Boolean> = isTipSending

    fun getVoiceSendingFlow(): StateFlow<Boolean> = isVoiceSending

    fun getBlogState(lastUpdate: Date?): BlogInfoWrapper = currentBlog

    fun getCurrentUser(): Session = sessionMgr.getSession()

    fun getCurrentUserId(): String = getCurrentUser().userId

    fun getUserInfo(userId: String): UserMetaData = userDataSource.getUser(userId)

    fun setOnNotEnoughCoins(callback: () -> Unit) {
        onNotEnoughCoins = callback
    }

    fun setOnNotLoggedIn(callback: () -> Unit) {
        onNotLoggedIn = callback
    }

    fun setCommentText(value: String) {
        commentText.value = value
    }

    fun setPendingActionState(action: BlogAction) {
        pendingAction = action
    }

    /**
     * Returns true when the user is NOT logged in, after calling onNotLoggedIn, so callers write
     * "if (requireLogin()) return".
     */
    fun requireLogin(): Boolean {
        if (!sessionMgr.isLoggedIn()) {
            val cb = onNotLoggedIn
            cb()
            return true
        }
        return false
    }

    /**
     * True only for a valid session whose user id appears in mentions with approved not equal to
     * true; false and null both count. Returns false when the session is invalid.
     */
    fun hasUnreadOthersComments(): Boolean {
        if (!getCurrentUser().isValid()) return false
        val blogInfo = currentBlog
        val items = blogInfo.mentions
        return items.any { it.palId == getCurrentUser().userId && it.approved != true }
    }

    fun toggleBlogLike() {
        if (requireLogin()) return
        // The value sent is 0 when hasUnreadOthersComments is true and 1 otherwise.
        val like = if (hasUnreadOthersComments()) 0 else 1
        queue.add(
            blogDataSource.likeBlog(isPublic, blogId, like)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        // Re-reads the cached blog instead of reloading comments; if the cache has
                        // no entry, the old currentBlog stays.
                        refreshBlog()
                        touchLastUpdate()
                    },
                    Consumer { err ->
                        showMessage(err.message ?: "")
                    },
                ),
        )
    }

    /**
     * Logged-out users and amounts of zero or less are ignored silently, without the onNotLoggedIn
     * callback that toggleBlogLike uses. A balance of 5 with coins 10 calls onNotEnoughCoins and
     * sends nothing.
     */
    fun tipBlog(coins: Int, onSuccess: (() -> Unit)?) {
        if (!sessionMgr.isLoggedIn() || coins <= 0) return
        if (getCoinBalance() < coins) {
            onNotEnoughCoins()
            return
        }
        // Reset to false on both the success path and the error path, so one finished call never
        // leaves it stuck at true.
        isTipSending.value = true
        queue.add(
            blogDataSource.tipBlog(isPublic, blogId, coins)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { status ->
                        isTipSending.value = false
                        AnalyticsManager.getInstance().logger.logEvent(
                            name = "blog_reward_success",
                            params = mapOf(
                                "blog_id" to blogId,
                                "target_user_id" to currentBlog.title,
                                "gift_currency" to "coin",
                                "gift_amount" to coins,
                                "gift_type" to "blog_tip",
                            ),
                            triggerSource = "BlogAllCommentsViewModel.tipBlog.success",
                        )
                        // A non-null status replaces the stored coin balance, and the session is
                        // persisted so the new balance survives. A null status leaves the balance
                        // untouched.
                        status.status?.let { points ->
                            sessionMgr.store().getUserSettings()?.points = points
                            sessionMgr.persistSession()
                        }
                        status.count?.let { cnt ->
                            currentBlog.metaData.width = cnt
                        }
                        refreshBlog()
                        touchLastUpdate()
                        // Runs last, after the balance and currentBlog are updated, so the caller
                        // sees the new state.
                        onSuccess?.invoke()
                    },
                    Consumer { err ->
                        isTipSending.value = false
                        showMessage(err.message ?: "")
                    },
                ),
        )
    }

    fun openImageBrowser(
        imageId: String,
        sourceFrame: Rect?,
        sourceCornerRadiusPx: Float,
    ) {
        // Prefers the freshest cached blog and falls back to currentBlog.
        val blog = blogDataSource.getBlog(isPublic, blogId) ?: currentBlog
        val images = blog.images
        val index = images.indexOfFirst { it.imageId == imageId }
        // An imageId not found among the blog's images makes the call a no-op, and the browser
        // state is not cleared.
        if (index < 0) return
        // Cleared first, so the index, selection and image list below are set on fresh state.
        imageBrowserDataSource.clear()
        imageBrowserDataSource.index = index
        imageBrowserDataSource.setSelection(sourceFrame, sourceCornerRadiusPx)
        // Keeps the blog's image order, so index points at the tapped image. A blank thumbUrl
        // falls back to the full imageUrl.
        imageBrowserDataSource.setImages(
            images.map { image ->
                ImageItem(
                    id = image.imageId,
                    imageUrl = image.imageUrl,
                    thumbnailUrl = image.thumbUrl.ifBlank { image.imageUrl },
                    width = image.imageWidth,
                    height = image.imageHeight,
                )
            },
        )
    }

    /**
     * Checks run in this order: empty text after normalizing, then login, then a valid target. A
     * logged-out user gets no onNotLoggedIn callback here.
     */
    fun sendTextComment() {
        val msg = normalizeNewlines(commentText.value)
        if (msg.isEmpty()) return
        if (!isLoggedIn()) return
        // Written back before the target check, so the normalized text is stored even when no
        // target is set.
        commentText.value = msg
        // The target blog comes from AddComment or ReplyUser; any other pendingAction returns
        // without sending.
        val targetBlogId = (pendingAction as? BlogAction.AddComment)?.blogId
            ?: (pendingAction as? BlogAction.ReplyUser)?.blogId
            ?: return
        val replyPalId = (pendingAction as? BlogAction.ReplyUser)?.replyUserId
        val replyNickName = (pendingAction as? BlogAction.ReplyUser)?.replyUserNickName
        // Replying to yourself is sent as a plain comment. When replyPalId equals the current user
        // id, isSelfReply is true, so takeIf gives null for both the id and the nickname, and
        // is_reply is false.
        val isSelfReply = replyPalId == getCurrentUser().userId
        // A fresh id that ties the action event to its result event in analytics; it is not sent
        // to the server.
        val pendingId = UUID.randomUUID().toString()
        val isReply = !replyPalId.isNullOrBlank() && !isSelfReply
        AnalyticsManager.getInstance().logger.logEvent(
            name = "blog_comment_action",
            params = mapOf(
                "blog_id" to targetBlogId,
                "pending_id" to pendingId,
                "comment_type" to "text",
                "is_reply" to isReply,
            ),
            triggerSource = "BlogAllCommentsViewModel.sendTextComment",
        )
        setVisible(true)
        queue.add(
            blogDataSource.sendTextComment(
                isPublic,
                targetBlogId,
                replyPalId.takeIf { !isSelfReply },
                replyNickName.takeIf { !isSelfReply },
                msg,
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        setVisible(false)
                        AnalyticsManager.getInstance().logger.logEvent(
                            name = "blog_comment_result",
                            params = mapOf(
                                "blog_id" to targetBlogId,
                                "pending_id" to pendingId,
                                "comment_type" to "text",
                                "is_reply" to isReply,
                                "result" to "success",
                            ),
                            triggerSource = "BlogAllCommentsViewModel.sendTextComment.success",
                        )
                        // Text and pendingAction are cleared only on success. After an error both
                        // remain, so the same send can be retried.
                        commentText.value = ""
                        isTextSending.value = false
                        pendingAction = BlogAction.None
                        refreshBlog()
                        loaded = true
                        touchLastUpdate()
                    },
                    Consumer { err ->
                        setVisible(false)
                        AnalyticsManager.getInstance().logger.logEvent(
                            name = "blog_comment_result",
                            params = mapOf(
                                "blog_id" to targetBlogId,
                                "pending_id" to pendingId,
                                "comment_type" to "text",
                                "is_reply" to isReply,
                                "result" to "failed",
                                "error_code" to (err.localizedMessage ?: err.message ?: "unknown"),
                            ),
                            triggerSource = "BlogAllCommentsViewModel.sendTextComment.failure",
                        )
                        showMessage(err.message ?: "")
                    },
                ),
        )
    }

    /**
     * Works like sendTextComment but has no text check and sets isVoiceSending. Success goes
     * through SendVoiceCommentCallback, because the upload stream can emit progress before its
     * final result.
     */
    fun sendVoiceComment(audioFile: File, voiceSecs: Int) {
        if (!sessionMgr.isLoggedIn()) return
        val targetBlogId = (pendingAction as? BlogAction.AddComment)?.blogId
            ?: (pendingAction as? BlogAction.ReplyUser)?.blogId
            ?: return
        val replyPalId = (pendingAction as? BlogAction.ReplyUser)?.replyUserId
        val replyNickName = (pendingAction as? BlogAction.ReplyUser)?.replyUserNickName
        val isSelfReply = replyPalId == getCurrentUser().userId
        val pendingId = UUID.randomUUID().toString()
        val isReply = !replyPalId.isNullOrBlank() && !isSelfReply
        AnalyticsManager.getInstance().logger.logEvent(
            name = "blog_comment_action",
            params = mapOf(
                "blog_id" to targetBlogId,
                "pending_id" to pendingId,
                "comment_type" to "voice",
                "is_reply" to isReply,
            ),
            triggerSource = "BlogAllCommentsViewModel.sendVoiceComment",
        )
        // Reset to false by the error handler, or by SendVoiceCommentCallback once the upload is
        // done.
        isVoiceSending.value = true
        queue.add(
            blogDataSource.sendVoiceComment(
                isPublic,
                targetBlogId,
                replyPalId.takeIf { !isSelfReply },
                replyNickName.takeIf { !isSelfReply },
                audioFile,
                voiceSecs,
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SendVoiceCommentCallback(targetBlogId, pendingId, isReply, voiceSecs, this),
                    Consumer { err ->
                        isVoiceSending.value = false
                        AnalyticsManager.getInstance().logger.logEvent(
                            name = "blog_comment_result",
                            params = mapOf(
                                "blog_id" to targetBlogId,
                                "pending_id" to pendingId,
                                "comment_type" to "voice",
                                "is_reply" to isReply,
                                "voice_secs" to voiceSecs,
                                "result" to "failed",
                                "error_code" to (err.localizedMessage ?: err.message ?: "unknown"),
                            ),
                            triggerSource = "BlogAllCommentsViewModel.sendVoiceComment.failure",
                        )
                        showMessage(err.message ?: "")
                    },
                ),
        )
    }

    /**
     * The server call uses the blogId argument, while the refreshBlog that follows re-reads this
     * screen's own blog.
     */
    fun deleteComment(blogId: String, commentId: String) {
        if (!isLoggedIn()) return
        setVisible(true)
        queue.add(
            blogDataSource.deleteComment(isPublic, blogId, commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setVisible(false)
                        refreshBlog()
                        loaded = true
                        touchLastUpdate()
                    },
                    Consumer { err ->
                        setVisible(false)
                        showMessage(err.message ?: "")
                    },
                ),
        )
    }

    /**
     * Reads only the data source's cached copy and makes no request of its own. A null result
     * keeps currentBlog as it is.
     */
    fun refreshBlog() {
        blogDataSource.getBlog(isPublic, blogId)?.let { currentBlog = it }
    }

    /**
     * Loads comments through the CommentController for a placeholder built from the current
     * metadata, and replaces currentBlog with the result as a whole.
     */
    fun loadBlog() {
        setVisible(true)
        val placeholder = BlogInfoWrapper(currentBlog.metaData)
        // The likes and dislikes come with the blog, not with its comments, and the loaded blog
        // is cached in its place: they are carried over.
        placeholder.mentions = currentBlog.mentions
        placeholder.tags = currentBlog.tags
        queue.add(
            commentManager.loadComments(placeholder)
                .subscribe(
                    Consumer {
                        setVisible(false)
                        currentBlog = it
                        loaded = true
                        touchLastUpdate()
                    },
                    Consumer { err ->
                        setVisible(false)
                        // An error without a localized message shows nothing.
                        err.localizedMessage?.let { showMessage(it) }
                    },
                ),
        )
    }

    /**
     * Receives each emission of the voice upload stream. Because it is nested in the view model,
     * it may write the view model's private flows and private setters.
     */
    internal class SendVoiceCommentCallback(
        private val blogId: String,
        private val pendingId: String,
        private val isReply: Boolean,
        private val voiceSecs: Int,
        private val viewModel: BlogAllCommentsViewModel,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            // Used as a statement, this when needs no else branch: Progress is ignored, and only
            // Uploaded logs success and updates the view model.
            when (response) {
                is UploadResult.Progress -> {
                    // progress updates are ignored
                }
                is UploadResult.Uploaded -> {
                    AnalyticsManager.getInstance().logger.logEvent(
                        name = "blog_comment_result",
                        params = mapOf(
                            "blog_id" to blogId,
                            "pending_id" to pendingId,
                            "comment_type" to "voice",
                            "is_reply" to isReply,
                            "voice_secs" to voiceSecs,
                            "result" to "success",
                        ),
                        triggerSource = "BlogAllCommentsViewModel.sendVoiceComment.success",
                    )
                    // The sending flag is cleared only here, so it stays true through any progress
                    // events until the upload finishes or fails.
                    viewModel.isVoiceSending.value = false
                    viewModel.isCommentSending.value = false
                    // Resetting the target means the next send needs a new setPendingActionState
                    // call.
                    viewModel.pendingAction = BlogAction.None
                    viewModel.refreshBlog()
                    viewModel.loaded = true
                    viewModel.touchLastUpdate()
                }
            }
        }
    }
}
