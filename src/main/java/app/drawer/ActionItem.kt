/*
 * Holds a drawer action's display state: it starts hidden with default details, and update makes
 * it visible and replaces the subtitle, badge count, icon size and onClicked callback.
 */
package app.drawer

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ActionItem(val title: String, val onClick: () -> Unit) {
    /**
     * Nothing in this class sets visible back to false.
     */
    var visible: Boolean = false
        private set
    var subtitle: String? = null
        private set
    var badgeCount: Int = 0
        private set
    var iconSize: Dp = 32.dp
        private set
    var onClicked: () -> Unit = {}
        private set

    /** Makes this item visible with the given details. */
    fun update(subtitle: String?, badgeCount: Int, onClicked: () -> Unit, iconSize: Dp = 32.dp) {
        visible = true
        this.subtitle = subtitle
        this.badgeCount = badgeCount
        this.iconSize = iconSize
        this.onClicked = onClicked
    }
}
