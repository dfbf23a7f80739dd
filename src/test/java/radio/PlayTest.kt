package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.playback.model.PlaybackStatus
import app.radio4.RadioDetail
import app.radio4.RadioViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A station played from its page: the player bar shows it playing, then paused, then stopped. */
@RunWith(RobolectricTestRunner::class)
class PlayTest : RadioTest() {
    @Test
    fun playPauseAndStopStation() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        parts.loadRadioTab()
        val station = RadioViewModel(parts.data, parts.player, SavedStateHandle(mapOf("radioId" to "3")))
        parts.show { RadioDetail(upPress = {}, viewModel = station) }

        val seen = mutableListOf<PlaybackStatus>()
        parts.player.stateSubject.subscribe { synchronized(seen) { seen.add(it) } }
        compose.onNodeWithContentDescription("Play").performClick()
        // Under Robolectric the audio sink drains at once, so a live stream swings between playing
        // and buffering; the player has to reach PLAYING at least once.
        assertTrue(waitUntil { synchronized(seen) { PlaybackStatus.PLAYING in seen } })
        // The player bar shows the station.
        assertTrue(waitUntil { compose.onAllNodesWithText("Jazz Lounge").fetchSemanticsNodes().isNotEmpty() })

        parts.playCenter!!.pausePlayback()
        assertTrue(waitUntil { compose.onAllNodesWithText("Paused").fetchSemanticsNodes().isNotEmpty() })

        compose.onNodeWithContentDescription("Stop").performClick()
        assertTrue(waitUntil { compose.onAllNodesWithText("Stopped").fetchSemanticsNodes().isNotEmpty() })
        assertTrue(parts.player.stateSubject.value == PlaybackStatus.STOP)
    }
}
