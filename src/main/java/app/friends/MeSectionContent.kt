/*
 * Draws the settings screen for this section, handing it the stored navigation controller and
 * using the stored back stack entry as its origin.
 */
package app.friends

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.settings.ui.SettingsScreen

class MeSectionContent(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry
) {
    @Composable
    fun Content() {
        SettingsScreen(navController = navController, from = backStackEntry)
    }
}
