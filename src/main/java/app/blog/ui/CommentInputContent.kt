/*
 * Composable that shows the given text and draws nothing when the string is empty.
 */
package app.blog.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class CommentInputContent(private val text: String) {
    @Composable
    operator fun invoke() {
        if (text.isNotEmpty()) {
            Text(text = text)
        }
    }
}
