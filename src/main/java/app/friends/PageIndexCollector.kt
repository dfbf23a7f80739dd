/*
 * Maps each emitted pager index to a mode and sets it on the view model when it differs from the
 * current selection.
 */
package app.friends

import kotlinx.coroutines.flow.FlowCollector

class PageIndexCollector(
    private val pages: List<Int>,
    private val viewModel: HomeViewModel,
    private val selectedPage: androidx.compose.runtime.State<Int>
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        // An out-of-range index, such as 5 with three pages, falls back to mode 1.
        val mode = pages.getOrNull(page) ?: 1
        if (mode != selectedPage.value) {
            viewModel.setMode(mode)
        }
    }
}
