package app.nav

/** Routes of the home tabs, the destinations of the nested "home" graph. */
enum class NavRoute(val route: String) {
    RADIO("home/radio"),
    FIND("home/find"),
    PUBLIC("home/public"),
    ME("home/me"),
}
