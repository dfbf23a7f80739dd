/*
 * Draws a moment tab button labeled with the user's moment count; it is never shown as selected
 * and forwards taps to the supplied callback.
 */
package find

import app.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.profile.UserMetaData
import app.ui.components.TopTabButton

class ProfileMenuThirdItem(
    private val user: UserMetaData,
    private val onClick: () -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val text = tabButtonLabel(id = R.string.btn_moment, user.momentCount)
        TopTabButton(text, selected = false, onClicked = onClick)
    }
}
