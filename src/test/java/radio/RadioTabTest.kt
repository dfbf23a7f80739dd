package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.radio4.RadioCategoryScreen
import app.radio4.RadioListViewModel
import com.valsania.englishradio.EnglishRadioApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The radio tab loads the default category page and lists its categories with their stations. */
@RunWith(RobolectricTestRunner::class)
class RadioTabTest : RadioTest() {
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
