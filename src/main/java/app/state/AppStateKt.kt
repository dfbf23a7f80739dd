package app.state

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.nav.BottomBarItem
import app.ui.components.UiDefaults
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the start destinations of nested graphs down to the first destination that is not a graph.
 */
internal fun NavDestination.resolveNavDestination(): NavDestination {
    var destination = this
    while (destination is NavGraph) {
        // Throws if a graph's start id has no node.
        destination = destination.startDestinationNode!!
    }
    return destination
}

/** The node of this graph's start destination id, if there is one. */
private val NavGraph.startDestinationNode: NavDestination?
    get() = findNode(startDestinationId)

/** Returns true if this entry's lifecycle is currently resumed. */
fun NavBackStackEntry.isResumed(): Boolean {
    // Only RESUMED counts; an entry still STARTED during a transition returns false.
    return lifecycle.currentState == Lifecycle.State.RESUMED
}

/**
 * Creates and remembers an [AppState] for the app.
 *
 * @param context The context to use for the app.
 * @param navController The navigation controller to use for the app.
 * @param bottomBarTabs The tabs to display in the bottom bar.
 * @param snackbarManager The manager to use for showing snackbars.
 * @param resources The app's resources.
 * @param coroutineScope The coroutine scope passed to the [AppState].
 * @return A remembered [AppState].
 */
@Composable
fun rememberAppState(
    context: Context = LocalContext.current,
    navController: NavHostController = rememberNavController(),
    bottomBarTabs: Array<BottomBarItem> = BottomBarItem.values(),
    snackbarManager: UiDefaults = UiDefaults.INSTANCE,
    resources: Resources = rememberResources(),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) = remember(navController, bottomBarTabs.contentToString(), snackbarManager, resources, coroutineScope) {
    // The array is keyed by content because values() returns a new array each call and arrays
    // compare by identity; context is not a key, so a new context keeps the old state.
    AppState(context, navController, bottomBarTabs, snackbarManager, resources, coroutineScope)
}

@Composable
@ReadOnlyComposable
private fun rememberResources(): Resources {
    // Read only to subscribe to configuration changes, so resources are fetched again after one.
    LocalConfiguration.current
    return LocalContext.current.resources
}
