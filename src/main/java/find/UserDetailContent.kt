/*
 * Lays out the user detail screen as a Box whose children stack in order: the detail view first,
 * then an action sheet and a loading overlay drawn above it when their states are true. Callbacks
 * from the detail view route to the navigator, the view model or the caller's three actions.
 * Opening the gift flow first checks login, sending signed-out users to the login route instead.
 */
package find

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.layout.navigationBarsPadding
import analytics.AnalyticsManager
import app.state.UserNavigator
import app.ui.components.PopupActionSheet
import app.ui.components.LoadingView
import app.drawer.ActionItem

class UserDetailContent(
    private val navController: NavController,
    private val entry: androidx.navigation.NavBackStackEntry,
    private val navigator: UserNavigator,
    private val viewModel: UserProfileViewModel,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val list: ArrayList<ActionItem>,
    private val sheetState: State<Boolean>,
    private val panelState: State<Boolean>
) {
    @Composable
    fun renderContent(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Message taps navigate to the album route for the given user id, and the share,
            // privacy and logout callbacks are passed through unchanged.
            forwardUserDetailView(
                navController = navController,
                entry = entry,
                paddingValues = paddingValues,
                onMessageClick = {
                    openUserChat(navigator, entry, it)
                },
                onClickZalnoTra = {
                    onZalnoTraClick(viewModel, navigator, entry, it)
                },
                onShare = onAction1,
                onClickPrivacySetting = onAction2,
                onClickLogout = onAction3,
                viewModel = viewModel
            )
            // The sheet shows the caller's action list; its dismiss handler calls
            // setFollowing(false) and does not change sheetState here.
            if (readBooleanStateDelegate(sheetState)) {
                PopupActionSheet(
                    onClickDismiss = { hideSheet(viewModel) },
                    buttons = list,
                    modifier = Modifier.navigationBarsPadding()
                )
            }
            // Declared last, so the loading view covers both the detail view and any open sheet.
            if (readPanelOpenStateDelegate(panelState)) {
                LoadingView()
            }
        }
    }

    companion object {
        private fun openUserChat(navigator: UserNavigator, entry: androidx.navigation.NavBackStackEntry, userId: String) {
            navigator.navigateToUserAlbum(userId, entry)
        }

        private fun onZalnoTraClick(
            viewModel: UserProfileViewModel,
            navigator: UserNavigator,
            entry: androidx.navigation.NavBackStackEntry,
            userId: String
        ) {
            // Signed-out users never reach the gift route or the analytics event.
            if (!viewModel.isLoggedIn) {
                navigator.navigateToLogin(entry)
            } else {
                // With a null logger the event is skipped but navigation still happens.
                AnalyticsManager.getInstance().logger?.logEvent(
                    "gift_panel_open",
                    mapOf("target_user_id" to userId, "from_page" to "user_profile"),
                    triggerSource = "UserDetailScreen.onClickZalnoTra"
                )
                navigator.navigateToZalnoTra(userId, entry)
            }
        }

        private fun hideSheet(viewModel: UserProfileViewModel) {
            viewModel.setFollowing(false)
        }
    }
}
