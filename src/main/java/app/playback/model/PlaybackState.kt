/*
 * Player snapshot: item, status, position, duration and queue; defaults describe a stopped, empty
 * player.
 */
package app.playback.model

data class PlaybackState(
    val item: MediaItem = MediaItem(),
    val status: PlaybackStatus = PlaybackStatus.STOP,
    val position: Long = 0L,
    val duration: Long = 0L,
    val isPlaying: Boolean = false,
    val mode: PlayMode = PlayMode(),
)
