/*
 * Shows the user list, gating it on the fine location permission when the view model says location
 * is needed. When the permission is granted, it refreshes the user's location and shows either the
 * list or a fallback prompt. When it is denied, it asks for the permission and shows a prompt
 * whose button opens this app's system settings page. The view model is passed to the scrollable
 * list both as its paging FeedListener and as the Attachable that holds scroll state.
 */
package find

import app.R
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.permission.PermissionStatus
import app.permission.rememberPermissionState
import app.profile.UserMetaData
import app.util.Logger
import java.util.Date

@Composable
fun RequireLocationView() {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.main_logo_full),
            contentDescription = null,
            modifier = Modifier.size(160.dp)
        )
        Text(
            text = stringResource(id = R.string.location_access_required),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
        Button(
            onClick = { openAppSettings(context) },
            modifier = Modifier.padding(top = 24.dp)
        ) {
            Text(text = stringResource(id = R.string.permission_enable))
        }
    }
}

/**
 * Builds an intent for the system app-details screen, using a "package" URI naming this app, where
 * the user can grant the permission by hand.
 */
private fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
    }
    context.startActivity(intent)
}

@Composable
fun UserListView(
    onUserSelected: (String) -> Unit,
    userListViewModel: UserListViewModel,
    paddingValues: PaddingValues,
    onScrollFraction: ((Float) -> Unit)? = null,
    modifier: Modifier = Modifier
) {

    // Collecting the last-updated date as state makes this composable recompose when the date
    // changes. The new date is then passed to getUserList, so the list is read again for it.
    val usersUpdatedSince = readDate(userListViewModel.getLastUpdated().collectAsState())

    val userList = userListViewModel.getUserList(usersUpdatedSince)

    // When location is not required, the list is shown directly with no permission check.
    if (userListViewModel.requiresLocation()) {
        val permissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
        when (permissionState.status) {
            PermissionStatus.Granted -> {
                // Keyed on the permission state, so the refresh runs when the effect enters
                // composition or the key changes, not on every recomposition.
                LaunchedEffect(key1 = permissionState) {
                    Logger.log("refreshing user location")
                    userListViewModel.refreshUserLocation()
                }
                if (userList.isNotEmpty()) {
                    UserListScrollable(
                        userList, onUserSelected,
                        userListViewModel, userListViewModel, paddingValues, onScrollFraction
                    )
                } else {
                    // While loading, an empty list shows nothing at all. The location prompt
                    // appears only after loading has finished with no users.
                    if (!userListViewModel.isLoading()) {
                        RequireLocationView()
                    }
                }
            }

            is PermissionStatus.Denied -> {
                Logger.log("permission ${Manifest.permission.ACCESS_FINE_LOCATION} Denied")
                // Launches the permission request from an effect keyed on the permission state.
                // The prompt below is shown whatever the request's outcome, for as long as the
                // status stays Denied.
                LaunchedEffect(key1 = permissionState) {
                    permissionState.launch()
                }
                RequireLocationView()
            }
        }
    } else {
        UserListScrollable(
            userList, onUserSelected,
            userListViewModel, userListViewModel, paddingValues, onScrollFraction
        )
    }
}

/**
 * Reading value during composition subscribes the caller to later changes of the state.
 */
private fun readDate(state: State<Date>): Date {
    return state.value
}
