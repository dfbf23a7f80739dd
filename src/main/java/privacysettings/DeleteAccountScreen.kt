/*
 * Lets the user choose one of two deletion scopes, then confirm it with the password in a dialog
 * before the view model is asked to delete. The picked scope and the typed password are saveable
 * state, so both survive rotation and recreation. Control runs from a scope button to the dialog,
 * then to deleteAccount, then to the done flow turning true, which unwinds the back stack.
 */
package privacysettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.state.resolveNavDestination
import app.theme.EnglishRadioTheme

/**
 * Delete the account: pick what goes (the data only, or the whole account), confirm with the
 * password, then del_account. The session ends on success and the app goes back to the start.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteAccountScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: SessionViewModel = hiltViewModel(),
) {
    // null: nothing picked yet; "data" or "all" once a button was pressed
    var reason by rememberSaveable { mutableStateOf<String?>(null) }
    // Kept when the dialog closes, since cancelling clears only reason, so reopening the dialog
    // shows the password typed before.
    var passwd by rememberSaveable { mutableStateOf("") }
    // Read only by the effect below; the screen never sets it back, so once it is true the screen
    // leaves.
    val done by viewModel.getAccountDone().collectAsState()
    // Read only to disable the confirm button while it is true.
    val busy by viewModel.getVisible().collectAsState()
    // Keyed on done, so the block runs again each time the value changes and acts only when it is
    // true; popping with inclusive false keeps the graph's resolved destination and removes the
    // entries above it.
    LaunchedEffect(done) {
        if (done) navController.popBackStack(navController.graph.resolveNavDestination().id, false)
    }
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = DeleteAccountLambdas.lambda1,
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = DeleteAccountLambdas.lambda2)
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState, snackbar = DeleteAccountLambdas.lambda3) },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                DeleteAccountLambdas.lambda4()
                // Either button only stores the scope, which opens the dialog; nothing is sent
                // yet. The value is passed unchanged to deleteAccount as its second argument.
                OutlinedButton(onClick = { reason = "data" }, modifier = Modifier.fillMaxWidth(), content = DeleteAccountLambdas.lambda6)
                OutlinedButton(onClick = { reason = "all" }, modifier = Modifier.fillMaxWidth(), content = DeleteAccountLambdas.lambda7)
            }
        }
        // The dialog exists only while a scope is picked. picked holds the non-null value, so the
        // confirm lambda sends the scope that opened the dialog; tapping outside, back and Cancel
        // all set reason to null and close it.
        reason?.let { picked ->
            AlertDialog(
                onDismissRequest = { reason = null },
                // With the platform's dialog width the password field's window is measured again and again.
                properties = DialogProperties(usePlatformDefaultWidth = false),
                title = DeleteAccountLambdas.lambda10,
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        DeleteAccountLambdas.lambda11()
                        // Masked single-line input; the confirm button stays disabled while it is
                        // empty, so deleteAccount is never called with an empty password.
                        OutlinedTextField(
                            value = passwd,
                            onValueChange = { passwd = it },
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )
                    }
                },
                confirmButton = {
                    Button(
                        onClick = { viewModel.deleteAccount(passwd, picked) },
                        enabled = !busy && passwd.isNotEmpty(),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                        content = DeleteAccountLambdas.lambda9,
                    )
                },
                dismissButton = {
                    TextButton(onClick = { reason = null }) { Text(stringResource(R.string.cancel)) }
                },
            )
        }
    }
}
