/*
 * Tears down a MediaPlayer held in Compose state when the effect is disposed, then clears the
 * player reference and both boolean flags.
 */
package find

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class MediaPlayerReleaser(
    private val scope: DisposableEffectScope,
    private val playerState: MutableState<MediaPlayer?>,
    private val playbackState: MutableState<Boolean>,
    private val playingState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // Stop and release are guarded separately, so a throwing stop still lets release and the
        // state reset run.
        runCatching {
            getPlayer(playerState)?.stop()
        }
        runCatching {
            getPlayer(playerState)?.release()
        }
        setPlayer(playerState, null)
        setPlaybackFlag(playbackState, false)
        setPlayingFlag(playingState, false)
    }
}
