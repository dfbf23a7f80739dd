/*
 * Polls a voice recorder model in one of two loops, chosen by mode. Mode 0 publishes playback
 * progress as a fraction, and any other mode counts recorded seconds. Each loop returns at once if
 * its state is not already active.
 */
package unnamed

class PlayerPositionPoller(private val mode: Int, private val owner: VoiceRecorderViewModel) {
    suspend fun run() {
        when (mode) {
            0 -> {
                // Publishes playback progress every 100 ms while playing
                if (owner.playbackState.value != PlayerState.PLAYING) return
                while (true) {
                    Delays.delay(100L)
                    val pos = owner.player?.currentPosition ?: 0
                    // A missing player gives 0 / 1 = 0 instead of a division by zero.
                    val dur = owner.player?.duration ?: 1
                    owner.amplitude.post(pos.toFloat() / dur)
                    if (owner.playbackState.value != PlayerState.PLAYING) break
                }
            }
            else -> {
                // Counts recorded seconds and stops at the limit
                if (!owner.isRecording.value) return
                while (true) {
                    Delays.delay(1000L)
                    val seconds = owner.elapsedSeconds.value + 1
                    owner.elapsedSeconds.post(seconds)
                    // With a limit of 60, the 60th tick posts 60 and then stops the recording.
                    if (seconds >= owner.maxDurationSeconds) {
                        owner.stopRecording()
                        break
                    }
                    if (!owner.isRecording.value) break
                }
            }
        }
    }
}
