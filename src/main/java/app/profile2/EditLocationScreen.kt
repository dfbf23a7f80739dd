/*
 * Renders the location settings from EditLocationViewModel. Every shown value comes from a
 * view-model getter and every control calls back into it, so the screen keeps none of the setting
 * values itself. Collecting lastUpdated is what makes the screen recompose after the view model
 * changes something. The permission block appears only while the view model reports a denial.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
 * Where the user is shown to others: sharing the country on or off (sent at once), the distance
 * shown to others on or off, and a button that takes a location fix and sends it (update_pos).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditLocationScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: EditLocationViewModel = hiltViewModel(),
) {
    // Reading lastUpdated recomposes the screen when the view model touches it; its getters read
    // Compose state themselves.
    viewModel.getLastUpdated().collectAsState().value
    EnglishRadioTheme {
        // The snackbar host's state comes from rememberSnackbarManagerState(viewModel), so
        // messages raised by the view model show here.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = EditLocationComposables.titleTextComposable,
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = EditLocationComposables.backIconComposable)
                    },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).hostState) },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The text takes the remaining width through weight(1f), which keeps the switch at
                // the row's end.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The country name from the view model follows the label after ": ".
                    Text(
                        text = stringResource(R.string.live_area) + ": " + viewModel.getCountryName(),
                        modifier = Modifier.weight(1f),
                    )
                    // The switch is controlled: it shows isLocationEnabled(), and a toggle only
                    // moves it once updateLocationSettings changes what that getter returns.
                    Switch(checked = viewModel.isLocationEnabled(), onCheckedChange = viewModel::updateLocationSettings)
                }
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.profile_track_my_distance), modifier = Modifier.weight(1f))
                    // The switch is inverted against the stored flag, since "on" means the
                    // distance is shown. Turning it off gives it=false, which calls
                    // updateDistanceDisabled(true).
                    Switch(checked = !viewModel.isDistanceDisabled(), onCheckedChange = { viewModel.updateDistanceDisabled(!it) })
                }
                EditLocationComposables.hintTextComposable()
                // The button is disabled while isLoading() is true, so this button cannot start a
                // second location request during one in progress.
                Button(
                    onClick = viewModel::requestLocation,
                    enabled = !viewModel.isLoading(),
                    modifier = Modifier.fillMaxWidth(),
                    content = EditLocationComposables.buttonLabelTwoComposable,
                )
                // The spinner appears only while a request is loading.
                if (viewModel.isLoading()) CircularProgressIndicator()
                // Shown only while the view model reports the location permission as denied.
                if (viewModel.isPermissionDenied()) {
                    Text(
                        text = stringResource(R.string.location_access_required),
                        color = MaterialTheme.colorScheme.error,
                    )
                    EditLocationComposables.messageTextComposable()
                    // The denial is cleared before the app settings open. The notice then stays
                    // hidden until the view model reports a denial again.
                    OutlinedButton(
                        onClick = {
                            viewModel.resetPermissionDenied()
                            viewModel.openAppSettings()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        content = EditLocationComposables.buttonLabelThreeComposable,
                    )
                }
            }
        }
    }
}
