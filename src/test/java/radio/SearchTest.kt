package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.radio4.RadioSearchScreen
import app.radio4.SearchViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stations are searched by name; clearing the query clears the list. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : RadioTest() {
    @Test
    fun searchByNameAndEmptyQuery() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        val viewModel = SearchViewModel(parts.context, parts.data)
        parts.show {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "radio/search") {
                composable("radio/search") { RadioSearchScreen(nav, it, viewModel) }
            }
        }
        compose.onNodeWithTag("radio_search_query").performTextInput("jazz")
        assertTrue(waitUntil { compose.onAllNodesWithText("Jazz Lounge").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("City News Radio").assertDoesNotExist()

        compose.onNodeWithTag("radio_search_query").performTextClearance()
        assertTrue(waitUntil { viewModel.radios.isEmpty() })
        compose.onNodeWithText("Jazz Lounge").assertDoesNotExist()
        compose.onNodeWithText("No items in the list").assertExists()
    }
}
