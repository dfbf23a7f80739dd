/*
 * Draws one pager page by calling the screen of the nav item at that index, which must lie within
 * the list.
 */
package app.friends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.drawer.NavItem

@OptIn(ExperimentalFoundationApi::class)
class PagerPageContent(private val pages: List<NavItem>) {
    @Composable
    fun Content(pagerScope: PagerScope, page: Int) {
        pages[page].screen()
    }
}
