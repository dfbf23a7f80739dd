/*
 * Builds a sign-up form in Compose for an email that is already known. The form collects a
 * password, its confirmation, a nickname, one of three dropdown choices, an optional birth date
 * and a privacy switch, then hands the result to LoginViewModel2. The composable owns every
 * MutableState holder and passes them to small private helpers that read or write them. Field
 * edits store the text and clear that field's error flag. The date picker listener writes year,
 * month, day, a label and a picked flag. The submit button runs submitSignUp, which checks fields
 * in a fixed order and either sets one error flag or calls registerUser.
 */
package login.subviews

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import account.RegistrationData
import app.device.DateUtils
import app.profile.GenderUtils
import app.ui.ClickableIcon
import login.LoginViewModel2
import java.util.Calendar

/**
 * Creates the nickname error flag state, initially false.
 */
private fun createFalseState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Reads the nickname error flag.
 */
private fun hasNicknameError(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes the password field text.
 */
private fun setPasswordText(state: MutableState<TextFieldValue>, newText: TextFieldValue) {
    state.value = newText
}

/**
 * Writes the nickname error flag.
 */
private fun setNicknameError(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Reads a String state value.
 */
private fun getStringValue(state: MutableState<String>): String = state.value

/**
 * Writes a String state value.
 */
private fun setStringValue(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Reads the birth year.
 */
private fun getYear(state: MutableState<Int>): Int = state.value

/**
 * Writes the birth year.
 */
private fun setYear(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Reads the birth month (1-based).
 */
private fun getMonth(state: MutableState<Int>): Int = state.value

/**
 * Writes the birth month (1-based).
 */
private fun setMonth(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Reads the birth day of month.
 */
private fun getDay(state: MutableState<Int>): Int = state.value

/**
 * Writes the birth day of month.
 */
private fun setDay(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Creates the flag telling whether a birth date was picked, initially false.
 */
private fun createDateSelectedState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Reads whether a birth date was picked.
 */
private fun isDateSelected(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes whether a birth date was picked.
 */
private fun setDateSelected(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Reads the privacy agreement switch.
 */
private fun isPrivacyAccepted(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes the privacy agreement switch.
 */
private fun setPrivacyAccepted(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Returns the current confirm password field value.
 */
private fun getConfirmPasswordText(state: MutableState<TextFieldValue>): TextFieldValue = state.value

/**
 * Callback for selected date.
 */
private fun onDateSelected(year: MutableState<Int>, month: MutableState<Int>, day: MutableState<Int>, dateText: MutableState<String>, dateSelected: MutableState<Boolean>, view: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
    setYear(year, selectedYear)
    // The DatePicker reports months from 0, but this state holds months from 1, so picking March
    // arrives as 2 and is stored as 3; the dialog constructor subtracts the 1 again.
    setMonth(month, selectedMonth + 1)
    setDay(day, selectedDay)
    // The label is built from the values just stored, so picking 2001, month index 2, day 7 shows
    // "2001-03-07".
    setStringValue(dateText, formatDate(getYear(year), getMonth(month), getDay(day)))
    // Until this flag is true, submitSignUp sends null for all three date parts, even though year,
    // month and day already hold default values.
    setDateSelected(dateSelected, true)
}

/**
 * Reads whether the gender dropdown is expanded.
 */
private fun isDropdownExpanded(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes whether the gender dropdown is expanded.
 */
private fun setDropdownExpanded(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Reads the selected dropdown index.
 */
private fun getIndexValue(state: MutableState<Int>): Int = state.value

/**
 * Writes the selected dropdown index.
 */
private fun setIndexValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Handles submit button action with validation and registration.
 */
private fun submitSignUp(viewModel: LoginViewModel2, context: Context, keyboardController: SoftwareKeyboardController?, email: String, passwordText: MutableState<TextFieldValue>, passwordError: MutableState<Boolean>, confirmPasswordText: MutableState<TextFieldValue>, confirmPasswordError: MutableState<Boolean>, nicknameText: MutableState<TextFieldValue>, nicknameError: MutableState<Boolean>, privacyAccepted: MutableState<Boolean>, dateSelected: MutableState<Boolean>, year: MutableState<Int>, month: MutableState<Int>, day: MutableState<Int>, dropdownIndex: MutableState<Int>) {
    // Checks run in order and the first failure returns, so only one error flag is raised per
    // press; an empty password stops before the confirmation is even looked at.
    if (getPasswordText(passwordText).text.length == 0) {
        setPasswordError(passwordError, true)
        return
    }
    // The confirmation must be non-empty and match the password exactly, with no trimming, so
    // "abc" against "abc " fails.
    if (getConfirmPasswordText(confirmPasswordText).text.length == 0 || getConfirmPasswordText(confirmPasswordText).text != getPasswordText(passwordText).text) {
        setConfirmPasswordError(confirmPasswordError, true)
        return
    }
    // A nickname of only spaces trims to length 0 and is rejected like an empty one.
    if (getNicknameText(nicknameText).text.length == 0 || getNicknameText(nicknameText).text.trim().length == 0) {
        setNicknameError(nicknameError, true)
        return
    }
    // With the switch off, no field flag is set; the view model's showUnknownError is shown
    // instead and nothing is registered.
    if (!isPrivacyAccepted(privacyAccepted)) {
        viewModel.showUnknownError(context)
        return
    }
    // The keyboard is hidden only after every check passes; a null controller is skipped by the
    // safe call.
    keyboardController?.hide()
    // The nickname is sent trimmed, but the password is sent as typed. The three date parts are
    // either all present or all null. The dropdown index is shifted by one, so the first item
    // gives genderOf(1) and the third gives genderOf(3).
    viewModel.registerUser(context, RegistrationData(email, getPasswordText(passwordText).text, getNicknameText(nicknameText).text.trim(), if (isDateSelected(dateSelected)) getYear(year) else null, if (isDateSelected(dateSelected)) getMonth(month) else null, if (isDateSelected(dateSelected)) getDay(day) else null, GenderUtils.genderOf(getIndexValue(dropdownIndex) + 1)))
}

/**
 * Writes the confirm password field text.
 */
private fun setConfirmPasswordText(state: MutableState<TextFieldValue>, newText: TextFieldValue) {
    state.value = newText
}

/**
 * Returns the current nickname field value.
 */
private fun getNicknameText(state: MutableState<TextFieldValue>): TextFieldValue = state.value

/**
 * Handles close button click.
 */
private fun navigateBack(viewModel: LoginViewModel2) {
    // The close button does not use navController; it leaves navigation to the view model.
    viewModel.onBackPressed()
}

/**
 * Handles password text changes with error clearing.
 */
private fun onPasswordChanged(passwordText: MutableState<TextFieldValue>, passwordError: MutableState<Boolean>, newText: TextFieldValue) {
    // Typing clears the error at once, so the red state lasts only until the next edit; only
    // submitSignUp sets it again.
    setPasswordText(passwordText, newText)
    setPasswordError(passwordError, false)
}

/**
 * Handles confirm password field keyboard action.
 */
private fun onConfirmPasswordKeyboardAction(keyboardController: SoftwareKeyboardController?, scope: KeyboardActionScope) {
    // Done on the confirmation field only hides the keyboard; it does not submit the form.
    keyboardController?.hide()
}

/**
 * Handles confirm password text changes with error clearing.
 */
private fun onConfirmPasswordChanged(confirmPasswordText: MutableState<TextFieldValue>, confirmPasswordError: MutableState<Boolean>, newText: TextFieldValue) {
    // This keeps the same rule as the password field: any edit clears the confirmation error.
    setConfirmPasswordText(confirmPasswordText, newText)
    setConfirmPasswordError(confirmPasswordError, false)
}

/**
 * Handles nickname field keyboard action.
 */
private fun onNicknameKeyboardAction(keyboardController: SoftwareKeyboardController?, scope: KeyboardActionScope) {
    keyboardController?.hide()
}

/**
 * Handles nickname text changes with error clearing.
 */
private fun onNicknameChanged(nicknameText: MutableState<TextFieldValue>, nicknameError: MutableState<Boolean>, newText: TextFieldValue) {
    // Stores the raw text, spaces included; trimming happens only when the form is submitted.
    setNicknameText(nicknameText, newText)
    setNicknameError(nicknameError, false)
}

/**
 * Opens the gender dropdown.
 */
private fun openDropdown(state: MutableState<Boolean>) {
    // The flag is read by DropdownMenu's expanded parameter, so setting it causes the menu to show
    // on the next recomposition.
    setDropdownExpanded(state, true)
}

/**
 * Closes the gender dropdown.
 */
private fun closeDropdown(state: MutableState<Boolean>) {
    setDropdownExpanded(state, false)
}

/**
 * Shows the birth date picker.
 */
private fun showDatePicker(dialog: DatePickerDialog) {
    // The dialog is rebuilt on each composition from the stored date, so it opens on the last
    // picked date or on the default.
    dialog.show()
}

/**
 * Opens the privacy policy page.
 */
private fun openPrivacyPolicy(uriHandler: UriHandler) {
    // The fixed policy page is opened through the platform URI handler, which leaves this screen's
    // state as it is.
    uriHandler.openUri("https://www.policy-site.example/licence/privacypolicy.html")
}

/**
 * Handles the privacy agreement switch.
 */
private fun onPrivacyCheckedChange(state: MutableState<Boolean>, checked: Boolean) {
    setPrivacyAccepted(state, checked)
}

/**
 * Sets the nickname field text.
 */
private fun setNicknameText(state: MutableState<TextFieldValue>, newText: TextFieldValue) {
    state.value = newText
}

/**
 * Setter for dropdown open/close state.
 */
private fun setDropdownFlag(state: MutableState<Boolean>, newValue: Boolean) {
    // Used by the menu items to close the menu after a choice; it behaves the same as
    // closeDropdown.
    setDropdownExpanded(state, newValue)
}

/**
 * Setter for dropdown menu item selection.
 */
private fun setDropdownIndex(state: MutableState<Int>, newValue: Int) {
    // The index written here picks both the label shown and the value passed to genderOf.
    setIndexValue(state, newValue)
}

/**
 * Formats date as YYYY-MM-DD.
 */
private fun formatDate(year: Int, month: Int, day: Int): String {
    // Month and day are zero-padded to two digits but the year is not, so 999, 1, 5 gives
    // "999-01-05".
    return String.format("%d-%02d-%02d", year, month, day)
}

/**
 * Returns the current password field value.
 */
private fun getPasswordText(state: MutableState<TextFieldValue>): TextFieldValue = state.value

/**
 * Creates the password error flag state, initially false.
 */
private fun createPasswordErrorState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Returns whether the password field has an error.
 */
private fun hasPasswordError(state: MutableState<Boolean>): Boolean = state.value

/**
 * Setter for password error flag.
 */
private fun setPasswordError(state: MutableState<Boolean>, value: Boolean) {
    // Only submitSignUp sets this to true, and only onPasswordChanged clears it.
    state.value = value
}

/**
 * Creates the confirm password error flag state, initially false.
 */
private fun createConfirmPasswordErrorState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Returns whether the confirm password field has an error.
 */
private fun hasConfirmPasswordError(state: MutableState<Boolean>): Boolean = state.value

/**
 * Setter for confirm password error flag.
 */
private fun setConfirmPasswordError(state: MutableState<Boolean>, value: Boolean) {
    // This mirrors the password flag: submitSignUp raises it when the confirmation is empty or
    // does not match, and onConfirmPasswordChanged clears it.
    state.value = value
}

/**
 * The screen shows a top bar with close, title and submit, then a scrolling form. The text fields
 * use remember, so their contents are lost when the activity is recreated. The error flags, date
 * parts, date label and picked flag use rememberSaveable and are restored.
 */
@Composable
fun SignUpAccountView(navController: NavController, paddingValues: PaddingValues, email: String, viewModel: LoginViewModel2) {
    val localContext = LocalContext.current
    // The password text is kept only for the life of the composition; it is not written to saved
    // instance state.
    val passwordText = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val confirmPasswordText = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val nicknameText = remember {
        mutableStateOf(TextFieldValue(""))
    }
    // The error flags are saveable, so a flag raised before a rotation is still shown afterwards,
    // over a field that is now empty.
    val passwordError = rememberSaveable {
        createPasswordErrorState()
    }
    val confirmPasswordError = rememberSaveable {
        createConfirmPasswordErrorState()
    }
    val nicknameError = rememberSaveable {
        createFalseState()
    }
    // The label starts as this resource text and is replaced by the formatted date once a date is
    // picked; the initial value is read only the first time.
    val notSetText = stringResource(2131887221)
    val selectedDateString = rememberSaveable {
        mutableStateOf(notSetText)
    }
    // A new Calendar is read on every composition, but the saveable initial values below use it
    // only the first time.
    val calendar = Calendar.getInstance()
    // The picker starts twenty years before today.
    val year = rememberSaveable {
        // If today is the 10th of May in year Y, the defaults are Y-20, month 5 and day 10.
        mutableStateOf(calendar.get(Calendar.YEAR) - 20)
    }
    val month = rememberSaveable {
        // Calendar.MONTH counts from 0, so 1 is added to store months from 1, matching
        // onDateSelected.
        mutableStateOf(calendar.get(Calendar.MONTH) + 1)
    }
    val day = rememberSaveable {
        mutableStateOf(calendar.get(Calendar.DAY_OF_MONTH))
    }
    // This flag is saveable, like year, month, day and the date label, so after recreation they
    // are all restored together.
    val dateSelected = rememberSaveable {
        createDateSelectedState()
    }
    calendar.setTime(DateUtils.parseDate(formatDate(getYear(year), getMonth(month), getDay(day))))
    // The switch starts on, and because it uses remember rather than rememberSaveable it goes back
    // to on after recreation.
    val privacyAccepted = remember {
        mutableStateOf(true)
    }
    // The listener captures the state holders, not their values, so its writes always reach the
    // live state even though it is remembered.
    val dateSetListener = remember(dateSelected) {
        DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
            onDateSelected(year, month, day, selectedDateString, dateSelected, view, selectedYear, selectedMonth, selectedDay)
        }
    }
    // The stored 1-based month is turned back into the 0-based month the dialog expects.
    val dialog = DatePickerDialog(localContext, dateSetListener, getYear(year), getMonth(month) - 1, getDay(day))
    // The menu's open state and the chosen index use remember, so after recreation the menu is
    // closed and the first item is selected again.
    val isDropdownOpen = remember {
        mutableStateOf(false)
    }
    val selectedDropdownIndex = remember {
        mutableStateOf(0)
    }
    // There are three items, so the index ranges from 0 to 2; it labels the dropdown and, plus
    // one, feeds genderOf.
    val dropdownItems = listOf(stringResource(2131887153), stringResource(2131887038), stringResource(2131887223))
    val keyboardController = LocalSoftwareKeyboardController.current
    // The lambda reads the holders when it is clicked, so it always sees the current text even
    // though it is cached across recompositions.
    val submitAction: () -> Unit = remember(email, passwordError, confirmPasswordError, nicknameError, viewModel, localContext, keyboardController, dateSelected) {
        {
            submitSignUp(viewModel, localContext, keyboardController, email, passwordText, passwordError, confirmPasswordText, confirmPasswordError, nicknameText, nicknameError, privacyAccepted, dateSelected, year, month, day, selectedDropdownIndex)
        }
    }
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.height(48.dp).fillMaxWidth()) {
            IconButton(onClick = { navigateBack(viewModel) }, modifier = Modifier.align(Alignment.CenterStart), content = SignUpAccountViewComposables.closeIconLambda)
            Text(text = stringResource(2131886116), modifier = Modifier.align(Alignment.Center), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            // This button is the only path on this screen that reaches registerUser.
            TextButton(onClick = submitAction, modifier = Modifier.align(Alignment.CenterEnd), content = SignUpAccountViewComposables.buttonLambda)
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The form column scrolls vertically and has 32 dp of padding on each side, so long
        // content stays reachable below the fixed top bar.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth().padding(horizontal = 32.dp)) {
            Text(text = stringResource(2131887479), modifier = Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
            // The email is shown read-only and is passed unchanged into RegistrationData.
            Text(text = email, modifier = Modifier, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleLarge)

            Spacer(modifier = Modifier.height(16.dp))

            // PasswordVisualTransformation masks only what is displayed; the state keeps the plain
            // text that is compared and sent.
            TextField(value = getPasswordText(passwordText), onValueChange = { newText ->
                onPasswordChanged(passwordText, passwordError, newText)
            }, modifier = Modifier.fillMaxWidth(), label = SignUpAccountViewComposables.textOneLambda, leadingIcon = SignUpAccountViewComposables.passwordIconLambda, isError = hasPasswordError(passwordError), visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true)

            // The red error state comes from the confirmation flag, which is set by an empty value
            // or a mismatch when the form is submitted.
            TextField(value = getConfirmPasswordText(confirmPasswordText), onValueChange = { newText ->
                onConfirmPasswordChanged(confirmPasswordText, confirmPasswordError, newText)
            }, modifier = Modifier.fillMaxWidth(), label = SignUpAccountViewComposables.textTwoLambda, leadingIcon = SignUpAccountViewComposables.confirmIconLambda, isError = hasConfirmPasswordError(confirmPasswordError), visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), keyboardActions = KeyboardActions(onDone = {
                onConfirmPasswordKeyboardAction(keyboardController, this)
            }), singleLine = true)

            Text(text = stringResource(2131886823), modifier = Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)

            Spacer(modifier = Modifier.height(16.dp))

            // The nickname is not masked; its error flag is raised only for blank input when the
            // form is submitted.
            TextField(value = getNicknameText(nicknameText), onValueChange = { newText ->
                onNicknameChanged(nicknameText, nicknameError, newText)
            }, modifier = Modifier.fillMaxWidth(), label = SignUpAccountViewComposables.textThreeLambda, leadingIcon = SignUpAccountViewComposables.blankIconLambda, isError = hasNicknameError(nicknameError), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text), keyboardActions = KeyboardActions(onDone = {
                onNicknameKeyboardAction(keyboardController, this)
            }), singleLine = true)

            Spacer(modifier = Modifier.height(16.dp))

            Text(text = stringResource(2131887375), modifier = Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)

            Box(modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.TopStart)) {
                // Tapping the current choice opens the menu; the text is indexed by the stored
                // index.
                Text(text = dropdownItems[getIndexValue(selectedDropdownIndex)], modifier = Modifier.fillMaxWidth().clickable { openDropdown(isDropdownOpen) }.padding(vertical = 8.dp), style = MaterialTheme.typography.bodyLarge)

                DropdownMenu(expanded = isDropdownExpanded(isDropdownOpen), onDismissRequest = {
                    closeDropdown(isDropdownOpen)
                }, modifier = Modifier.fillMaxWidth()) {
                    // Choosing an item stores its index and closes the menu; dismissing the menu
                    // closes it without changing the choice.
                    dropdownItems.forEachIndexed { index, item ->
                        DropdownMenuItem(text = {
                            Text(text = item, style = MaterialTheme.typography.bodyLarge)
                        }, onClick = {
                            setDropdownIndex(selectedDropdownIndex, index)
                            setDropdownFlag(isDropdownOpen, false)
                        })
                    }
                }
            }

            Column(modifier = Modifier.padding(top = 16.dp)) {
                Text(text = stringResource(2131886851), modifier = Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                // The label shows the unset text until onDateSelected replaces it; tapping it
                // opens the dialog built above.
                Text(text = getStringValue(selectedDateString), modifier = Modifier.fillMaxWidth().clickable { showDatePicker(dialog) }.padding(vertical = 8.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge)
            }

            // CompositionLocal values can only be read during composition, so the handler is taken
            // here and captured by the click lambda.
            val uriHandler = LocalUriHandler.current
            Column(modifier = Modifier.padding(top = 16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(2131887407), modifier = Modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                    ClickableIcon(Icons.Default.Info, 20.dp, { openPrivacyPolicy(uriHandler) })
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(2131886757), modifier = Modifier.padding(end = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                    // The switch writes the same holder that submitSignUp checks before
                    // registering.
                    Switch(checked = isPrivacyAccepted(privacyAccepted), onCheckedChange = { checked ->
                        onPrivacyCheckedChange(privacyAccepted, checked)
                    })
                }
            }

            // Bottom space so the last switch is not flush with the end of the scrolled content.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
