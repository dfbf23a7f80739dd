/*
 * Backs the comment UI of a blog with three parts that share the session and data sources:
 * expansion and pin flags exposed as StateFlows, voice-comment playback through a single
 * MediaPlayer, and a per-comment action menu. Playback state is keyed by blog and comment id.
 * playComment either toggles the current player or releases it and prepares a new one, and
 * releasePlayer resets every playback flow. loadMenu rebuilds menuItems from the cached blog,
 * routing taps to callbacks that callers set beforehand with the setters.
 */
package app.blog.ui

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import app.blog2.BlogDataSource
import app.blog5.BlogInfoWrapper
import app.drawer.ActionItem
import app.session.Session
import app.user.UserDataSource
import app.util.Logger
import app.util.parseIntOrZero
import blog.BlogCommentMetaData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CommentController(
    private val session: Session,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource
) {

    // -----------------------------
    // StateFlows
    // -----------------------------
    private val _expanded = MutableStateFlow(false)
    private val _pinned = MutableStateFlow(false)

    /**
     * Read-only views of the flags; only setExpanded and setPinned change them.
     */
    val expanded: StateFlow<Boolean> get() = _expanded
    val pinned: StateFlow<Boolean> get() = _pinned

    // -----------------------------
    // Menu items list
    // -----------------------------
    val menuItems = mutableListOf<ActionItem>()

    // -----------------------------
    // Disposables
    // -----------------------------
    private val disposables = CompositeDisposable()

    // -----------------------------
    // Sort & callbacks
    // -----------------------------
    private var sortNewest = true
    /**
     * Callbacks default to no-ops, so menu taps made before a setter is called do nothing.
     */
    private var onUserClick: (String) -> Unit = {}
    private var onCommentAction: (BlogAction) -> Unit = {}
    private var onReplyAction: (String, String) -> Unit = { _, _ -> }

    // -----------------------------
    // Known users
    // -----------------------------
    private val knownUserIds = hashSetOf<String>()

    // -----------------------------
    // Audio playback state
    // -----------------------------
    private val _currentCommentKey = MutableStateFlow<String?>(null)
    private val _playing = MutableStateFlow(false)
    private val _loading = MutableStateFlow(false)
    private val _progress = MutableStateFlow(0f)

    /**
     * At most one player exists; it is replaced only after releasePlayer has stopped and released
     * the previous one.
     */
    private var player: MediaPlayer? = null
    /**
     * Main-looper handler, so progressUpdater and its delayed reposts run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    val currentCommentKey: StateFlow<String?> get() = _currentCommentKey
    val playing: StateFlow<Boolean> get() = _playing
    val loading: StateFlow<Boolean> get() = _loading
    val progress: StateFlow<Float> get() = _progress

    // Progress updater
    private val progressUpdater = object : Runnable {
        override fun run() {
            val p = player ?: return
            // Player calls can throw when the player is in an illegal state; any exception
            // silently ends the updates.
            try {
                if (p.isPlaying) {
                    // Duration is clamped to at least 1 so it is never a zero divisor; for
                    // example, position 3000 of duration 12000 gives progress 0.25.
                    val dur = p.duration.coerceAtLeast(1)
                    val pos = p.currentPosition
                    _progress.value = pos.toFloat() / dur.toFloat()
                    // The updater reschedules itself every 200 ms only while playing; once
                    // playback is paused or finished, the loop ends on its own.
                    handler.postDelayed(this, 200)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun commentKey(comment: BlogCommentMetaData): String {
        // The key joins both ids, so blog 12 with comment 7 gives "12_7", and equal comment ids on
        // different blogs stay distinct.
        return "${comment.blogId}_${comment.commentId}"
    }

    fun playComment(comment: BlogCommentMetaData) {
        // The comment's content is the audio URL; null, empty or whitespace-only content does
        // nothing.
        val url = comment.content?.trim() ?: return
        if (url.isBlank()) return

        val key = commentKey(comment)

        // Same comment → toggle play/pause
        if (_currentCommentKey.value == key) {
            val p = player ?: return
            // A player that is still preparing can't be toggled; the prepared listener starts it.
            if (_loading.value) return
            try {
                if (p.isPlaying) {
                    p.pause()
                    _playing.value = false
                    handler.removeCallbacks(progressUpdater)
                } else {
                    p.start()
                    _playing.value = true
                    handler.post(progressUpdater)
                }
            } catch (e: Exception) {
                // Any failure while toggling drops the player and resets all playback flows to
                // idle.
                releasePlayer()
            }
            return
        }

        // New comment → stop existing playback
        releasePlayer()
        // State is set before preparing so the UI shows this comment as loading at once;
        // releasePlayer above has already cleared the previous key.
        _currentCommentKey.value = key
        _playing.value = false
        _loading.value = true
        _progress.value = 0f

        try {
            val mp = MediaPlayer()
            // The player is stored before setup so releasePlayer in the catch block or in the
            // listeners can reach it.
            player = mp

            mp.setDataSource(url)
            mp.setOnPreparedListener { p ->
                _loading.value = false
                _playing.value = true
                _progress.value = 0f
                // Playback starts only when asynchronous preparation finishes; until then _loading
                // blocks toggling.
                p.start()
                handler.post(progressUpdater)
            }
            mp.setOnCompletionListener {
                // Finishing resets everything, including the current key, so tapping the same
                // comment again starts it fresh.
                releasePlayer()
            }
            mp.setOnErrorListener { _, _, _ ->
                releasePlayer()
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                true
            }

            mp.prepareAsync()

        } catch (e: Exception) {
            Logger.error(e)
            releasePlayer()
        }
    }

    fun setOnCommentAction(cb: (BlogAction) -> Unit) {
        onCommentAction = cb
    }

    fun setOnReplyAction(cb: (String, String) -> Unit) {
        onReplyAction = cb
    }

    fun setOnUserClick(cb: (String) -> Unit) {
        onUserClick = cb
    }

    fun setSortNewest(newest: Boolean) {
        // This value is also the first argument passed to getBlog, fetchComments and
        // deleteComment.
        sortNewest = newest
    }

    private fun releasePlayer() {
        // Callbacks are removed first so progressUpdater can't touch a released player. Stop and
        // release are guarded separately, so a failing stop still lets release run.
        handler.removeCallbacks(progressUpdater)
        try {
            player?.stop()
        } catch (_: Exception) {}
        try {
            player?.release()
        } catch (_: Exception) {}

        player = null
        _currentCommentKey.value = null
        _playing.value = false
        _loading.value = false
        _progress.value = 0f
    }

    /** Stops the voice comment that is playing and releases its player. */
    fun stop() {
        releasePlayer()
    }

    /** Drops the reply entries that loadMenu built. */
    fun clearReply() {
        menuItems.clear()
    }

    /** Deletes the comment on the server (sortNewest holds the blog's isPublic, see setSortNewest). */
    fun removeComment(comment: BlogCommentMetaData) {
        disposables.add(
            blogDataSource.deleteComment(sortNewest, comment.blogId, comment.commentId)
                .subscribe({}, { Logger.error(it) })
        )
    }

    fun setExpanded(v: Boolean) {
        _expanded.value = v
    }

    fun setPinned(v: Boolean) {
        _pinned.value = v
    }

    // -----------------------------
    // Load comments from datasource
    // -----------------------------
    fun loadComments(blog: BlogInfoWrapper): Single<BlogInfoWrapper> {
        return blogDataSource.fetchComments(sortNewest, blog)
    }

    private fun buildMenuItem(
        userId: String,
        subCommentTitle: String,
        actionCallback: () -> Unit,
        menuIconCallback: () -> Unit
    ): ActionItem {
        // The entry text is the given title prefixed with @; a title of "hi" gives "@hi".
        val m = ActionItem("@$subCommentTitle", actionCallback)
        // Tapping the entry's icon reports the user click.
        m.update(null, 0, menuIconCallback)
        return m
    }

    // -----------------------------
    // Load menu for a specific comment
    // -----------------------------
    fun loadMenu(
        context: Context,
        blogId: String,
        commentId: String
    ) {
        // The menu is cleared first, so a blog or comment that can't be found leaves it empty
        // rather than stale.
        menuItems.clear()
        // Items gather in a separate list and are added in one call at the end.
        val newItems = mutableListOf<ActionItem>()

        val blog = blogDataSource.getBlog(sortNewest,blogId) ?: return
        val comment =
            blog.comments?.firstOrNull { it.commentId == commentId } ?: return

        // Top poster
        if (comment.palId != session.userId) {
            // add returns false for ids already seen, so each user's fetch is requested at most
            // once per controller.
            if (knownUserIds.add(comment.palId))
                userDataSource.requestUserFetch(comment.palId)

            newItems += buildMenuItem(
                userId = comment.palId,
                subCommentTitle = comment.subject.orEmpty(),
                actionCallback = {
                    onCommentAction(BlogAction.ReplyUser(
                        blogId,
                        comment.palId,
                        comment.subject
                    ))
                },
                menuIconCallback = {
                    onUserClick(comment.palId)
                }
            )
        }

        // Source user
        val sourceId = comment.source ?: null
        if (sourceId != null) {
            if (knownUserIds.add(sourceId))
                userDataSource.requestUserFetch(sourceId)

            // The source entry needs an id that parses above zero and is not the current user; "0"
            // or a non-numeric id is skipped, though its fetch was still requested above.
            if (sourceId.parseIntOrZero() > 0 && sourceId != session.userId) {
                newItems += buildMenuItem(
                    userId = sourceId,
                    subCommentTitle = comment.status.orEmpty(),
                    actionCallback = {
                        onCommentAction(BlogAction.ReplyUser(
                            blogId,
                            sourceId,
                            comment.status
                        ))
                    },
                    menuIconCallback = {
                        onUserClick(sourceId)
                    }
                )
            }
        }

        // Permission for reply
        val canReplyComment = session.isValid() &&
                    (comment.palId == session.userId || blog.title == session.userId)

        // Add comment is always offered. Reply is offered only when the session is valid and the
        // user wrote the comment or equals the blog's title field.
        newItems += ActionItem(
            context.getString(com.valsania.englishradio.R.string.add_comment),
            { onCommentAction(BlogAction.AddComment(blogId)) }
        )

        if (canReplyComment) {
            newItems += ActionItem(
                context.getString(com.valsania.englishradio.R.string.reply),
                { onReplyAction(blogId, commentId) }
            )
        }

        // The menu is filled in one call, after every entry has been built.
        menuItems.addAll(newItems)
    }
}
