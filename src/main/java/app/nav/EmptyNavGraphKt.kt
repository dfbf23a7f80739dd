/*
 * Shares the NavController and Modifier signature of addFriendsGraph, so it can be called in its
 * place.
 */
package app.nav

import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.addEmptyGraph(navController: NavController, modifier: Modifier = Modifier) {
  // Intentionally empty; registers no destinations
}
