/*
 * Draws one row of the search results and drives paging. invoke looks up the entry by index and
 * renders it with StationItem; a tap goes to the supplied onStation if one is present, otherwise
 * it navigates to radio/<id> only when Permissions allows navigation from the given origin.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import unnamed.CatalogEntry
import unnamed.ContextBindingState
import unnamed.Permissions

class RadioSearchItemContent(
    private val items: List<CatalogEntry>,
    private val onStation: ((String) -> Unit)?,
    private val channelState: ContextBindingState,
    private val from: NavBackStackEntry,
    private val viewModel: RadioSearchViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val vm = items[index]
        StationItem(
            vm = vm,
            onStation = { id ->
                if (onStation != null) {
                    onStation.invoke(id)
                } else if (Permissions.canNavigate(from)) {
                    NavController.e(channelState.navController, "radio/$id")
                }
            }
        )

        // Loads the next page once the last item is shown
        LaunchedEffect(index, viewModel.getRadioList().size, viewModel.getNeedsPaginationControl()) {
            // Keys include list size, so the check reruns after a page arrives; loadMore runs only
            // when this row is last and the pagination flag is false, for example index 19 of 20
            // rows.
            val lastIndex = viewModel.getRadioList().lastIndex
            if (index == lastIndex && !viewModel.getNeedsPaginationControl()) {
                viewModel.loadMore()
            }
        }
    }
}
