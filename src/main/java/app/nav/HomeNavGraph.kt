package app.nav

import I0.Modifier
import app.find.findScreen
import app.friends.MeScreen
import app.torlarex.renderTorlaRex
import app.radio4.RadioCategoryScreen
import j4.NavController
import j4.NavGraphBuilder
import k4.composable

fun NavGraphBuilder.addHomeGraph(navController: NavController, modifier: Modifier = Modifier) {
  composable(NavRoute.RADIO.route) { from ->
    RadioCategoryScreen(navController, from, modifier)
  }
    composable(NavRoute.FIND.route) { from ->
        findScreen(navController, from)
    }
    composable(NavRoute.PUBLIC.route) { from ->
        renderTorlaRex(navController, from)
    }
    // The Friends graph looks up this entry by route to share HomeViewModel, so keep the route
    // stable.
    composable(NavRoute.ME.route) { from ->
    MeScreen(navController, from)
  }
}
