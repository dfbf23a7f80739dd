package app.contacts

import androidx.compose.ui.unit.dp

/** Sizes shared by the contact and friend-request rows: the width and height of the row buttons. */
object ContactItemDimensions {
    val imageSize = 72.dp
    val renewButtonSize = 32.dp
}
