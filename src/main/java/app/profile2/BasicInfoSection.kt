/*
 * Renders a padded, full-width column of four settings rows for basic profile data, separated by
 * 12 dp spacers. Each row reads its value from the view model at composition time. Three rows
 * react to a click by handing one of the caller's MutableState holders to a helper. The fourth
 * passes the view model and Context to openBirthdatePicker. The states are shared with the caller,
 * and this class only writes to them.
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
import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color

class BasicInfoSection(
    private val profile: ProfileEditViewModel,
    private val context: Context,
    private val nicknameEditing: MutableState<ProfileField?>,
    private val genderEditing: MutableState<Boolean>,
    private val verifyEditing: MutableState<Boolean>
) {
    @Composable
    fun renderBasicInfoFields() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            // Clicking the name row passes ProfileField.Nickname with nicknameEditing, a nullable
            // ProfileField holder, to updateEditingField.
            updateSettingsRow(
                title = stringResource(R.string.name),
                value = profile.name,
                onClick = { editNicknameAction(nicknameEditing) }
            )
            Spacer(Modifier.height(12.dp))

            updateSettingsRowWithValue(
                title = stringResource(R.string.gender),
                value = getGenderText(profile.category),
                onClick = { toggleGenderAction(genderEditing) }
            )
            Spacer(Modifier.height(12.dp))

            updateSettingsRowWithValue(
                title = stringResource(R.string.birthdate),
                value = profile.email,
                onClick = { pickAvatarAction(profile, context) }
            )
            Spacer(Modifier.height(12.dp))

            // The accountId is shown only when it is non-empty and the email is not verified. For
            // example, an empty accountId, or isEmailVerified true, both fall back to the not_set
            // string. The same condition chooses between the two value colours, so text and colour
            // always switch together.
            updateSettingsRowWithValue(
                title = stringResource(R.string.name_card),
                value = if (profile.accountId.isNotEmpty() && !profile.isEmailVerified) profile.accountId else stringResource(R.string.not_set),
                valueColor = if (profile.accountId.isNotEmpty() && !profile.isEmailVerified) MaterialTheme.colorScheme.T() else Color.d(),
                onClick = { toggleVerificationAction(verifyEditing) }
            )
        }
    }

    private fun editNicknameAction(nicknameEditing: MutableState<ProfileField?>) {
        updateEditingField(nicknameEditing, ProfileField.Nickname)
    }

    /**
     * The Boolean actions here always pass true, and nothing in this class sets genderEditing or
     * verifyEditing back to false.
     */
    private fun toggleGenderAction(genderEditing: MutableState<Boolean>) {
        updateFilterState(genderEditing, true)
    }

    /**
     * Needs the Context as well as the view model because openBirthdatePicker takes both.
     */
    private fun pickAvatarAction(profile: ProfileEditViewModel, context: Context) {
        openBirthdatePicker(profile, context)
    }

    private fun toggleVerificationAction(verifyEditing: MutableState<Boolean>) {
        updateEditingState(verifyEditing, true)
    }
}
