/*
 * Lazy list item showing the gift view backed by the view model's blogLoader, with the view's
 * String callback wired to onGiftClick.
 */
package find

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.zalnotra.compose.UserGiftView

class UserDetailTagList(
    private val viewModel: UserProfileViewModel,
    private val onGiftClick: (String) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        UserGiftView(viewModel.blogLoader, onGiftClick)
    }
}
