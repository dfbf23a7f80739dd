/*
 * Lazy list item that shows the same profile detail view as UserDetailFirstSection for this user.
 */
package find

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.profile.UserMetaData

class UserDetailSecondSection(
    private val user: UserMetaData
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        forwardUserProfileDetailView(user)
    }
}
