/*
 * Teardown returned from a DisposableEffect: when the effect leaves composition, it detaches the
 * lifecycle observer and the player listener, releases the player, stops playback in the view
 * model and clears the pending reply.
 */
package app.blog.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class BlogPlayerDisposable(
    private val owner: LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleObserver,
    private val player: ExoPlayer,
    private val listener: BlogPlayerListener,
    private val viewModel: BlogListViewModel,
    private val replyState: CommentController,
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        player.removeListener(listener)
        player.release()
        viewModel.stopPlayback()
        replyState.clearReply()
    }
}
