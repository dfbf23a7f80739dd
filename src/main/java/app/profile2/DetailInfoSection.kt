/*
 * Renders a padded column of six settings rows for descriptive profile fields, separated by 12 dp
 * spacers. Five rows share the single nullable signEditing state. Each click stores a different
 * ProfileField (Sign, Area, Profession, Interest or Brief) through updateEditingField, so that one
 * state records which text field was last chosen, and a later click replaces the earlier choice.
 * The last row instead passes true with the signVisibility flag to updateLocationState.
 */
package app.profile2

import app.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class DetailInfoSection(
    private val profile: ProfileEditViewModel,
    private val signEditing: MutableState<ProfileField?>,
    private val signVisibility: MutableState<Boolean>
) {
    @Composable
    fun renderDetailFields() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            // Titles are resolved inside the Column lambda because stringResource is composable
            // and must run during composition. Values come from bio, location, website, interest
            // and phone on the view model.
            updateSettingsRow(
                title = stringResource(R.string.sign),
                value = profile.bio,
                onClick = { editSignAction(signEditing) }
            )
            Spacer(Modifier.height(12.dp))

            updateSettingsRow(
                title = stringResource(R.string.area),
                value = profile.location,
                onClick = { editAreaAction(signEditing) }
            )
            Spacer(Modifier.height(12.dp))

            updateSettingsRow(
                title = stringResource(R.string.profession),
                value = profile.website,
                onClick = { editProfessionAction(signEditing) }
            )
            Spacer(Modifier.height(12.dp))

            updateSettingsRow(
                title = stringResource(R.string.interest),
                value = profile.interest,
                onClick = { editInterestAction(signEditing) }
            )
            Spacer(Modifier.height(12.dp))

            updateSettingsRow(
                title = stringResource(R.string.brief),
                value = profile.phone,
                onClick = { editBriefAction(signEditing) }
            )
            Spacer(Modifier.height(12.dp))

            // Unlike the rows above, the welcome row shows getWelcomeText applied to
            // profile.region. It uses updateSettingsRowWithValue and drives a Boolean state rather
            // than a ProfileField.
            updateSettingsRowWithValue(
                title = stringResource(R.string.welcome_setting_title),
                value = getWelcomeText(profile.region),
                onClick = { toggleSignVisibility(signVisibility) }
            )
        }
    }

    /**
     * The edit actions differ only in the ProfileField they pass. A new text row needs another
     * ProfileField value and another forwarder like these, all writing the same signEditing.
     */
    private fun editSignAction(signEditing: MutableState<ProfileField?>) {
        updateEditingField(signEditing, ProfileField.Sign)
    }

    /**
     * Always passes true; nothing here sets signVisibility back to false.
     */
    private fun toggleSignVisibility(signVisibility: MutableState<Boolean>) {
        updateLocationState(signVisibility, true)
    }

    private fun editAreaAction(signEditing: MutableState<ProfileField?>) {
        updateEditingField(signEditing, ProfileField.Area)
    }

    private fun editProfessionAction(signEditing: MutableState<ProfileField?>) {
        updateEditingField(signEditing, ProfileField.Profession)
    }

    private fun editInterestAction(signEditing: MutableState<ProfileField?>) {
        updateEditingField(signEditing, ProfileField.Interest)
    }

    private fun editBriefAction(signEditing: MutableState<ProfileField?>) {
        updateEditingField(signEditing, ProfileField.Brief)
    }
}
