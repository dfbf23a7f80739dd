package radio

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.radio4.RadioDetail
import app.radio4.RadioViewModel
import org.junit.Assert.assertTrue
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
        assertTrue(waitUntil { viewModel.detailState.value.sections.isNotEmpty() })
        compose.onNodeWithText("On air").assertExists()
        compose.onNodeWithText("08:00-09:00").assertExists()
        compose.onNodeWithText("The day's first headlines").assertExists()
        // Episodes come newest first, one section a day.
        for (text in listOf("2026-12-15", "Tuesday headlines", "Talking about cities")) {
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        }
    }
}
