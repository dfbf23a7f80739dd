package radio

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.radio4.RadioCategoryScreen
import app.radio4.RadioListViewModel
import com.valsania.englishradio.EnglishRadioApp
import app.playback2.SessionHolder
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The radio tab loads the default category page and lists its categories with their stations. */
@RunWith(RobolectricTestRunner::class)
class RadioTabTest {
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
    fun radioTabListsCategoriesAndStations() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        val sessionMgr = EnglishRadioApp.getCurrentInstance().container.sessionMgr
        val viewModel = RadioListViewModel(parts.data, sessionMgr, parts.context, parts.player)
        parts.show {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { RadioCategoryScreen(nav, it, viewModel = viewModel) }
            }
        }
        waitUntil { compose.onAllNodesWithText("Music").fetchSemanticsNodes().isNotEmpty() }
        // Category titles, the tiles of a plain category (their subtitles) and the rows of a
        // category with playlists (station title and programme on air).
        compose.onNodeWithText("News").assertExists()
        compose.onNodeWithText("News around the clock").assertExists()
        compose.onNodeWithText("Talk and reports").assertExists()
        compose.onNodeWithText("Music").assertExists()
        compose.onNodeWithText("Late Morning Jazz").assertExists()
    }
}
