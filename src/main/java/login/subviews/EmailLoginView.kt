/*
 * Renders an email and password login form and picks which of two login calls on LoginViewModel2
 * to make. The saved email and password are read from the view model; if a saved password exists,
 * the password field starts with an asterisk filler instead of the real value, and
 * usePasswordFiller tracks whether the user has left both that filler and the saved email alone.
 * Each edit clears that field's error flag and recomputes usePasswordFiller. onDoneAction runs
 * from the keyboard Done key or the Login button, checks both fields, and then calls either
 * loginWithEncryptedPassword or loginWithPassword. Below the form are text links for resetting the
 * password and other view-model actions.
 */
package login.subviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.R
import login.LoginViewModel2

@Composable
fun EmailLoginView(paddingValues: PaddingValues, viewModel: LoginViewModel2, onClickResetPassword :() -> Unit) {

    val context = LocalContext.current
    // Read with plain remember, so these values are not restored when the activity is recreated
    // and the view model is asked again then; the rememberSaveable fields below keep the user's
    // edits across that.
    val email = remember { viewModel.getSavedEmail() }
    val password = remember { viewModel.getSavedPassword() }
    // True only for a non-null, non-empty saved password; it decides whether the filler is shown
    // and whether the encrypted-password path can be taken at all.
    val hasEncryptedPassword = remember { !password.isNullOrEmpty() }
    // TextFieldValue.Saver keeps both the text and the cursor selection across configuration
    // changes.
    val emailTextField = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(email)) }
    // Error flags are cleared only when the matching field is edited; onDoneAction sets them but
    // never resets them.
    val emailError = rememberSaveable{ mutableStateOf(false) }
    // Shown in place of a saved encrypted password
    val passwordFiller = "********"
    // Starts with the filler only when a saved password exists, so the field looks filled without
    // holding the stored value.
    val passwordTextField = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(if (hasEncryptedPassword) passwordFiller else ""))
    }
    val passwordVisible = rememberSaveable { mutableStateOf(false) }
    val passwordError = rememberSaveable { mutableStateOf(false) }
    // Both onValueChange handlers update this flag, but each checks only its own field, so
    // onDoneAction checks the filler text and the email again before trusting it.
    val usePasswordFiller = rememberSaveable { mutableStateOf(hasEncryptedPassword) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Email is checked first, so with both fields empty only emailError is set. The email is
    // trimmed before the blank check, which makes "   " count as empty. The password is not
    // trimmed, so a password of spaces passes.
    val onDoneAction: () -> Unit = {
        var attemptLogin = true
        if (emailTextField.value.text.trim().isEmpty()) {
            attemptLogin = false
            emailError.value = true
        } else if (passwordTextField.value.text.isEmpty()) {
            attemptLogin = false
            passwordError.value = true
        }

        if (attemptLogin) {
            // The controller is nullable, so hiding the keyboard is skipped when none is provided.
            keyboardController?.hide()
            // The saved encrypted password is used only while the filler and the saved email are unchanged
            if (usePasswordFiller.value && passwordTextField.value.text == passwordFiller && password != null
                    && emailTextField.value.text.trim().equals(email, true))
                viewModel.loginWithEncryptedPassword(context, emailTextField.value.text.trim(), password)
            else
                viewModel.loginWithPassword(context, emailTextField.value.text.trim(), passwordTextField.value.text)
        }
    }

    Column (modifier = Modifier
            .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = viewModel.getAppName(), modifier = Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Spacer(modifier = Modifier.height(32.dp))
        // Editing turns the filler back on only when the trimmed text matches the saved email
        // ignoring case, so changing the email and then restoring it re-enables the saved
        // password. No IME action is set here, so login starts from the password field or the
        // button.
        TextField(
            value = emailTextField.value,
            onValueChange = {
                emailTextField.value = it
                emailError.value = false
                usePasswordFiller.value = hasEncryptedPassword && it.text.trim().equals(email, true)
            },
            label = { Text(text = "Email") },
            leadingIcon = { Icon(imageVector = Icons.Filled.Email, contentDescription = null) },
            isError = emailError.value,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true
        )
        // Any text other than exactly the filler turns off the saved password, so a partly edited
        // filler is sent as a typed password. Masking stays on until passwordVisible is toggled.
        TextField(value = passwordTextField.value,
                onValueChange = {
                    passwordTextField.value = it
                    passwordError.value = false
                    usePasswordFiller.value = hasEncryptedPassword && it.text == passwordFiller
                              },
                label = { Text(text = "Password") },
                leadingIcon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
                isError = passwordError.value,
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                        onDone = {
                            onDoneAction()
                        }),
                trailingIcon = {
                    IconButton(
                        onClick = { passwordVisible.value = !passwordVisible.value }
                            ) {
                    // Shows Visibility while the text is unmasked; the description names the
                    // action a tap will perform.
                    Icon(
                        imageVector = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = if (passwordVisible.value) "Hide password" else "Show password"

                    )
                } },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Uses the same handler as the keyboard Done action, so both routes run the same
            // checks.
            Button(onClick = onDoneAction, modifier = Modifier) {
                Text(text = "Login")
            }
            // Styled as a text link: clip comes before clickable so the ripple follows the rounded
            // shape, and padding after clickable puts the padding inside the touch area.
            Text(text = stringResource(R.string.btn_forgot_password_uppercase),
                    modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(onClick = onClickResetPassword)
                            .padding(8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.labelLarge)
        }
        // Takes all leftover height in the outer Column, pushing the lower links to the bottom of
        // the screen.
        Spacer(modifier = Modifier.weight(1f))
        Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.login_no_account), modifier = Modifier.padding(end = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(R.string.email_register_account_action),
                        modifier = Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .clickable { viewModel.setLoading(true) }
                                .padding(8.dp),
                        color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium)
            }

            Spacer(modifier = Modifier.height(16.dp))
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.more_options), modifier = Modifier.padding(end = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(R.string.btn_password_login),
                        modifier = Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .clickable {  viewModel.setSubmitting(true) }
                                .padding(8.dp),
                        color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium)
            }
        }

    }
}
