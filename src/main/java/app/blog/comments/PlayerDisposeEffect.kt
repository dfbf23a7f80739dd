/*
 * Cleanup for when the comments screen's effect leaves composition. It releases the player and
 * stops the comment manager. It then stores the blog id and a timestamp in the current back stack
 * entry's saved state and logs the close.
 */
package app.blog.comments

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import app.util.Logger

class PlayerDisposeEffect(
    private val player: ExoPlayer,
    private val viewModel: BlogAllCommentsViewModel,
    private val navController: NavController
) : DisposableEffectResult {
    override fun dispose() {
        player.release()
        viewModel.getCommentManager().stop()
        navController.currentBackStackEntry?.savedStateHandle?.set(
            "blogCommentsUpdatedBlogId",
            viewModel.getBlogId()
        )
        // The millisecond timestamp differs on each close, so two closes for the same blog still
        // store different values; with no current entry, nothing is stored.
        navController.currentBackStackEntry?.savedStateHandle?.set(
            "blogCommentsUpdatedNonce",
            System.currentTimeMillis()
        )
        Logger.log("[BlogUI][Thread] blogId=${viewModel.getBlogId()} action=close")
    }
}
