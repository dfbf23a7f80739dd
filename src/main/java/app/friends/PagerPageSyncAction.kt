/*
 * Keeps the view model's mode in step with the pager by watching its current page through a
 * snapshot flow and passing each distinct value to a PageIndexCollector.
 */
package app.friends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(ExperimentalFoundationApi::class)
class PagerPageSyncAction(
    private val pagerState: PagerState,
    private val pages: List<Int>,
    private val viewModel: HomeViewModel,
    private val selectedPage: androidx.compose.runtime.State<Int>
) {
    suspend operator fun invoke() {
        // A snapshot flow does not finish on its own, so invoke suspends until its coroutine is
        // cancelled.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect(PageIndexCollector(pages, viewModel, selectedPage))
    }
}
