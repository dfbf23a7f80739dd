/*
 * Player stages, STOP by default; the empty companion allows extensions.
 */
package app.playback.model

enum class PlaybackStatus {
    STOP,
    LOADING,
    PLAYING,
    PAUSING,
    FINISHED,
    ;

    companion object
}
