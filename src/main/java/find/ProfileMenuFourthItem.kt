/*
 * Draws the fourth profile tab with a photo label built from the current count, highlighted only
 * while the tab index reads 3; tapping passes 3 to setNotificationCount, matching that index.
 */
package find

import app.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.components.TopTabButton

class ProfileMenuFourthItem(
    private val viewModel: UserProfileViewModel,
    private val countState: State<Int>,
    private val tabState: State<Int>
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val text = tabButtonLabel(id = R.string.btn_photo, readCountStateDelegate(countState))
        val isActive = readIntStateDelegate(tabState) == 3
        TopTabButton(text, isActive) {
            selectThirdTab(viewModel)
        }
    }

    private fun selectThirdTab(viewModel: UserProfileViewModel) {
        viewModel.setNotificationCount(3)
    }
}
