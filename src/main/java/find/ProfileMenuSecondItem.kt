/*
 * Draws a blog tab button labeled with the user's blog count; it is never shown as selected and
 * forwards taps to the supplied callback.
 */
package find

import app.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.profile.UserMetaData
import app.ui.components.TopTabButton

class ProfileMenuSecondItem(
    private val user: UserMetaData,
    private val onClick: () -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val text = tabButtonLabel(id = R.string.btn_blog, user.blogCount)
        TopTabButton(text, selected = false, onClicked = onClick)
    }
}
