/*
 * Builds the edit-profile top app bar with a centred title. The navigation slot is filled by
 * EditProfileSaveButtonContent using the state, view model, NavController and pending flag. The
 * actions slot is drawn by the nested ProfileTopBarContent, which shows a check button only while
 * the view model reports changes. Tapping that button calls saveProfile with a callback, and the
 * callback then calls M on the NavController.
 */
package app.profile2

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

class ProfileScaffoldContent(
    private val state: State<ProfileEditState>,
    private val profile: ProfileEditViewModel,
    private val navController: NavController,
    private val pending: MutableState<Boolean>
) {
    /**
     * The opt-in is required because CenterAlignedTopAppBar is marked ExperimentalMaterial3Api.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderScaffoldContent() {
        // renderNavigationIcon is a RowScope member extension. with(...) puts a new
        // ProfileTopBarContent in scope as dispatch receiver, and the actions lambda supplies the
        // RowScope receiver.
        CenterAlignedTopAppBar(
            title = { Text(stringResource(R.string.edit_profile)) },
            navigationIcon = { EditProfileSaveButtonContent(state, profile, navController, pending) },
            actions = { with(ProfileTopBarContent(profile, navController)) { renderNavigationIcon() } }
        )
    }

    class ProfileTopBarContent(
        private val profile: ProfileEditViewModel,
        private val navController: NavController
    ) {
        @Composable
        fun RowScope.renderNavigationIcon() {
            // When hasChanges is false the actions slot stays empty, so there is no save action
            // until something is edited.
            if (profile.hasChanges) {
                IconButton(onClick = { createSaveAction(profile, navController) }) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
        }

        private fun createSaveAction(profile: ProfileEditViewModel, navController: NavController) {
            // M runs only inside the callback handed to saveProfile, so it happens when
            // saveProfile invokes that callback, not directly on the click.
            profile.saveProfile {
                invokeSaveAction(navController)
            }
        }

        private fun invokeSaveAction(navController: NavController) {
            navController.M()
        }
    }
}
