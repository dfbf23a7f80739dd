package app.nav

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.addRadioRoutes(navController: NavHostController) {
    val route = BottomBarItem.RADIO.route
    // A nested graph with the route "home" whose start destination is the radio tab.
    val graph = NavGraphBuilder(provider, route, "home")

    graph.addHomeGraph(navController)
    graph.addRadioGraph(navController)
    graph.addUsersGraph(navController)
    graph.addEmptyGraph(navController)
    graph.addFriendsGraph(navController)
    graph.addPlaceholderGraph(navController)

    // It is registered only after every sub-graph has been added.
    destination(graph)
}
