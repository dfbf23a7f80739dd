/*
 * Adds no destinations: the extension ignores both parameters and leaves the graph unchanged.
 */
package app.nav

import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.addPlaceholderGraph(
    navController: NavController,
    modifier: Modifier = Modifier,
) {
}
