package radio

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The radio tab's product section opens its list, and a product there opens its page. */
@RunWith(RobolectricTestRunner::class)
class ProductTest : RadioTest() {
    @Test
    fun productListAndProductPage() {
        startProgram()
        assertTrue(waitUntil { compose.onAllNodesWithText("Music").fetchSemanticsNodes().isNotEmpty() })
        // The tab's list (the first scrolling node; station rows scroll sideways inside it) shows the
        // section once its products have come.
        val tab = compose.onAllNodes(hasScrollToNodeAction()).onFirst()
        assertTrue(waitUntil { tab.performTouchInput { swipeUp() }; compose.onAllNodesWithText("Daily lessons").fetchSemanticsNodes().isNotEmpty() })
        tab.performScrollToNode(hasText("Daily lessons"))
        // The section's arrow, right of its title, opens the list.
        tapRightmostButton(compose.onNodeWithText("Daily lessons").fetchSemanticsNode().boundsInRoot.center.y)

        assertTrue(waitUntil { compose.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isNotEmpty() })
        assertTrue(waitUntil { compose.onAllNodesWithText("Asking the way").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("Daily lessons").assertExists()

        compose.onNodeWithText("Ordering coffee").performClick()
        // The product's page: its title in the bar and over its text, and its description.
        assertTrue(waitUntil { compose.onAllNodesWithText("Words for the cafe.").fetchSemanticsNodes().isNotEmpty() })
        assertEquals(2, compose.onAllNodesWithText("Ordering coffee").fetchSemanticsNodes().size)
    }
}
