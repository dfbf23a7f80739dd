/*
 * Collects the view model's flows as state and draws a form from them: a status text, a multi-line
 * field and a send button. Two dialogs are drawn over the form: one shows a message from the view
 * model, and one offers the login page. Their visibility lives in the view model, so its methods
 * open them, and dismissDialog and dismissPopup hide them. Sending passes a callback that pops the
 * back stack, which the view model invokes when it decides the screen should close.
 */
package friendrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

/**
 * Sends a friend request to the user of the route (userSendFriendRequest/{userId}) with an
 * optional message; the screen closes once the server took it. A visitor who is not logged in is
 * offered the login page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendFriendRequestScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: SendFriendRequestViewModel = hiltViewModel(),
) {
    val navigator = rememberUserNavigator(navController)
    // The field's text lives in friendIdInput, which updateFriendIdInput writes. The typed message
    // is therefore kept in the view model, not in the composable.
    val message by viewModel.friendIdInput.collectAsState()
    val dialogVisible by viewModel.dialogVisible.collectAsState()
    val dialogMessage by viewModel.dialogMessage.collectAsState()
    val popupVisible by viewModel.popupVisible.collectAsState()
    // Collected here so that a change to getLastUpdated recomposes the status line, which
    // formatUpperCount draws from this value.
    val lastUpdated by viewModel.getLastUpdated().collectAsState()
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = FriendRequestComposables.titleLambda,
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = FriendRequestComposables.backIconLambda)
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState, snackbar = FriendRequestComposables.contentLambda) },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(viewModel.formatUpperCount(lastUpdated))
                // minLines = 3 gives the field three lines of height even when empty. It grows as
                // the text gets longer.
                OutlinedTextField(
                    value = message,
                    onValueChange = viewModel::updateFriendIdInput,
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 3,
                )
                // The screen does not pop on its own after the tap. It leaves only if
                // submitFriendRequest calls the given callback.
                TextButton(
                    onClick = { viewModel.submitFriendRequest { navController.popBackStack() } },
                    modifier = Modifier.fillMaxWidth(),
                    content = FriendRequestComposables.textButtonLambda,
                )
            }
        }
        // Both dialogs are drawn after the Scaffold, inside the theme. Each has its own flag, so
        // they can appear independently of each other.
        if (dialogVisible) {
            // A tap outside and the OK button both call dismissDialog. Clearing dialogVisible in
            // the view model is what removes the dialog.
            AlertDialog(
                onDismissRequest = viewModel::dismissDialog,
                confirmButton = { TextButton(onClick = viewModel::dismissDialog, content = { FriendRequestComposables.okTextLambda() }) },
                title = FriendRequestComposables.pendingRequestTitleLambda,
                text = { Text(dialogMessage) },
            )
        }
        if (popupVisible) {
            // The confirm button first clears popupVisible and then opens the login page with the
            // current entry. Because of that order, the popup is already gone if the user comes
            // back to this screen.
            AlertDialog(
                onDismissRequest = viewModel::dismissPopup,
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.dismissPopup()
                        navigator.navigateToLogin(from)
                    }) { Text(stringResource(R.string.sign_in)) }
                },
                dismissButton = { TextButton(onClick = viewModel::dismissPopup, content = FriendRequestComposables.cancelButtonLambda) },
                text = { Text(stringResource(R.string.login_required)) },
            )
        }
    }
}
