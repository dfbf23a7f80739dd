/*
 * Shows the reset form under the app theme: a top bar whose back icon pops the back stack, a
 * description, one address field and a send button. The field is controlled by the view model: it
 * reads viewModel.email and sends each edit to onEmailChanged, and the send button hands the
 * entered address to sendPasswordReset. The busy flag from getVisible keeps the button off while a
 * send runs, and the sent message shows while formValid is false.
 */
package login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState
import app.theme.EnglishRadioTheme
import com.valsania.englishradio.R

/**
 * Reset the password of an account: its address, then send; the reset mail goes to it
 * (resetpwd_mail). LoginViewModel checks the address and shows a failure in the snackbar; once the
 * mail is sent, the sent message shows under the button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Read here because a composition local can only be read during composition, not inside the
    // onClick lambda that passes it to sendPasswordReset.
    val context = LocalContext.current
    // Collected as state so the screen recomposes, and the button turns back on, when the view
    // model's flag changes.
    val busy by viewModel.getVisible().collectAsState()
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ResetPasswordComposables.titleText,
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = ResetPasswordComposables.backIcon)
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState, snackbar = ResetPasswordComposables.dataContent) },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                ResetPasswordComposables.descriptionText()
                // The field shows only what viewModel.email holds, so a typed character appears
                // only after onEmailChanged stores it.
                OutlinedTextField(
                    value = viewModel.email,
                    onValueChange = { viewModel.onEmailChanged(it) },
                    label = ResetPasswordComposables.hintText,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Disabled while busy is true, so a second tap can't start another send before the
                // first one ends.
                Button(
                    onClick = { viewModel.sendPasswordReset(context) },
                    enabled = !busy,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The label comes from the send string resource.
                    Text(stringResource(R.string.send))
                }
                // sendPasswordReset clears formValid once the mail is sent.
                if (!viewModel.formValid) {
                    ResetPasswordComposables.messageText()
                }
            }
        }
    }
}
