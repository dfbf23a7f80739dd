/*
 * Registers the four top-level destinations RADIO, FIND, PUBLIC and ME, each screen receiving the
 * NavHostController and its back stack entry; only the radio screen also gets the modifier.
 */
package app.nav

import androidx.compose.ui.Modifier
import find.FindScreen
import app.friends.MeScreen
import app.torlarex.TorlaRex
import app.radio4.RadioCategoryScreen
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.addHomeGraph(navController: NavHostController, modifier: Modifier = Modifier) {
  composable(NavRoute.RADIO.route) { from ->
    RadioCategoryScreen(navController, from, modifier)
  }
    composable(NavRoute.FIND.route) { from ->
        FindScreen(navController, from)
    }
    composable(NavRoute.PUBLIC.route) { from ->
        TorlaRex(navController, from)
    }
    // This ME entry serves as the HomeViewModel owner in addFriendsGraph while it remains on the
    // back stack.
    composable(NavRoute.ME.route) { from ->
    MeScreen(navController, from)
  }
}
