package app.ui.tabbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.nav.BottomBarItem

/**
 * The home tabs under a divider. The Me tab carries the unread message count and the Public tab
 * the unread notification count; a count of 0 shows no badge.
 */
@Composable
fun BottomBar(
    tabs: Array<BottomBarItem>,
    currentRoute: String,
    navigateToRoute: (String) -> Unit,
    unreadMessages: Int,
    unreadNotifications: Int,
) {
    Column {
        TabBottomBarSingletons.lambda1(this)
        NavigationBar {
            tabs.forEach { tab ->
                val badge = when (tab) {
                    BottomBarItem.ME -> unreadMessages
                    BottomBarItem.PUBLIC -> unreadNotifications
                    else -> 0
                }
                val title = stringResource(tab.title)
                NavigationBarItem(
                    selected = tab.route == currentRoute,
                    onClick = { navigateToRoute(tab.route) },
                    icon = {
                        BadgedBox(badge = { if (badge > 0) Badge { Text(badge.toString()) } }) {
                            Icon(tab.icon, contentDescription = title)
                        }
                    },
                    label = { Text(title) },
                )
            }
        }
    }
}
