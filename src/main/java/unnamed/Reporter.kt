/*
 * Reporter: the compiled screens' name for opening a route of the navigation graph
 * (androidx.navigation.NavController.navigate(route)), under the names each caller uses.
 */
package unnamed

import androidx.navigation.NavController

object Reporter {
    @JvmStatic
    fun open(navController: NavController, route: String) = navController.navigate(route)

    @JvmStatic
    fun reportEvent(navController: NavController, route: String) = navController.navigate(route)

    @JvmStatic
    fun logEvent(navController: NavController, route: String) = navController.navigate(route)

    @JvmStatic
    fun navigate(navController: NavController, route: String) = navController.navigate(route)
}
