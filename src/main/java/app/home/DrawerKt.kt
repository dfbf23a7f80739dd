/*
 * Renders the navigation drawer as a lazy list of pill-shaped rows whose contents and highlight
 * come from DrawerViewModel. SideMenu collects the view model's menu items and selected key as
 * Compose state and builds one MenuItem per item. On a click it forwards the item to the view
 * model before calling the caller's callback. MenuItem holds no state of its own, so its look
 * depends only on the selected flag it is given.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.lifecycle.asFlow
import androidx.compose.ui.draw.clip
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.secondaryBackground

/**
 * Draws one drawer row. A selected row gets the secondary background and primary-colored icon and
 * text, while an unselected row uses onSurfaceVariant for the icon and onSurface for the text.
 */
@Composable
internal fun MenuItem(
    title: String,
    @DrawableRes
    iconId: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    val background = if (selected) Modifier.background(secondaryBackground()) else Modifier
    // Order matters here: padding insets the 48dp row by 12dp on each side before clip. That way
    // the circle-shaped clip, the selected background and the click ripple all share that inset
    // pill instead of the full width.
    val rowModifier = Modifier
        .height(48.dp)
        .fillMaxWidth()
        .padding(horizontal = 12.dp)
        .clip(CircleShape)
        .then(background)
        .clickable(onClick = onClick)
    val iconTint = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    val textColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painterResource(id = iconId),
            null,
            modifier = Modifier.padding(16.dp, 12.dp, 0.dp, 12.dp),
            tint = iconTint
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 12.dp),
            color = textColor,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
internal fun SideMenu(
    scrollState: LazyListState,
    drawerViewModel: DrawerViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
    onDrawerMenuItemClicked: () -> Unit
) {
    // The remember call is keyed on the view model, so one flow per view model survives
    // recompositions. The list stays empty until the LiveData first emits.
    val menuItems by remember(drawerViewModel) { drawerViewModel.getMenuItems().asFlow() }.collectAsState(emptyArray())
    val selectedKey by drawerViewModel.getSelectedKeyFlow().collectAsState()
    LazyColumn(modifier = modifier, state = scrollState) {
        menuItems.map { menuItem ->
            item {
                // Each row looks up its icon id through the view model by name, and selection
                // compares keys rather than item identity.
                MenuItem(
                    title = menuItem.title,
                    iconId = drawerViewModel.getIconResource(menuItem.iconName),
                    selected = selectedKey == menuItem.key
                ) {
                    drawerViewModel.onItemSelected(menuItem)
                    onDrawerMenuItemClicked()
                }
            }
        }
    }
}
