package app.radio4

import androidx.compose.ui.Modifier
import K.PaddingValues
import K.padding
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.state.RadioChannelState
import androidx.compose.runtime.State

/**
 * Renders the scrollable body of the category screen.
 *
 * @param navigator Drives navigation to radio, product list, and product detail.
 * @param backStackEntry Passed along with every navigator call.
 * @param viewModel Source of category data and section state.
 * @param drawerOpenState Read to inform the list of drawer open state.
 * @param searchActiveState Read to inform the list of search-active state.
 */
class CategoryScreenBodyContent(
    private val navigator: RadioChannelState,
    private val backStackEntry: NavBackStackEntry,
    private val viewModel: RadioListViewModel,
    private val drawerOpenState: State<Boolean>,
    private val searchActiveState: State<Boolean>,
) {
    @Composable
    fun renderBody(innerPadding: PaddingValues) {
        // Both flags are read here and passed down as plain booleans, so the list receives values
        // rather than the states.
        val isDrawerOpen = drawerOpenState.readDrawerOpen()
        val isSearchActive = searchActiveState.readSearchActive()

        // Every callback forwards to the navigator with the same backStackEntry; parentId and
        // productId both become longId. innerPadding is applied as the list's padding.
        renderRadioCategoryList(
            isDrawerOpen = isDrawerOpen,
            isSearchActive = isSearchActive,
            onSelectCategory = { id ->
                navigator.navigateToRadio(radioChannelLongId = id, backstackEntry = backStackEntry)
            },
            onOpenContent = { parentId, contentUrl, title ->
                navigator.navigateToProductList(
                    longId = parentId,
                    contentUrl = contentUrl,
                    title = title,
                    backstackEntry = backStackEntry,
                )
            },
            onOpenProductDetail = { productId, contentUrl ->
                navigator.navigateToProductDetail(
                    longId = productId,
                    contentUrl = contentUrl,
                    backstackEntry = backStackEntry,
                )
            },
            categoryViewModel = viewModel,
            modifier = Modifier.padding(innerPadding),
        )
    }
}
