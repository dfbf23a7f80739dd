/*
 * Keeps the three entries in local saved state and works out their checks during composition, so
 * nothing reaches the view model until the button is tapped. changePassword gets the current and
 * the new password; the confirmation is only checked here. Two view model flags steer the screen:
 * getVisible turns the button off while busy, and getAccountDone closes the screen once it becomes
 * true.
 */
package privacysettings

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
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState
import app.theme.EnglishRadioTheme

/**
 * Change the password: the current one, then the new one twice. Update is enabled once the new
 * password has 8 characters or more and both entries match (set_userpwd); the screen closes on
 * success.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: SessionViewModel = hiltViewModel(),
) {
    // rememberSaveable keeps the typed entries across configuration changes and activity
    // recreation.
    var oldPasswd by rememberSaveable { mutableStateOf("") }
    var newPasswd by rememberSaveable { mutableStateOf("") }
    var confirmPasswd by rememberSaveable { mutableStateOf("") }
    // Collected as state so the LaunchedEffect below sees each change.
    val done by viewModel.getAccountDone().collectAsState()
    val busy by viewModel.getVisible().collectAsState()
    // Keyed on done, so it runs again whenever the flag changes, and it pops only when the flag is
    // true.
    LaunchedEffect(done) {
        if (done) navController.popBackStack()
    }
    // An empty field is not flagged, so the hint shows before any typing: "" gives false, "abc"
    // (length 3) gives true, "abcdefgh" (length 8) gives false.
    val tooShort = newPasswd.isNotEmpty() && newPasswd.length < 8
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ChangePasswordComposables.titleLambda,
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = ChangePasswordComposables.backIconLambda)
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState, snackbar = ChangePasswordComposables.snackbarLambda) },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The current password, masked like the other two entries.
                OutlinedTextField(
                    value = oldPasswd,
                    onValueChange = { oldPasswd = it },
                    label = ChangePasswordComposables.passwordLabelLambda,
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The supporting text switches between the error and the hint with tooShort, in
                // step with isError.
                OutlinedTextField(
                    value = newPasswd,
                    onValueChange = { newPasswd = it },
                    label = ChangePasswordComposables.sectionLabelLambda,
                    isError = tooShort,
                    supportingText = if (tooShort) ChangePasswordComposables.errorLambda else ChangePasswordComposables.hintLambda,
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // A mismatch is flagged only once the confirmation has text: a new password of
                // "abcdefgh" with a confirmation of "abc" shows the error, but an empty
                // confirmation does not.
                OutlinedTextField(
                    value = confirmPasswd,
                    onValueChange = { confirmPasswd = it },
                    label = ChangePasswordComposables.confirmLambda,
                    isError = confirmPasswd.isNotEmpty() && confirmPasswd != newPasswd,
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Stricter than the field errors: an empty new password shows no error but still
                // keeps the button off, because the button needs a length of 8 or more. The
                // current password is only checked for being non-empty; whether it is correct is
                // left to changePassword.
                Button(
                    onClick = { viewModel.changePassword(oldPasswd, newPasswd) },
                    enabled = !busy && oldPasswd.isNotEmpty() && newPasswd.length >= 8 && newPasswd == confirmPasswd,
                    modifier = Modifier.fillMaxWidth(),
                    content = ChangePasswordComposables.buttonLambda,
                )
            }
        }
    }
}
