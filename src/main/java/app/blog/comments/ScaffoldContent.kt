package app.blog.comments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.blog.ui.BlogListView
import j4.n0_2
import j4.z_2

class ScaffoldContent(
    private val navController: n0_2,
    private val from: z_2,
    private val controller: UserMomentListViewModel,
    private val isLoading: State<Boolean>
) {
    @Composable
    fun drawBody(paddingValues: PaddingValues) {
        // While loading, BlogNotFoundView fills the padded area instead of the list.
        if (isLoading.value) {
            BlogNotFoundView(Modifier.fillMaxSize().padding(paddingValues))
        } else {
            // paddingValues is passed through so the list applies the Scaffold insets itself.
            BlogListView(navController, from, controller, paddingValues)
        }
    }
}
