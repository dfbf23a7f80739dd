package app.state

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import app.nav.BottomBarItem
import app.ui.components.UiDefaults
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the app's navigation state and the bottom bar tab routing.
 *
 * @property context The context to use for the app.
 * @property navController The navigation controller to use for this app state.
 * @property bottomBarTabs The tabs to display in the bottom bar.
 * @property snackbarManager The manager to use for showing snackbars.
 * @property resources The app's resources.
 * @param coroutineScope Not kept by this class.
 */
class AppState(
    val context: Context,
    val navController: NavHostController,
    val bottomBarTabs: Array<BottomBarItem>,
    val snackbarManager: UiDefaults,
    val resources: Resources,
    coroutineScope: CoroutineScope
) {
    /** The route of the current destination, if any. */
    val currentRoute: String?
        get() {
            // Null when no destination has been reached yet.
            return navController.currentDestination?.route
        }

    /** The routes of the bottom bar tabs. */
    private val tabRoutes = bottomBarTabs.map { it.route }

    /** Whether the current destination or one of its parents has a tab route. */
    val shouldShowBottomBar: Boolean
        @Composable get() {
            // Read as state so callers recompose on back stack changes; currentRoute alone does
            // not trigger that.
            val currentBackStackEntry by navController.currentBackStackEntryAsState()
            // hierarchy holds the destination and its parent graphs, so screens nested in a tab's
            // graph keep the bar.
            return currentBackStackEntry
                ?.destination
                ?.hierarchy
                ?.any { it.route in tabRoutes }
                    ?: false
        }

    /**
     * Navigates to the given tab route unless it is already the current route.
     *
     * @param route The tab's route to navigate to.
     */
    fun navigateTo(route: String) {
        // Reselecting the current tab does nothing.
        if (route != currentRoute) {
            navController.navigate(route) {
                navigateToTab()
            }
        }
    }

    /**
     * Specifies tab navigation behaviour.
     * 1) Pop up to the start destination of the graph, saving the state of the popped entries.
     * 2) Launch as single top.
     * 3) Restore previously saved state.
     */
    private fun NavOptionsBuilder.navigateToTab() {
        // Pops to the leaf start destination, resolved through nested graphs; saveState keeps each
        // tab's back stack for restoreState.
        popUpTo(navController.graph.resolveNavDestination().id) {
            saveState = true
        }
        // Prevents a second copy of the tab on top of the stack.
        launchSingleTop = true
        restoreState = true
    }
}
