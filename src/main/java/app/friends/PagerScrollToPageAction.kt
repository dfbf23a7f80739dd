/*
 * Animates the pager to the target page unless the pager is already both settled on that page and
 * showing it as current.
 */
package app.friends

import androidx.compose.foundation.pager.PagerState

class PagerScrollToPageAction(private val pagerState: PagerState, private val page: Int) {
    suspend operator fun invoke() {
        if (pagerState.settledPage != page || pagerState.currentPage != page) {
            pagerState.animateScrollToPage(page)
        }
    }
}
