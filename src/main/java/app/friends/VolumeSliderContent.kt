/*
 * Shows the blog list with the view model's post helper and the given padding, and routes the
 * list's scroll callback into the first menu's animated offset value.
 */
package app.friends

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog.ui.BlogListView

class VolumeSliderContent(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry,
    private val viewModel: HomeViewModel,
    private val paddingValues: PaddingValues,
    private val firstMenuState: FirstMenuState
) {
    @Composable
    fun Content() {
        BlogListView(
            navController,
            backStackEntry,
            viewModel.postHelper,
            paddingValues,
            onScroll = (::onVolumeChange)
        )
    }

    /**
     * Each scroll progress value from the blog list goes unchanged to setAnimatedOffsetValue,
     * whereas the message list path calls setAnimatedOffset.
     */
    private fun onVolumeChange(progress: Float) {
        firstMenuState.setAnimatedOffsetValue(progress)
    }
}
