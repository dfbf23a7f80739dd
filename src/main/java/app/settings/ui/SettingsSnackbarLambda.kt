package app.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import o0.k

internal class SettingsSnackbarLambda(
    private val dialogFlag: MutableState<Boolean>,
    private val viewModel: SettingsViewModel
) {

    @Composable
    fun content() {
        // The close icon is given this same dialogFlag, so tapping it hides this dialog.
        k(
            title = ComposableSingletons.dialogTitle,
            navigationIcon = { SettingsSnackbarActionLambda(dialogFlag, viewModel).content() }
        )
    }
}
