/*
 * Draws the list screen's TopAppBar with a shared title lambda and a back button, opting in to the
 * experimental Material 3 API that TopAppBar requires.
 */
package app.blog.comments

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class TopBarContent(private val navController: NavController) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun drawTopBar() {
        TopAppBar(
            title = UserBlogListComposables.instance.getUserTitleLambda(),
            navigationIcon = { TopBarBackButton(navController).drawBackButton() }
        )
    }
}
