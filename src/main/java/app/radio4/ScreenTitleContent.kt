/*
 * Shows the top bar titled by a localized string resource, with search navigating through the held
 * navigator and back stack entry, and back setting the shared expanded state.
 */
package app.radio4

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import o1.stringResource
import app.state.RadioChannelState
import androidx.compose.runtime.MutableState

/**
 * Renders the [RadioTopBar] with the screen title string.
 */
class ScreenTitleContent(
    private val navigator: RadioChannelState,
    private val backStackEntry: NavBackStackEntry,
    private val modifier: Modifier,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    fun renderContent() {
        val string = stringResource(2131886125)

        // Back sets expanded to true; hideAfterDelay later waits 300 ms and passes false to
        // writeExpanded for that same state.
        RadioTopBar(
            title = string,
            onBackClick = { expanded.value = true },
            onSearchClick = { navigator.navigateToSearch(backstackEntry = backStackEntry) },
            modifier = modifier,
        )
    }
}
