/*
 * Builds the profile action row from the view model's nickname and pending flag. It hands
 * reapplyVoiceMemoSection two callbacks: the back callback passes true with the shared
 * audioPickerShown state to updateAvatarState, and the close callback clears the nickname on the
 * view model.
 */
package app.profile2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ActionRowSection(
    private val profile: ProfileEditViewModel,
    private val audioPickerShown: MutableState<Boolean>
) {
    @Composable
    fun renderActionRow() {
        val title = profile.nickname
        val pending = profile.isPending
        
        reapplyVoiceMemoSection(
            title = title,
            isPending = pending,
            onBack = { toggleLanguageVisibility(audioPickerShown) },
            onClose = { closeProfile(profile) }
        )
    }

    private fun toggleLanguageVisibility(audioPickerShown: MutableState<Boolean>) {
        updateAvatarState(audioPickerShown, true)
    }

    /**
     * Close clears only the nickname, through clearNickname; no other view-model data is touched
     * here.
     */
    private fun closeProfile(profile: ProfileEditViewModel) {
        profile.clearNickname()
    }
}
