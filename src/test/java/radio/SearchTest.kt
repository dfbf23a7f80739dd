/*
 * Opens the program and taps the top bar's unlabelled right-hand button to reach station search.
 * It then checks that typing a query filters stations by name and that clearing the query shows
 * the empty-list text.
 */
package radio

import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stations are searched by name from the radio tab's search icon; clearing the query clears the list. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : RadioTest() {
    @Test
    fun searchByNameAndEmptyQuery() {
        startProgram()
        assertTrue(waitUntil { compose.onAllNodesWithText("Music").fetchSemanticsNodes().isNotEmpty() })
        // The search icon is the top bar's right-hand button.
        tapRightmostButton()
        // The tap only starts the screen change, so the test waits for the query field's tag
        // before typing into it.
        assertTrue(waitUntil { compose.onAllNodesWithTag("radio_search_query").fetchSemanticsNodes().isNotEmpty() })

        compose.onNodeWithTag("radio_search_query").performTextInput("jazz")
        assertTrue(waitUntil { compose.onAllNodesWithText("Jazz Lounge").fetchSemanticsNodes().isNotEmpty() })
        // This check runs as soon as a match appears, so the non-matching station must already be
        // filtered out.
        compose.onNodeWithText("City News Radio").assertDoesNotExist()

        compose.onNodeWithTag("radio_search_query").performTextClearance()
        // An empty query shows the empty-list text rather than every station.
        assertTrue(waitUntil { compose.onAllNodesWithText("No items in the list").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("Jazz Lounge").assertDoesNotExist()
    }
}
