/*
 * Hosts the snackbars of the settings screen. The host state comes from
 * rememberSnackbarManagerState tied to the settings view model, and navigationBarsPadding keeps
 * them above the navigation bar.
 */
package app.settings.ui

import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.base.rememberSnackbarManagerState
import androidx.compose.foundation.layout.navigationBarsPadding

internal class SettingsIconLambda(
    private val viewModel: SettingsViewModel
) {
    @Composable
    fun content() {
        SnackbarHost(
            hostState = rememberSnackbarManagerState(viewModel).hostState,
            modifier = Modifier.navigationBarsPadding(),
            snackbar = ComposableSingletons.snackbar
        )
    }
}
