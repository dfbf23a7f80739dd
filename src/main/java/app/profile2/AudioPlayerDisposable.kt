/*
 * Cleanup for a disposable effect: stops and releases the shared MediaPlayer, then clears it and
 * resets the playing and avatar-menu flags.
 */
package app.profile2

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class AudioPlayerDisposable(
    val scope: DisposableEffectScope,
    val voicePlayer: MutableState<MediaPlayer?>,
    val voicePlayingState: MutableState<Boolean>,
    val avatarMenuShown: MutableState<Boolean>
) : DisposableEffectResult {

    override fun dispose() {
        // Separate runCatching blocks mean a throwing stop() still lets release() and the state
        // resets run.
        runCatching {
            voicePlayer.value?.stop()
        }
        runCatching {
            voicePlayer.value?.release()
        }
        voicePlayer.value = null
        voicePlayingState.value = false
        avatarMenuShown.value = false
    }
}
