/*
 * Draws the profile editor as text fields and chips bound to ProfileEditViewModel. Each field
 * shows a view-model value and passes every edit to that value's update method. The save action
 * hands the view model a callback that pops the screen. Several view-model properties sit under
 * labels with other names: bio under sign, location under area, website under profession, email
 * under interest and phone under personal introduction.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.profile.Gender
import app.theme.EnglishRadioTheme

/**
 * Edit the own profile: nickname, gender, sign, area, profession, interests and the personal
 * introduction. The check in the top bar (shown once something changed) sends it (set_userinfo)
 * and closes the screen on success.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: ProfileEditViewModel = hiltViewModel(),
) {
    EnglishRadioTheme {
        // As on the location screen, snackbar messages come from the view model through
        // rememberSnackbarManagerState.
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = { Text(stringResource(R.string.edit_profile)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                    actions = {
                        if (viewModel.hasChanges) {
                            // Popping the back stack is inside the callback handed to saveProfile.
                            // The screen therefore stays open unless the view model invokes it.
                            IconButton(onClick = { viewModel.saveProfile { navController.popBackStack() } }) {
                                Icon(Icons.Default.Check, contentDescription = stringResource(R.string.btn_save))
                            }
                        }
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState) },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The nickname field, bound to name and updateName.
                ProfileField(R.string.name, viewModel.name, viewModel::updateName)
                Text(stringResource(R.string.gender))
                // Only MALE and FEMALE are offered. Selection is plain equality with category, so
                // any other Gender value, such as ALL, leaves both chips unselected.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Clicking an already selected chip calls updateCategory with the same value
                    // again. Nothing here turns a chip back off.
                    FilterChip(
                        selected = viewModel.category == Gender.MALE,
                        onClick = { viewModel.updateCategory(Gender.MALE) },
                        label = { Text(stringResource(R.string.male)) },
                    )
                    FilterChip(
                        selected = viewModel.category == Gender.FEMALE,
                        onClick = { viewModel.updateCategory(Gender.FEMALE) },
                        label = { Text(stringResource(R.string.female)) },
                    )
                }
                // The sign is stored in bio.
                ProfileField(R.string.sign, viewModel.bio, viewModel::updateBio)
                ProfileField(R.string.area, viewModel.location, viewModel::updateLocation)
                // The profession is stored in website.
                ProfileField(R.string.profession, viewModel.website, viewModel::updateWebsite)
                // The interests are stored in email.
                ProfileField(R.string.interest, viewModel.email, viewModel::updateEmail)
                // The personal introduction is stored in phone.
                ProfileField(R.string.personal_intro, viewModel.phone, viewModel::updatePhone)
            }
        }
    }
}

/**
 * Takes the label as a string resource id and resolves it inside the field.
 */
@Composable
private fun ProfileField(label: Int, value: String, onChange: (String) -> Unit) {
    // The field is controlled. Each keystroke goes to onChange, and the text shown changes only
    // when the value passed back in does. Each update method must therefore write to the property
    // this screen reads.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth(),
    )
}
