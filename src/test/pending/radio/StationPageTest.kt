package radio

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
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

/** A station opened from the radio tab shows its programme on air and its podcast episodes. */
@RunWith(RobolectricTestRunner::class)
class StationPageTest {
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
    fun stationShowsOnAirAndEpisodes() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        // The radio tab has loaded its category page, as before a station is opened.
        val tab = RadioListViewModel(parts.data, EnglishRadioApp.getCurrentInstance().container.sessionMgr, parts.context, parts.player)
        assertTrue(waitUntil { tab.getSections().value.isNotEmpty() })

        val viewModel = RadioViewModel(parts.data, parts.player, SavedStateHandle(mapOf("radioId" to "1")))
        parts.show { RadioDetail(upPress = {}, viewModel = viewModel) }
        waitUntil { compose.onAllNodesWithText("Tuesday headlines").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("On air").assertExists()
        compose.onNodeWithText("08:00-09:00").assertExists()
        compose.onNodeWithText("The day's first headlines").assertExists()
        // Episodes come newest first, one section a day.
        compose.onNodeWithText("2026-12-15").assertExists()
        compose.onNodeWithText("Tuesday headlines").assertExists()
        compose.onNodeWithText("Talking about cities").assertExists()
    }
}
