package voicerecord

/** Whether the recorded clip is being played back. */
enum class PlaybackState {
    PLAYING,
    STOPPED
}
