package app.nav

import j4.NavBackStackEntry
import j4.NavController

/**
 * getBackStackEntry throws when the route is absent. This returns null instead.
 */
fun NavController.findBackStackEntry(route: String): NavBackStackEntry? = try {
  getBackStackEntry(route)
} catch (_: IllegalArgumentException) {
  null
}
