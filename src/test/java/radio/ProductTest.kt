package radio

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.radio4.ProductDetailScreen
import app.radio4.ProductListScreen
import app.radio4.ProductPlayerViewModel
import app.radio4.RadioSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product section's list, then one product's page with its text and media. */
@RunWith(RobolectricTestRunner::class)
class ProductTest : RadioTest() {
    @Test
    fun productListAndProductPage() {
        val parts = RadioParts(ApplicationProvider.getApplicationContext())
        val listUrl = "/ajax/liveradio/get_product_list.php?cid=lessons"
        val list = RadioSearchViewModel(parts.context, parts.data,
            SavedStateHandle(mapOf("parentId" to "lessons", "contentUrl" to listUrl, "title" to "Daily lessons")))
        parts.show {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "list") {
                composable("list") { ProductListScreen(nav, it, list) }
                composable("radio/product/detail/{productId}/{contentUrl}") {}
            }
        }
        assertTrue(waitUntil { compose.onAllNodesWithText("Ordering coffee").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("Daily lessons").assertExists()
        compose.onNodeWithText("Asking the way").assertExists()

        val page = ProductPlayerViewModel(parts.context, parts.data, parts.player,
            SavedStateHandle(mapOf("productId" to "p1", "contentUrl" to list.products.first().url)))
        parts.show {
            ProductDetailScreen(rememberNavController(), page)
        }
        assertTrue(waitUntil { page.getProduct().html != null })
        assertEquals("<p>A: A coffee, please.</p><p>B: Here you are.</p>", page.getProduct().html)
        assertTrue(page.getProduct().mediaUrl!!.endsWith("/stream/lesson1.wav"))
        assertTrue(compose.onAllNodesWithText("Ordering coffee").fetchSemanticsNodes().isNotEmpty())
    }
}
