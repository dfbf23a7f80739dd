/*
 * Draws a full-width done row with a Done icon, padded 16 dp horizontally and 8 dp vertically.
 * Clicking it hands the view model's editedProfile and a NavBackStackEntry to ProfileSaver.save.
 * editedProfile is read only at click time, so whatever it returns at that moment is what gets
 * passed.
 */
package app.profile2

import app.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import store.ProfileSaver

class SaveButtonContent(
    private val state: ProfileSaver,
    private val profile: ProfileEditViewModel,
    private val navController: NavBackStackEntry
) {
    @Composable
    fun renderSaveButton() {
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            val label = stringResource(R.string.done)

            updateSettingsRowWithValue(
                title = label,
                onClick = {
                    saveProfileChanges(state, profile, navController)
                },
                trailing = { Icon(Icons.Default.Done, contentDescription = null) }
            )
        }
    }

    /**
     * The parameters receive the same constructor properties from the click lambda, so these
     * values always match the fields.
     */
    private fun saveProfileChanges(
        state: ProfileSaver,
        profile: ProfileEditViewModel,
        navController: NavBackStackEntry
    ) {
        state.save(profile.editedProfile, navController)
    }
}
