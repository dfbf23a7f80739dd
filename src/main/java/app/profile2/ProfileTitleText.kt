/*
 * Shows a snackbar host padded clear of the navigation bar. Its host state comes from
 * rememberSnackbarManagerState built from the view model, and each message is drawn with a
 * Material 3 Snackbar.
 */
package app.profile2

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.base.rememberSnackbarManagerState

class ProfileTitleText(
    private val profile: ProfileEditViewModel
) {
    @Composable
    fun renderTitleText() {
        SnackbarHost(
            hostState = rememberSnackbarManagerState(profile).hostState,
            modifier = Modifier.navigationBarsPadding(),
            snackbar = { data -> Snackbar(data) }
        )
    }
}
