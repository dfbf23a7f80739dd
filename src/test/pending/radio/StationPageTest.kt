package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.radio4.RadioDetail
import app.radio4.RadioViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A station opened from the radio tab shows its programme on air and its podcast episodes. */
@RunWith(RobolectricTestRunner::class)
class StationPageTest : RadioTest() {
    @Test
    fun stationShowsOnAirAndEpisodes() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        parts.loadRadioTab()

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
