package radio

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.playback.model.PlaybackStatus
import app.radio4.RadioDetail
import app.radio4.RadioListViewModel
import app.radio4.RadioViewModel
import com.valsania.englishradio.EnglishRadioApp
import app.playback2.SessionHolder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A station played from its page: the player bar shows it playing, then paused, then stopped. */
@RunWith(RobolectricTestRunner::class)
class PlayTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start().pointAppHere()
    }

    @After
    fun stopServer() {
        server.stop()
        // One media session per id in a process: the app makes one player; each test makes its own.
        SessionHolder.getSession()?.release()
    }

    @Test
    fun playPauseAndStopStation() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        val tab = RadioListViewModel(parts.data, EnglishRadioApp.getCurrentInstance().container.sessionMgr, parts.context, parts.player)
        assertTrue(waitUntil { tab.getSections().value.isNotEmpty() })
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
