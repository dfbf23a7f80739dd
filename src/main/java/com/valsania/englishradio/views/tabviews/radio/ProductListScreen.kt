/*
 * Shows a titled, scrollable product list with a loading bar, and opens a detail route when a row
 * is tapped. Everything comes from ProductListViewModel: the title, the product list and a loading
 * flow. The screen asks for a page once on entry if the list is empty, and again whenever one of
 * the last three rows is composed. A tap stores the product in the view model's cache before
 * navigating, so the detail screen can find it by id.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.valsania.englishradio.R
import unnamed.AppTheme
import unnamed.GetMoreEpisodes
import unnamed.canNavigateFrom
import unnamed.rememberChannelState
import kotlin.text.isBlank

@Composable
fun ProductListScreen(
    state: GetMoreEpisodes,
    from: NavBackStackEntry,
    viewModel: ProductListViewModel = hiltViewModel()
) {
    val channelState = rememberChannelState(state)
    val isLoading by viewModel.loadingState().collectAsState()
    
    // A blank saved title falls back to the string resource. A missing title argument lands here
    // too, because the view model decodes an absent argument as an empty string.
    val title = viewModel.getTitle().ifBlank {
        state.context.getString(R.string.title_activity_product)
    }
    // Load the first page only when nothing was cached for this list
    LaunchedEffect(Unit) {
        if (viewModel.getProducts().isEmpty()) {
            viewModel.loadNextPage()
        }
    }

    AppTheme {
        Column() {
            Text(text = title)
            if (isLoading) {
                LinearProgressIndicator()
            }
            LazyColumn() {
                // Rows are keyed by product id, so existing rows keep their state when a new page
                // is appended.
                itemsIndexed(viewModel.getProducts(), key = { _, product -> product.id }) { index, product ->
                    // Infinite scroll: when near end, load next page
                    LaunchedEffect(index, viewModel.getProducts().size) {
                        // With 50 products, rows at index 47, 48 and 49 pass this check. Extra
                        // calls are ignored by the view model while a load is running or after the
                        // end of the list is reached.
                        if (index >= viewModel.getProducts().size - 3) {
                            viewModel.loadNextPage()
                        }
                    }
                    ProductRow(product) {
                        // A product without its own link falls back to the list's content URL.
                        // When both are blank, the tap does nothing.
                        val url = product.link?.takeIf { it.isNotBlank() } ?: viewModel.getContentUrl()
                        if (!url.isBlank()) {
                            viewModel.cacheProduct(product)
                            if (canNavigateFrom(from)) {
                                // The id and the URL are encoded so that slashes and other
                                // reserved characters inside them do not split the route into
                                // extra segments.
                                channelState.navController.navigate(
                                    "radio/product/detail/" + Uri.encode(product.id) + "/" + Uri.encode(url)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
