/*
 * Names that the RadioV2 tab's product list screen imports: the program's theme, the navigation
 * controller it is shown with, and the guard that keeps a tap from navigating twice.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme

/** The program's theme around a screen's content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = EnglishRadioTheme(content = content)

/** What a radio screen is shown with: its host's navigation controller (which also gives the context). */
typealias GetMoreEpisodes = NavController

/** The navigation a radio screen goes on with. */
class ChannelState(val navController: NavController)

@Composable
fun rememberChannelState(navController: NavController): ChannelState =
    remember(navController) { ChannelState(navController) }

/** Whether the screen of this back stack entry is the one in front, so a tap on it may navigate. */
fun canNavigateFrom(entry: NavBackStackEntry): Boolean =
    entry.lifecycle.currentState == Lifecycle.State.RESUMED
