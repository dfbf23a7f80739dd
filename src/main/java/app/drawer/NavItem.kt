package app.drawer

import androidx.compose.runtime.Composable

/**
 * A navigation item with a title and the screen it shows.
 *
 * @property title The title to display.
 */
class NavItem(
    /**
     * The title to show.
     */
    val title: String,

    /**
     * The screen content of this item.
     */
    val screen: @Composable () -> Unit,
)
