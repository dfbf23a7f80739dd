/*
 * Shows five privacy switches whose positions are read from the settings view model's flows and
 * whose changes go back through its setters. The screen holds no state of its own: a switch moves
 * only when its flow emits a new value after the setter runs. Rows are drawn by one stateless
 * helper, and the column scrolls when they do not fit.
 */
package privacysettings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import app.theme.EnglishRadioTheme

/**
 * Privacy settings: friend requests allowed, chat history on the server, photo required to chat,
 * records cleared at sign-out (sent together with set_privacy), and the distance hidden from
 * others (kept on the device).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacySettingsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // An Int where any non-zero value counts as on; the switch writes back only 1 or 0, so a
    // stored 2 shows as on and becomes 1 after switching off and on again.
    val friendRequests by viewModel.speedLevel.collectAsState()
    // These three are compared with == true, so a null value, if the flow carries one, shows the
    // switch as off.
    val chatHistoryRemote by viewModel.pushEnabled.collectAsState()
    val avatarRequired by viewModel.shareLocation.collectAsState()
    val recordClear by viewModel.shareMicrophone.collectAsState()
    // Passed straight as checked, which takes a Boolean, so unlike the three above this flow
    // cannot hold null.
    val hideDistance by viewModel.privacyDisableDistance.collectAsState()
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.privacy_settings)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState) },
        ) { paddingValues ->
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState())) {
                // Only this row adapts the Boolean to an Int; the other four pass the setter
                // itself as the callback.
                PrivacySwitch(stringResource(R.string.privacy_allow_friend_request), friendRequests != 0) { viewModel.setSpeedLevel(if (it) 1 else 0) }
                PrivacySwitch(stringResource(R.string.privacy_chat_history_remote), chatHistoryRemote == true, viewModel::setPushEnabled)
                PrivacySwitch(stringResource(R.string.privacy_avatar_required), avatarRequired == true, viewModel::setShareLocation)
                PrivacySwitch(stringResource(R.string.privacy_record_clear), recordClear == true, viewModel::setShareMicrophone)
                PrivacySwitch(stringResource(R.string.privacy_hide_distance), hideDistance, viewModel::setPrivacyDisableDistance)
            }
        }
    }
}

/**
 * The title takes all width the switch leaves, so long titles wrap rather than push the switch
 * out; the row keeps no state, so the switch shows only the checked value passed in.
 */
@Composable
private fun PrivacySwitch(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
