/*
 * Draws the close button of the contacts sheet.
 */
package app.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.IconButton

internal class SettingsSheetActionLambda(
    private val sheetFlag: MutableState<Boolean>,
    private val viewModel: SettingsViewModel
) {
    @Composable
    fun content() {
        IconButton(
            onClick = { hideAndDismiss(viewModel, sheetFlag) },
            content = ComposableSingletons.sheetCloseIcon
        )
    }

    /**
     * The sheet flag is lowered first, hiding the sheet, and only then is the contacts repository
     * cleared on the view model.
     */
    private fun hideAndDismiss(viewModel: SettingsViewModel, flag: MutableState<Boolean>) {
        setSheetFlag(flag, false)
        viewModel.clearContactsRepository()
    }
}
