package app.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The icons of the chat's top bar: the back arrow (shown in a badge box with the unread count)
 * and the options button.
 */
internal object ChatScreenComposables {
    val navigationBadgeContent: @Composable BoxScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    val actionsIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, contentDescription = null)
    }
}
