/*
 * Shows the email step of a password reset: an outlined text field, a continue button and, after
 * success, a notice with a spinner, with a full-size loading overlay on top. The text and the
 * empty-input flag are local Compose state. Loading, failure and success come from flows on
 * PasswordResetViewModel that are collected here, so the layout recomposes whenever the view model
 * changes them. Input leaves only through onContinue, which checks the trimmed text before handing
 * it to the view model.
 */
package login.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.navigation.NavController
import app.R
import app.ui.components.LoadingView
import app.ui.components.StandardClosableTopBar
import login.subviews.InputEmailViewComposables
import login.subviews.PasswordResetViewModel

@Suppress("FunctionName")
@Composable
fun InputEmailView(navController: NavController, viewModel: PasswordResetViewModel) {
    val context = LocalContext.current

    // The text uses plain remember, so it is lost when the activity is recreated, while the empty
    // flag below uses rememberSaveable and survives that.
    val email = remember { mutableStateOf(TextFieldValue("")) }
    val emptyError = rememberSaveable { createFlagState() }
    // Each collectAsState subscribes for as long as this composable stays in composition, and
    // reading .value in the helpers below is what ties recomposition to these flows.
    val loading = viewModel.getVisible().collectAsState()
    val failure = viewModel.errorState.collectAsState()
    val success = viewModel.successState.collectAsState()
    val keyboard = LocalSoftwareKeyboardController.current

    fun onContinue() {
        if (readEmail(email).text.trim().isEmpty()) {
            setEmptyError(emptyError, true)
            return
        }
        keyboard?.hide()
        viewModel.sendPasswordReset(context, readEmail(email).text.trim())
    }

    fun onBack() {
        navController.popBackStack()
    }

    // Every edit clears the empty flag, so after a blank submit the error outline stays only until
    // the next keystroke.
    fun onChanged(newText: TextFieldValue) {
        setEmail(email, newText)
        setEmptyError(emptyError, false)
    }

    fun onDone() {
        onContinue()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            StandardClosableTopBar(
                title = stringResource(id = R.string.email),
                onClickClose = ::onBack,
            )
            Column(modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 32.dp)) {
                // Once success is shown the field is disabled, which freezes the address that was
                // sent.
                OutlinedTextField(
                    value = readEmail(email),
                    onValueChange = ::onChanged,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSuccessShown(success),
                    isError = isEmptyError(emptyError),
                    label = InputEmailViewComposables.emailLabelLambda,
                    leadingIcon = InputEmailViewComposables.emailIconLambda,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    keyboardActions = KeyboardActions(onDone = { onDone() }),
                    singleLine = true,
                )
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // While the failure flag is set, the shown button's click does nothing, but
                    // the keyboard Done action still calls onContinue, and the view model clears
                    // the flag when it requests the email link again.
                    if (isErrorShown(failure)) {
                        Button(
                            onClick = ::doNothing,
                            content = InputEmailViewComposables.buttonOneLambda)
                    } else {
                        Button(
                            onClick = ::onContinue,
                            enabled = !isSuccessShown(success),
                            content = InputEmailViewComposables.buttonTwoLambda)
                    }
                }

                // Shown only after the view model reports the link as sent, and nothing in this
                // file removes the notice or its spinner.
                if (isSuccessShown(success)) {
                    Column(modifier = Modifier
                        .padding(top = 16.dp)) {
                        Text(
                            text = stringResource(id = R.string.profile_resetPasswordEmailSent),
                            modifier = Modifier.padding(vertical = 4.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            text = stringResource(id = R.string.login_waitingForDialogClose),
                            modifier = Modifier.padding(vertical = 4.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(28.dp)) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(24.dp)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
            }
        }
        // The loading view is drawn last inside the Box, so it sits above the whole column and
        // covers it while loading is true.
        if (isLoading(loading)) {
            LoadingView()
        }
    }
}

/**
 * These helpers only read or write .value, and a read made during composition is what makes
 * Compose recompose when that state changes.
 */
private fun readEmail(email: MutableState<TextFieldValue>): TextFieldValue {
    return email.value
}

private fun setEmail(email: MutableState<TextFieldValue>, value: TextFieldValue) {
    email.value = value
}

private fun createFlagState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun isEmptyError(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setEmptyError(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isLoading(state: State<Boolean>): Boolean {
    return state.value
}

private fun isErrorShown(state: State<Boolean>): Boolean {
    return state.value
}

private fun isSuccessShown(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * Click handler of the button shown in the failure state.
 */
private fun doNothing() {

}
