/*
 * Gives a top app bar with a fixed title and a close button that lowers the dialog flag.
 * SettingsScaffoldLambda puts it in the scaffold's top bar slot.
 */
package app.settings.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SettingsSnackbarLambda(
    private val dialogFlag: MutableState<Boolean>,
    private val viewModel: SettingsViewModel
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun content() {
        TopAppBar(
            title = ComposableSingletons.dialogTitle,
            navigationIcon = { SettingsSnackbarActionLambda(dialogFlag, viewModel).content() }
        )
    }
}
