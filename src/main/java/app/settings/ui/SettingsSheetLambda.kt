/*
 * Lays out the contacts sheet as a full-size column, with a top app bar holding a fixed title and
 * a close button above the contacts view. The contacts view takes its model from
 * viewModel.getContactsRepository(). The close button, through SettingsSheetActionLambda, lowers
 * sheetFlag and calls clearContactsRepository on that same view model.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.contacts2.ContactsViewContent
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar

internal class SettingsSheetLambda(
    private val navController: NavController,
    private val entry: NavBackStackEntry,
    private val viewModel: SettingsViewModel,
    private val sheetFlag: MutableState<Boolean>
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun content() {
        Column(modifier = Modifier.fillMaxSize()) {
            TopAppBar(
                title = ComposableSingletons.sheetTitle,
                navigationIcon = { SettingsSheetActionLambda(sheetFlag, viewModel).content() }
            )
            // Zero padding is passed because the column already places this view below the bar; no
            // scaffold insets apply here.
            ContactsViewContent(
                navController = navController,
                from = entry,
                viewModel = viewModel.getContactsRepository(),
                paddingValues = PaddingValues(0.dp)
            )
        }
    }
}
