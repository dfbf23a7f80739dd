/*
 * Shows the given name as a single text with an at sign before it.
 */
package app.blog.comments

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class MentionTextContent(
    private val name: String
) {
    @Composable
    fun composeMention() {
        Text("@$name")
    }
}
