/*
 * Renders one lazy list item showing the user's profile detail view for the given metadata.
 */
package find

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.profile.UserMetaData

class UserDetailFirstSection(
    private val user: UserMetaData
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        forwardUserProfileDetailView(user)
    }
}
