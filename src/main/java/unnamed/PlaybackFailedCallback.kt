/*
 * Defers a failure report for the captured playback position until invoked.
 */
package unnamed

class PlaybackFailedCallback(
	val playback: AndroidAutoPlayback,
	val position: Long,
) : () -> Unit {

	override fun invoke() {
		AndroidAutoPlayback.failed(playback, position)
	}
}
