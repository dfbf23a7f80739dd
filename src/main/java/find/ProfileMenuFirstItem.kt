/*
 * Draws the first profile tab button with the post label, highlighted only while the shared tab
 * index reads 0; tapping it passes 0 to the view model's setNotificationCount.
 */
package find

import app.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.ui.components.TopTabButton

class ProfileMenuFirstItem(
    private val viewModel: UserProfileViewModel,
    private val state: State<Int>
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val text = stringResource(id = R.string.btn_post)
        val isActive = readIntStateDelegate(state) == 0
        TopTabButton(text, isActive) {
            closeMenu(viewModel)
        }
    }

    private fun closeMenu(viewModel: UserProfileViewModel) {
        viewModel.setNotificationCount(0)
    }
}
