/*
 * Registers four radio destinations on a navigation graph: search, radio detail, product list and
 * product detail. Each destination gets the shared NavController. The search and product list
 * screens also get the back stack entry, from which they can read the declared string path
 * arguments.
 */
package app.nav

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.radio4.ProductDetailScreen
import app.radio4.ProductListScreen
import app.radio4.RadioDetail
import app.radio4.RadioSearchScreen

fun NavGraphBuilder.addRadioGraph(
    navController: NavController,
    modifier: Modifier = Modifier,
) {
    composable("radio/search") { backStackEntry ->
        RadioSearchScreen(navController, backStackEntry)
    }

    composable(
        route = "radio/{radioId}",
        arguments = listOf(
            navArgument("radioId") { type = NavType.StringType },
        ),
    ) { backStackEntry: NavBackStackEntry ->
        val radioId = requireNotNull(backStackEntry.arguments).getString("radioId")
        // requireNotNull throws IllegalArgumentException if the entry has no arguments bundle. A
        // missing radioId renders nothing.
        if (radioId != null) {
            // remember, keyed on navController, keeps the same lambda across recompositions and
            // rebuilds it only when the controller changes.
            val pop: () -> Unit = remember(navController) {
                { navController.popBackStack() }
            }
            RadioDetail(upPress = pop)
        }
    }

    composable(
        route = "radio/product/list/{parentId}/{contentUrl}/{title}",
        arguments = listOf(
            navArgument("parentId") { type = NavType.StringType },
            navArgument("contentUrl") { type = NavType.StringType },
            navArgument("title") { type = NavType.StringType },
        ),
    ) { backStackEntry ->
        ProductListScreen(navController, backStackEntry)
    }

    composable(
        route = "radio/product/detail/{productId}/{contentUrl}",
        arguments = listOf(
            navArgument("productId") { type = NavType.StringType },
            navArgument("contentUrl") { type = NavType.StringType },
        ),
    ) {
        // No back stack entry is passed here, so productId and contentUrl do not reach this screen
        // from this call.
        ProductDetailScreen(navController)
    }
}
