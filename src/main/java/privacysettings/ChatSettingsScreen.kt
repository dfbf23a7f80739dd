/*
 * Each row mirrors one StateFlow of PreferencesViewModel and writes back through its matching
 * setter, so the switches are controlled and move only when the flow emits the new value. The row
 * titles and the view model's names differ, so the pairs are set here: allow push uses
 * AutoCorrect, push from friends uses SpellCheck, clear text uses AutoCaps and the verified-photo
 * switch uses AutoRenew. The do-not-disturb times come from four flows. They change only through a
 * dialog with two time inputs, which sends all four values in one setSchedule call on OK.
 */
package privacysettings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import unnamed.SettingsClickAction

/**
 * Chat settings: the three push flags (set_chatsetting), the do-not-disturb schedule (set_dnd),
 * the mailing list and the verified-photo requirement. Each change is sent at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatSettingsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: PreferencesViewModel = hiltViewModel(),
) {
    // Each row must read and write the same pair, getX with setX; otherwise the switch would show
    // one flag and change another.
    val allowPush by viewModel.getAutoCorrect().collectAsState()
    val pushFromFriends by viewModel.getSpellCheck().collectAsState()
    val pushClearText by viewModel.getAutoCaps().collectAsState()
    val dndOn by viewModel.getScheduleEnabled().collectAsState()
    // Hours are shown and picked on a 24-hour clock.
    val fromHour by viewModel.getFromHour().collectAsState()
    val fromMinute by viewModel.getFromMinute().collectAsState()
    val toHour by viewModel.getToHour().collectAsState()
    val toMinute by viewModel.getToMinute().collectAsState()
    val announcements by viewModel.getAnnouncements().collectAsState()
    val imageVerify by viewModel.getAutoRenew().collectAsState()
    // Uses plain remember rather than rememberSaveable, so an open schedule dialog closes after
    // activity recreation.
    var editSchedule by remember { mutableStateOf(false) }
    val navigator = rememberUserNavigator(navController)
    // Covers the casts of the ChatSettingsScreenComposables lambdas to composable functions in the
    // block below.
    @Suppress("UNCHECKED_CAST")
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ChatSettingsScreenComposables.lambda1 as @Composable () -> Unit,
                    navigationIcon = {
                        IconButton(
                            onClick = { navController.popBackStack() },
                            content = ChatSettingsScreenComposables.lambda2 as @Composable () -> Unit,
                        )
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState) },
        ) { paddingValues ->
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState())) {
                SettingSwitch(stringResource(R.string.chat_settings_allow_push), allowPush, viewModel::setAutoCorrect)
                // Only the title text opens the friend settings; the switch beside it still just
                // toggles the flag.
                SettingSwitch(stringResource(R.string.chat_settings_push_from_friends), pushFromFriends, viewModel::setSpellCheck) {
                    // The friend push row opens the per-friend settings, as the compiled notification rows do.
                    SettingsClickAction(navigator, from, 4).invoke()
                }
                SettingSwitch(stringResource(R.string.chat_settings_push_clear_text), pushClearText, viewModel::setAutoCaps)
                HorizontalDivider()
                // Turning this off leaves the times below unchanged, and they can still be edited.
                SettingSwitch(stringResource(R.string.chat_settings_dnd), dndOn, viewModel::setScheduleEnabled)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each part is zero-padded to two digits: 22, 0, 7, 30 gives "22:00 - 07:30".
                    Text(
                        text = "%02d:%02d - %02d:%02d".format(fromHour, fromMinute, toHour, toMinute),
                        modifier = Modifier.weight(1f),
                    )
                    IconButton(
                        onClick = { editSchedule = true },
                        content = ChatSettingsScreenComposables.lambda3 as @Composable () -> Unit,
                    )
                }
                HorizontalDivider()
                SettingSwitch(stringResource(R.string.mailing_list_title), announcements, viewModel::setAnnouncements)
                SettingSwitch(stringResource(R.string.chat_settings_image_verify), imageVerify, viewModel::setAutoRenew)
            }
        }
        // Composed inside the theme so the dialog uses its colours.
        if (editSchedule) {
            // The pickers start from the saved times when the dialog opens. They stay remembered
            // while it is open, so a flow change during that time does not reset them, and each
            // reopening starts again from the current values.
            val fromState = rememberTimePickerState(fromHour, fromMinute, true)
            val toState = rememberTimePickerState(toHour, toMinute, true)
            // OK closes the dialog and sends all four picked values together; Cancel or dismissing
            // keeps the saved schedule and drops the picker edits.
            AlertDialog(
                onDismissRequest = { editSchedule = false },
                confirmButton = {
                    TextButton(onClick = {
                        editSchedule = false
                        viewModel.setSchedule(fromState.hour, fromState.minute, toState.hour, toState.minute)
                    }) { Text(stringResource(R.string.ok)) }
                },
                dismissButton = {
                    TextButton(onClick = { editSchedule = false }) { Text(stringResource(R.string.cancel)) }
                },
                text = {
                    Column {
                        Text(stringResource(R.string.chat_settings_dnd_from))
                        TimeInput(fromState)
                        Text(stringResource(R.string.chat_settings_dnd_to))
                        TimeInput(toState)
                    }
                },
            )
        }
    }
}

/**
 * One settings row: the title fills the spare width and the switch sits at the end. onChange
 * receives the switch's new value, and the row keeps no state of its own.
 */
@Composable
private fun SettingSwitch(title: String, checked: Boolean, onChange: (Boolean) -> Unit, onClick: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickable is added only when onClick is given, so plain rows have no tap target on the
        // title.
        Text(text = title, modifier = if (onClick == null) Modifier.weight(1f) else Modifier.weight(1f).clickable(onClick = onClick))
        // Controlled: checked comes from the caller, so a tap shows only once the flow behind it
        // updates.
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
