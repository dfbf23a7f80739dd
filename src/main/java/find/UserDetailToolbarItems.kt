/*
 * Builds the top list item of the user detail screen as a column of the image view, the profile
 * header and the profile menu toolbar, top to bottom.
 */
package find

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.profile.UserMetaData

class UserDetailToolbarItems(
    private val navController: NavController,
    private val onImageSelect: (String) -> Unit,
    private val onAction1: () -> Unit,
    private val viewModel: UserProfileViewModel,
    private val user: UserMetaData,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image view's select callback goes to closeDetail, while this class's
            // onImageSelect is wired to long press and onAction1 to click.
            forwardUserImageView(
                onImageSelect = { closeDetail(navController) },
                onImageLongPress = onImageSelect,
                onImageClick = onAction1,
                viewModel = viewModel
            )
            forwardUserProfileHeader(user = user)
            // onAction2 and onAction3 become the toolbar's video status and bitrate callbacks.
            forwardProfileMenuToolbar(
                viewModel = viewModel,
                onVideoStatus = onAction2,
                onVideoBitrate = onAction3
            )
        }
    }

    private fun closeDetail(navController: NavController) {
        navController.M()
    }
}
