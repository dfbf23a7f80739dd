/*
 * Each composable passes its arguments unchanged, in the same order, to the function it wraps and
 * returns that result, adding no logic of its own. The four read helpers return the current value
 * of a Compose State. When a helper is called during composition, that read is recorded, so the
 * calling composable recomposes once the State changes.
 */
package find

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.profile.UserMetaData

// The user detail screen's composables and state reads under the names that the compiled pieces
// of this screen (UserDetailContent, UserDetail*Section, UserDetailToolbarItems, ProfileMenu*Item)
// call them by.

@Composable
fun forwardUserDetailView(
    navController: NavController,
    entry: NavBackStackEntry,
    paddingValues: PaddingValues,
    onMessageClick: (String) -> Unit,
    onClickZalnoTra: (String) -> Unit,
    onShare: () -> Unit,
    onClickPrivacySetting: () -> Unit,
    onClickLogout: () -> Unit,
    viewModel: UserProfileViewModel
) = UserDetailView(
    navController, entry, paddingValues, onMessageClick, onClickZalnoTra, onShare, onClickPrivacySetting,
    onClickLogout, viewModel
)

@Composable
fun forwardUserProfileDetailView(user: UserMetaData) = UserProfileDetailView(user)

@Composable
fun forwardUserImageView(
    onImageSelect: () -> Unit,
    onImageLongPress: (String) -> Unit,
    onImageClick: () -> Unit,
    viewModel: UserProfileViewModel
) = UserImageView(onImageSelect, onImageLongPress, onImageClick, viewModel)

@Composable
fun forwardUserProfileHeader(user: UserMetaData) = UserProfileHeader(user)

@Composable
fun forwardProfileMenuToolbar(viewModel: UserProfileViewModel, onVideoStatus: () -> Unit, onVideoBitrate: () -> Unit) =
    ProfileMenuToolbar(viewModel, onVideoStatus, onVideoBitrate)

/**
 * Returns whatever tabButtonTitle builds from the same id and count.
 */
@Composable
fun tabButtonLabel(id: Int, count: Int): String = tabButtonTitle(id, count)

/**
 * A read of value inside composition subscribes the caller to this State. The same read outside
 * composition just returns the current value.
 */
internal fun readBooleanStateDelegate(state: State<Boolean>): Boolean = state.value

internal fun readPanelOpenStateDelegate(state: State<Boolean>): Boolean = state.value

internal fun readIntStateDelegate(state: State<Int>): Int = state.value

internal fun readCountStateDelegate(state: State<Int>): Int = state.value
