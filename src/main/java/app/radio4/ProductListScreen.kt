/*
 * Shows a section's product list inside the app theme with a back bar and a snackbar host.
 * Products, title and contentUrl are read from the view model. The list itself drives paging: it
 * loads the first page on entry when nothing is loaded, and the next page each time the last row
 * is composed.
 */
package app.radio4

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState
import app.theme.EnglishRadioTheme

/**
 * The products of one section (parentId, contentUrl and title come from the route), loaded page by
 * page; a tap opens the product's page.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ProductListScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    viewModel: RadioSearchViewModel = hiltViewModel(),
) {
    val snackbar = rememberSnackbarManagerState(viewModel)
    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // A list already cached for this section shows at once; the first page is loaded then.
        if (viewModel.products.isEmpty()) viewModel.loadNextPage()
    }
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(viewModel.title) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = ProductListComposables.backIconLambda)
                    },
                )
            },
            snackbarHost = { SnackbarHost(snackbar.getSnackbarHostState(), snackbar = ProductListComposables.contentLambda) },
        ) { padding ->
            val products = viewModel.products
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 8.dp)) {
                itemsIndexed(products) { index, product ->
                    ProductRowView(product) {
                        viewModel.onProductClick(product)
                        // A product without its own url opens with the section's contentUrl. Both
                        // id and url are URI-encoded, so slashes in them stay inside one route
                        // segment.
                        val url = product.url ?: viewModel.contentUrl
                        navController.navigate("radio/product/detail/${Uri.encode(product.id)}/${Uri.encode(url)}")
                    }
                    // Each composition of the last row calls loadNextPage. For example, with 20
                    // products, composing index 19 asks for more.
                    if (index == products.size - 1) viewModel.loadNextPage()
                }
            }
        }
    }
}
