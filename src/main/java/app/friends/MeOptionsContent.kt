/*
 * Shows the settings screen as composable content, passing along the navigation controller and the
 * back stack entry this object was built with.
 */
package app.friends

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.settings.ui.SettingsScreen

class MeOptionsContent(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry
) {
    @Composable
    fun Content() {
        SettingsScreen(navController = navController, from = backStackEntry)
    }
}
