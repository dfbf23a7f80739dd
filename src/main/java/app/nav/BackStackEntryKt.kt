/*
 * Returns the back stack entry for a route, or null when no such entry exists.
 */
package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

fun NavController.findBackStackEntry(route: String): NavBackStackEntry? = try {
  getBackStackEntry(route)
} catch (_: IllegalArgumentException) {
  null
}
