/*
 * Fills the scaffold's content slot with the blog list, stretched to the full available size and
 * pinned to the top start.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.blog.ui.BlogListView
import app.blog.ui.BlogListViewModel
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.layout.fillMaxSize

internal class SettingsScaffoldContentLambda(
    private val navController: NavController,
    private val entry: NavBackStackEntry,
    private val blogViewModel: BlogListViewModel
) {

    @Composable
    fun content(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The scaffold padding is not applied on the Box but handed on to BlogListView, which
            // decides how to use it.
            BlogListView(navController, entry, blogViewModel, paddingValues)
        }
    }
}
