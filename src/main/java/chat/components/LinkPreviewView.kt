package chat.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.LinkExtractor

/** The first http(s) link in the text, or null. */
fun extractFirstUrl(text: String): String? = LinkExtractor().extract(text).firstOrNull()

/** A link under a message: its address on one or two lines, opened on tap. */
@Composable
fun LinkPreviewView(url: String, isMine: Boolean, onClick: () -> Unit) {
    Text(
        text = url,
        modifier = Modifier.clickable(onClick = onClick).padding(vertical = 2.dp),
        color = if (isMine) ChatColors.selfMsgFgColor() else Color(0xFF1565C0),
        fontSize = 13.sp,
        textDecoration = TextDecoration.Underline,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}
