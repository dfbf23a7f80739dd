/*
 * Draws the body of the settings screen. A top bar and the settings list sit stacked in a column,
 * and an action sheet and a loading indicator are layered over them when their states say so.
 * Clicks either write the two MutableState flags passed in from outside or go to the navigator
 * with the stored back-stack entry. Writes to those flags are seen by any other code holding the
 * same objects.
 */
package app.settings.ui

import app.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.state.UserNavigator
import app.ui.components.LoadingView
import app.ui.components.PopupActionSheet
import app.drawer.ActionItem
import unnamed.SettingsClickAction
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding

internal class SettingsBodyLambda(
    private val viewModel: SettingsViewModel,
    private val items: ArrayList<ActionItem>,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry,
    private val onAccountClick: () -> Unit,
    private val dialogFlag: MutableState<Boolean>,
    private val sheetFlag: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val accountLinkedState: State<Boolean>,
    private val premiumState: State<Boolean>,
    private val syncState: State<Boolean>
) {

    @Composable
    fun content(padding: PaddingValues) {
        // Later children of a Box are drawn over earlier ones, so the action sheet and loading
        // view cover the column rather than pushing it aside.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column {
                // Back does not pop the stack here; it asks the navigator to go to the group-find
                // destination from the current entry.
                renderSettingsTopBar(
                    titleId = stringResource(R.string.settings),
                    onBackClick = { navigator.navigateToGroupFind(entry) },
                    modifier = Modifier.height(48.dp)
                )
                val isAccountLinked = isAccountLinkedFlag(accountLinkedState)
                // onClick raises the dialog flag and onClick1 raises the sheet flag. The general
                // and help clicks each build a new SettingsClickAction from the navigator, the
                // entry and a fixed number (17 or 20), and invoke it at once.
                renderSettingsView(
                    padding = padding,
                    isAccountLinked = isAccountLinked,
                    onAccountClick = onAccountClick,
                    onClick = { setDialogFlag(dialogFlag, true) },
                    onClick1 = { setSheetFlag(sheetFlag, true) },
                    onDismiss = onDismiss,
                    onGeneralClick = { SettingsClickAction(navigator, entry, 17).invoke() },
                    onHelpClick = { SettingsClickAction(navigator, entry, 20).invoke() },
                    viewModel = viewModel
                )
            }
            val isPremium = isPremiumFlag(premiumState)
            // Dismissing the sheet does not write any local flag; it only calls
            // setToggleValue(false) on the view model.
            if (isPremium) {
                PopupActionSheet(
                    onClickDismiss = {
                        viewModel.setToggleValue(false)
                    },
                    buttons = items,
                    modifier = Modifier.navigationBarsPadding()
                )
            }
            val isSyncEnabled = isSyncEnabledFlag(syncState)
            // This is drawn last, so while the sync flag reads true the indicator sits above both
            // the column and the action sheet.
            if (isSyncEnabled) {
                LoadingView()
            }
        }
    }
}
