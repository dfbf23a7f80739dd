/*
 * Pairs each bottom-bar tab's string resource and Material icon with the route string of its home
 * destination.
 */
package app.nav

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector
import app.R

/** The bottom bar's tabs, in the order shown; each opens its home route. */
enum class BottomBarItem(@StringRes val title: Int, val icon: ImageVector, val route: String) {
    /**
     * The route is taken from NavRoute rather than repeated, so a tab and its destination cannot
     * drift apart, and renaming a route there moves the tab with it.
     */
    RADIO(R.string.tab_radio, Icons.Filled.Radio, NavRoute.RADIO.route),
    FIND(R.string.tab_find, Icons.Filled.Search, NavRoute.FIND.route),
    PUBLIC(R.string.tab_public, Icons.Filled.Public, NavRoute.PUBLIC.route),
    ME(R.string.tab_me, Icons.Filled.Person, NavRoute.ME.route),
}
