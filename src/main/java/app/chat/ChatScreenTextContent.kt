/*
 * Renders the given text on one line, cut off with an ellipsis when it is too long.
 */
package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

/* compiled from: ChatScreen.kt */
internal class ChatScreenTextContent(private val text: String) {

    @Composable
    fun renderText() {
        Text(text = this.text, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
