/*
 * Chooses the Scaffold body from the shared loading state. While loading it shows BlogNotFoundView
 * filling the padded area; otherwise it shows BlogListView with the same controller the FAB uses.
 */
package app.blog.comments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.blog.ui.BlogListView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class ScaffoldContent(
    private val navController: NavController,
    private val from: NavBackStackEntry,
    private val controller: UserMomentListViewModel,
    private val isLoading: State<Boolean>
) {
    @Composable
    fun drawBody(paddingValues: PaddingValues) {
        if (isLoading.value) {
            BlogNotFoundView(Modifier.fillMaxSize().padding(paddingValues))
        } else {
            // Unlike the loading branch, this branch hands the padding to BlogListView as an
            // argument instead of applying it as a modifier here.
            BlogListView(navController, from, controller, paddingValues)
        }
    }
}
