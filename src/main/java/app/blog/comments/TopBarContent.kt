package app.blog.comments

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import j4.n0_2

class TopBarContent(private val navController: n0_2) {
    @Composable
    fun drawTopBar() {
        // The title comes from the shared UserBlogListComposables instance. Back handling is left
        // to TopBarBackButton.
        TopAppBar(
            title = UserBlogListComposables.instance.getUserTitleLambda(),
            navigationIcon = { TopBarBackButton(navController).drawBackButton() }
        )
    }
}
