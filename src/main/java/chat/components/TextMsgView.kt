/*
 * Draws one chat message bubble with the message text, a link preview when the text holds a URL,
 * and an optional status label. The Box clips to bubbleShape(isMine), so the bubble's outline
 * follows the sender side. The status is drawn twice. An invisible copy inside the Column reserves
 * the space. The visible copy is a separate Box child pinned to the bottom end on top of that
 * space.
 */
package chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextMsgView(
    content: String,
    backgroundColor: Color,
    textColor: Color,
    statusColor: Color,
    isMine: Boolean,
    status: String?,
    modifier: Modifier = Modifier
) {
    // Keyed on content, so the URL scan reruns only when the text changes and not on every
    // recomposition.
    val url = remember(content) { extractFirstUrl(content) }
    val uriHandler = LocalUriHandler.current
    // Modifier order matters: clip comes before background, so the colour fills only the bubble
    // shape. Padding comes last, so it insets the content inside the coloured area.
    Box(
        modifier = modifier
            .widthIn(min = 48.dp, max = 260.dp)
            .clip(bubbleShape(isMine))
            .background(backgroundColor)
            .padding(12.dp)
    ) {
        Column {
            Text(
                text = content,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp
            )
            // The preview is shown only when extractFirstUrl returns a link; otherwise the bubble holds
            // just the text and status.
            if (url != null) {
                Spacer(Modifier.height(8.dp))
                // Failures to open the link are ignored
                LinkPreviewView(url, false, { runCatching { uriHandler.openUri(url) } })
            }
            if (status != null) {
                // Reserves room below the message for the status drawn over the bottom end
                Text(text = "    $status", color = Color.Transparent, fontSize = 11.sp)
            }
        }
        // Declared after the Column, so it is laid out over it at the bottom end. The transparent
        // copy's leading spaces give extra width, so this label stays clear of the text's end.
        if (status != null) {
            Text(
                text = status,
                modifier = Modifier.align(Alignment.BottomEnd),
                color = statusColor,
                fontSize = 11.sp
            )
        }
    }
}
