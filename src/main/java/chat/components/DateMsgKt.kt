/*
 * Renders a date label as one full-width line of small, centered text, colored from
 * DefaultChatColors, with the caller's modifier applied before the width and padding.
 */
package chat.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 日期消息 - 居中显示
 */
@Composable
fun DateMsgView(
    message: String,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth comes first so that TextAlign.Center centers across the whole row, and the 8dp
    // padding then insets the text inside that width.
    Text(
        text = message,
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        fontSize = 12.sp,
        color = DefaultChatColors.dateTextColor,
        textAlign = TextAlign.Center
    )
}
