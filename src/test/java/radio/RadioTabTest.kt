package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program starts on its radio tab, which loads the default category page: categories and their stations. */
@RunWith(RobolectricTestRunner::class)
class RadioTabTest : RadioTest() {
    @Test
    fun radioTabListsCategoriesAndStations() {
        startProgram()
        assertTrue(waitUntil { compose.onAllNodesWithText("Music").fetchSemanticsNodes().isNotEmpty() })
        // Category titles, the tiles of a plain category (their subtitles) and the rows of a
        // category with playlists (station title and programme on air).
        compose.onNodeWithText("News").assertExists()
        compose.onNodeWithText("News around the clock").assertExists()
        compose.onNodeWithText("Talk and reports").assertExists()
        compose.onNodeWithText("Late Morning Jazz").assertExists()
    }
}
