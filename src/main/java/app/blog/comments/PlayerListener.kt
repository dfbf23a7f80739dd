/*
 * Mirrors player events into the Compose state shared with the fullscreen screen. onEvents
 * refreshes duration, position and progress unless the slider is being dragged, matching the
 * polling loop. State changes refresh timing and resume playback once ready. Size and play
 * callbacks feed the layout and the play icon.
 */
package app.blog.comments

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

/**
 * 播放器监听器：同步时长、进度、视频尺寸与播放状态
 */
class PlayerListener(
    private val player: ExoPlayer,
    private val duration: MutableLongState,
    private val position: MutableLongState,
    private val videoSizePx: MutableState<Size?>,
    private val isPlaying: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val progress: MutableFloatState
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // The same clamping and division as the polling loop; an unknown or zero duration yields
        // progress 0.
        if (!isDragging.value) {
            duration.longValue = player.duration.coerceAtLeast(0L)
            position.longValue = player.currentPosition.coerceAtLeast(0L)
            progress.floatValue = if (duration.longValue > 0) {
                (position.longValue.toFloat() / duration.longValue).coerceIn(0f, 1f)
            } else 0f
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Once ready with playWhenReady set, play is called again. BUFFERING and READY refresh
        // duration and position regardless of dragging, but leave progress alone.
        if (playbackState == Player.STATE_READY && player.playWhenReady) {
            // 自动播放
            player.play()
        }
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            duration.longValue = player.duration.coerceAtLeast(0L)
            position.longValue = player.currentPosition.coerceAtLeast(0L)
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val w = videoSize.width
        // Sizes with a non-positive width or height are ignored, so the last valid size, or null,
        // is kept.
        if (w > 0) {
            val h = videoSize.height
            if (h > 0) {
                videoSizePx.value = Size(w.toFloat(), h.toFloat())
            }
        }
    }

    override fun onIsPlayingChanged(isPlayingChanged: Boolean) {
        isPlaying.value = isPlayingChanged
    }
}
