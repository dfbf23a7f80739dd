/*
 * Draws the close button of the settings dialog's top bar.
 */
package app.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.IconButton

internal class SettingsSnackbarActionLambda(
    private val dialogFlag: MutableState<Boolean>,
    private val viewModel: SettingsViewModel
) {
    @Composable
    fun content() {
        IconButton(
            onClick = { hideSheetAndDismiss(viewModel, dialogFlag) },
            content = ComposableSingletons.dialogCloseIcon
        )
    }

    /**
     * The dialog flag is lowered before clearSettingsRepository is called on the view model.
     */
    private fun hideSheetAndDismiss(viewModel: SettingsViewModel, flag: MutableState<Boolean>) {
        setDialogFlag(flag, false)
        viewModel.clearSettingsRepository()
    }
}
