package app.nav

import j4.k0_2
import j4.n0_2

fun k0_2.addRadioRoutes(navController: n0_2) {
    val route = BottomBarItem.RADIO.route
    // This is a nested graph under the radio tab route that starts at "home".
    val graph = k0_2(j(), route, "home")

    graph.addHomeGraph(navController)
    graph.addRadioGraph(navController)
    graph.addUsersGraph(navController)
    graph.addEmptyGraph(navController)
    graph.addFriendsGraph(navController)
    graph.addPlaceholderGraph(navController)

    // It is registered only after every sub-graph has been added.
    i(graph)
}
