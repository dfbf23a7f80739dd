/*
 * Builds the action list shown for one comment of a cached blog and holds the state of one media
 * player. loadMenuItems looks up the comment in the blog cache and adds entries in this order: the
 * comment author, an optional second user, "Comment", and "Delete" for authors. Clicks on these
 * entries report back through the three callback fields. Playback runs separately: progressTicker
 * reposts itself on the main looper while the player plays, and stopPlayback cancels it, releases
 * the player and resets every playback state.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.valsania.englishradio.R
import java.util.Objects

class CommentActionMenu(
    val currentUser: AccountSession,
    val chatUserStore: ChatUserStore,
    val commentRepository: BlogRepository
) {

    val menuItems = ArrayList<MenuItem>()
    var mediaPlayer: MediaPlayer? = null

    var autoPlay: Boolean = true

    /**
     * Receives an action key and an id: "user" and "reply" pass the blog id, while "delete" passes
     * the comment id.
     */
    var onActionSelect: ((String?, String?) -> Unit) = { p, c -> }
    var onUserClick: ((String?) -> Unit) = { c-> }
    var onReplyClick: ((String?) -> Unit) = { p-> }

    /**
     * HashSet.add returns false for an id already present, so each user is requested from the
     * store at most once per instance.
     */
    val loadedUserIds = HashSet<String>()

    val mainHandler = Handler(Looper.getMainLooper())

    val busyState = StateFactory.create(false)
    val pendingState = StateFactory.create(false)

    val playbackPosition = StateFactory.create(null)
    val pausedState = StateFactory.create(false)
    val mutedState = StateFactory.create(false)
    val volumeState = StateFactory.create(0f)

    fun buildUserItem(userId: String, displayName: String, onClick: () -> Unit, onAvatarClick: () -> Unit): MenuItem {
        val item = MenuItem("@$displayName", onClick)
        // The cast throws ClassCastException unless the store is a ChatUserStoreImpl; the avatar
        // URL is read once, when the item is built.
        val url = (chatUserStore as ChatUserStoreImpl).getUser(userId).avatarUrl()
        item.showAvatar = true
        item.avatarUrl = url
        item.avatarRes = R.drawable.ic_default_user
        item.onAvatarClick = onAvatarClick
        return item
    }

    fun loadMenuItems(context: Context, blogId: String, commentId: String) {
        // The list is cleared first, so a missing blog or comment leaves the menu empty rather
        // than stale.
        menuItems.clear()
        val items = ArrayList<MenuItem>()

        val response = commentRepository.getCache(autoPlay).findBlog(blogId)
        response?.comments?.find { it.commentId == commentId }?.let { comment ->
            val palId = comment.palId

            // No profile entry is added for the signed-in user's own comment.
            if (palId != currentUser.userId){
                // Comment author
                if (loadedUserIds.add(palId)) (chatUserStore as ChatUserStoreImpl).requestUser(palId)
                val displayName = comment.displayName ?: ""

                items.add(buildUserItem(palId, displayName, {
                    onUserClick(palId)
                    onActionSelect("user", blogId)
                }, { onUserClick(palId) }))
            }

            // Second pal
            val secondPalId = comment.secondPalId
            if (secondPalId != null) {
                // The user is requested even when the check below rejects the id; for example "0"
                // triggers a request but adds no entry.
                if (loadedUserIds.add(secondPalId)) (chatUserStore as ChatUserStoreImpl).requestUser(secondPalId)

                if (TextParser.parseInt(secondPalId) > 0 && secondPalId != currentUser.userId) {
                    val secondDisplayName = comment.secondDisplayName ?: ""

                    items.add(buildUserItem(secondPalId, secondDisplayName, {
                        onUserClick(secondPalId)
                        onActionSelect("user", blogId)
                    }, { onUserClick(secondPalId) }))
                }
            }

            // Action menu: Comment / Delete (delete only for the logged-in comment or blog author)
            val isLoginMain = currentUser.isLoggedIn()
            // Authorship means writing the comment or owning the blog (metaData.uuid), and it
            // counts only while logged in.
            val isAuthor = isLoginMain &&
                    (palId == currentUser.userId || response.metaData.uuid == currentUser.userId)

            items.add(MenuItem(Objects.requireNonNull(context.getString(R.string.text_comment)), {
                onReplyClick(blogId)
                onActionSelect("reply", blogId)
            }))

            if (isAuthor) items.add(MenuItem(Objects.requireNonNull(context.getString(R.string.text_delete)), {
                onActionSelect("delete", commentId)
            }))
        }


        // Entries are gathered locally and published in one step after the lookup.
        menuItems.addAll(items)
    }

    fun stopPlayback() {
        // The ticker is removed first so it cannot run against a released player; exceptions from
        // stop or release are ignored so the states below are always reset.
        mainHandler.removeCallbacks(progressTicker)
        runCatching { mediaPlayer?.stop() }
        try {
            mediaPlayer?.release()
        } catch (_: Exception) {}
        mediaPlayer = null

        playbackPosition.setValue(null)
        pausedState.update(null, false)
        mutedState.update(null, false)
        volumeState.update(null, 0f)
    }


    fun setPendingState(isLoading: Boolean) {
        pendingState.update(null, isLoading)
    }

    // Publishes the playback position while the player is running
    val progressTicker: Runnable = object : Runnable {
        override fun run() {
            // The ticker reposts only while isPlaying is true, so after a pause or completion it
            // stops and must be posted again.
            mediaPlayer?.takeIf { it.isPlaying }?.let {
                playbackPosition.setValue(it.currentPosition)
                mainHandler.postDelayed(this, 200L)
            }
        }
    }

}
