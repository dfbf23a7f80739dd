package app.nav

import I0.Modifier
import j4.NavController
import j4.NavGraphBuilder

/**
 * Has the same signature as the other graph builders, so callers can use it interchangeably.
 */
fun NavGraphBuilder.addEmptyGraph(navController: NavController, modifier: Modifier = Modifier) {
  // Intentionally empty; registers no destinations
}
