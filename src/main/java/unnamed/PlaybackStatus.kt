/*
 * PlaybackStatus: the program's playback status (app.playback.model.PlaybackStatus).
 */
package unnamed

typealias PlaybackStatus = app.playback.model.PlaybackStatus
