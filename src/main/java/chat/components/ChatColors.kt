package chat.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Colours of the user's own message bubbles. */
object ChatColors {
    fun selfMsgBgColor(): Color = Color(0xFF2E7D32)

    fun selfMsgFgColor(): Color = Color.White

    fun selfMsgTimeColor(): Color = Color(0xFFDCEDC8)
}

/** Colours of the pal's message bubbles and of the date rows. */
object DefaultChatColors {
    val otherMsgBgColor = Color(0xFFEEEEEE)
    val otherMsgFgColor = Color(0xFF212121)
    val otherMsgTimeColor = Color(0xFF757575)
    val dateTextColor = Color(0xFF9E9E9E)
}

/** A chat bubble: rounded, with the corner nearest the sender's side kept small. */
fun bubbleShape(isMine: Boolean): Shape =
    if (isMine) {
        RoundedCornerShape(topStart = 16.dp, topEnd = 4.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
    } else {
        RoundedCornerShape(topStart = 4.dp, topEnd = 16.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
    }
