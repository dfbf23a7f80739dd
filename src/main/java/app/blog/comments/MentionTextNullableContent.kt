/*
 * Same as the non-null form, but a null name shows only the at sign.
 */
package app.blog.comments

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class MentionTextNullableContent(
    private val name: String?
) {
    @Composable
    fun composeMention() {
        Text("@${name ?: ""}")
    }
}
