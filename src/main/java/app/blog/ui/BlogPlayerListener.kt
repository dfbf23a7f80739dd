/*
 * Keeps a blog video playing: it starts playback once the player is ready, and on a codec-related
 * error retries once with audio tracks disabled, from the same item and position. selectedState
 * records that the retry happened.
 */
package app.blog.ui

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class BlogPlayerListener(
    private val player: ExoPlayer,
    private val selectedState: MutableState<Boolean>,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && player.playWhenReady) {
            player.play()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // While selectedState is true, and the retry sets it, errors are ignored, so audio is
        // switched off at most once per reset.
        if (selectedState.value) return

        val codecError = error.errorCode == 4003 ||
                (error.message?.contains("MediaCodecAudioRenderer") == true)

        if (codecError) {
            selectedState.value = true
            // Item and position are read before setMediaItem replaces them; with no current item,
            // audio is disabled but nothing is replayed.
            val mediaItem = player.currentMediaItem
            val position = player.currentPosition

            player.trackSelectionParameters =
                player.trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                    .build()

            mediaItem?.let {
                player.setMediaItem(it, position)
                player.prepare()
                player.playWhenReady = true
                player.play()
            }
        }
    }
}
