/*
 * Shows the message list with the view model's chat helper and the given padding, and routes the
 * list's progress callback into the first menu's animated offset.
 */
package app.friends

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat3.MessageListView

class ProgressSliderContent(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry,
    private val viewModel: HomeViewModel,
    private val paddingValues: PaddingValues,
    private val firstMenuState: FirstMenuState
) {
    @Composable
    fun Content() {
        MessageListView(
            navController,
            backStackEntry,
            viewModel.chatHelper,
            paddingValues,
            ::onProgressChange
        )
    }

    /**
     * Passed by reference to the message list, so each progress value it reports goes unchanged to
     * setAnimatedOffset on the shared menu state.
     */
    private fun onProgressChange(progress: Float) {
        firstMenuState.setAnimatedOffset(progress)
    }
}
