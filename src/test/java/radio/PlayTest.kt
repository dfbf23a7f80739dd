package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.playback.model.PlaybackStatus
import app.radio4.PlayCenterViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A station opened from the radio tab and played: the player bar shows it playing, then paused, then stopped. */
@RunWith(RobolectricTestRunner::class)
class PlayTest : RadioTest() {
    @Test
    fun playPauseAndStopStation() {
        val activity = startProgram()
        assertTrue(waitUntil { compose.onAllNodesWithText("Late Morning Jazz").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("Late Morning Jazz").performClick()

        val player = appPlayer()
        val seen = mutableListOf<PlaybackStatus>()
        player.stateSubject.subscribe { synchronized(seen) { seen.add(it) } }
        assertTrue(waitUntil { compose.onAllNodesWithText("On air").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithContentDescription("Play").performClick()
        // Under Robolectric the audio sink drains at once, so a live stream swings between playing
        // and buffering (the bar then shows no button); the player has to reach PLAYING at least once.
        assertTrue(waitUntil { synchronized(seen) { PlaybackStatus.PLAYING in seen } })
        // The player bar shows the station.
        assertTrue(waitUntil { compose.onAllNodesWithText("Jazz Lounge").fetchSemanticsNodes().isNotEmpty() })

        ViewModelProvider(activity)[PlayCenterViewModel::class.java].pausePlayback()
        assertTrue(waitUntil { compose.onAllNodesWithText("Paused").fetchSemanticsNodes().isNotEmpty() })

        compose.onNodeWithContentDescription("Stop").performClick()
        assertTrue(waitUntil { compose.onAllNodesWithText("Stopped").fetchSemanticsNodes().isNotEmpty() })
        assertTrue(player.stateSubject.value == PlaybackStatus.STOP)
    }
}
