/*
 * Starts the program and opens a station by tapping its tile's subtitle. It then checks the
 * station page's on-air block and scrolls its episode list to a day heading and two episode
 * titles.
 */
package radio

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A station opened from the radio tab shows its programme on air and its podcast episodes. */
@RunWith(RobolectricTestRunner::class)
class StationPageTest : RadioTest() {
    @Test
    fun stationShowsOnAirAndEpisodes() {
        startProgram()
        assertTrue(waitUntil { compose.onAllNodesWithText("News around the clock").fetchSemanticsNodes().isNotEmpty() })
        // The tile is found by its subtitle, not its title.
        compose.onNodeWithText("News around the clock").performClick()

        assertTrue(waitUntil { compose.onAllNodesWithText("On air").fetchSemanticsNodes().isNotEmpty() })
        // The on-air block shows the programme's time range and its title.
        compose.onNodeWithText("08:00-09:00").assertExists()
        compose.onNodeWithText("The day's first headlines").assertExists()
        // Episodes come newest first, one section a day.
        for (text in listOf("2026-12-15", "Tuesday headlines", "Talking about cities")) {
            // The list may not be composed yet, so each pass waits for a scrollable node first.
            assertTrue(waitUntil { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() })
            // onNode needs exactly one scrollable node to match, and performScrollToNode fails if
            // the text never appears, so the scroll itself serves as the check.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        }
    }
}
