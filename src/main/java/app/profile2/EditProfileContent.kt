/*
 * Lays out the edit-profile screen as a scrollable column holding the avatar header and four card
 * sections, with a loading overlay while a voice memo is recording. Each section is built from the
 * shared view model and from MutableState flags owned by the caller. This class passes those flags
 * on, so the sections and the host read and write the same state. Its only write of its own is the
 * avatar click, which sets ageSheetShown to true.
 */
package app.profile2

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.theme.secondaryBackground

class EditProfileContent(
    val profileState: ProfileEditViewModel,
    val ageSheetShown: MutableState<Boolean>,
    val billingStore: BillingStore,
    val currentUser: CurrentUserHolder,
    val context: Context,
    val editingField: MutableState<Boolean>,
    val avatarMenuShown: MutableState<Boolean>,
    val avatarHistoryShown: MutableState<Boolean>,
    val signVisible: MutableState<Boolean>,
    val languageVisible: MutableState<Boolean>,
    val voiceMemoRecording: State<Boolean>,
) {

    /**
     * paddingValues is applied first, then imePadding, then a fixed 24 dp horizontal and 12 dp
     * vertical inset. The content therefore clears the given insets and the keyboard before the
     * section margin. verticalScroll comes last, so the padded column scrolls as one unit.
     */
    @Composable
    fun renderContent(paddingValues: PaddingValues) {
        // The outer Box lets LoadingView, emitted after the Column, draw over the form instead of
        // below it.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .imePadding()
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
            // remember with no keys keeps the lambda from the first composition, so each click
            // sets the ageSheetShown captured at that time.
            updateProfileAvatarSection(
                displayName = profileState.getDisplayName(),
                avatarUri = profileState.getAvatarUri(),
                isUploading = profileState.isAvatarUploading(),
                onAvatarClick = remember { { showEditorDialog(ageSheetShown) } }
            )

            Spacer(modifier = Modifier.height(12.dp))

            Surface(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = secondaryBackground()) {
                // SaveButtonContent is rebuilt on each recomposition from the billing store, the
                // view model and the current user.
                SaveButtonContent(billingStore, profileState, currentUser).renderSaveButton()
            }

            Spacer(modifier = Modifier.height(12.dp))

            Surface(shape = MaterialTheme.shapes.medium, color = secondaryBackground()) {
                // The basic fields share editingField with the detail section below, and they also
                // receive both avatar flags.
                BasicInfoSection(
                    profileState, context, editingField,
                    avatarMenuShown, avatarHistoryShown
                ).renderBasicInfoFields()
            }

            Spacer(modifier = Modifier.height(12.dp))

            Surface(shape = MaterialTheme.shapes.medium, color = secondaryBackground()) {
                // The detail card gets signVisible, while the action row below gets
                // languageVisible.
                DetailInfoSection(profileState, editingField, signVisible).renderDetailFields()
            }

            Spacer(modifier = Modifier.height(12.dp))

            Surface(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = secondaryBackground()) {
                ActionRowSection(profileState, languageVisible).renderActionRow()
            }
            }

            // voiceMemoRecording.value is read during composition, so the overlay appears and
            // disappears as that State changes.
            if (voiceMemoRecording.value) {
                LoadingView()
            }
        }
    }

    /**
     * This only ever sets the flag to true; nothing in this class resets it.
     */
    private fun showEditorDialog(state: MutableState<Boolean>) {
        state.value = true
    }

}
