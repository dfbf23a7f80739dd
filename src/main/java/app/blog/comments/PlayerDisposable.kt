/*
 * Cleanup result for one effect run: it detaches that run's listener first, then releases its
 * player.
 */
package app.blog.comments

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * 移除监听器并释放播放器
 */
class PlayerDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.release()
    }
}
