package app.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Creates a [PermissionState] and binds it to this composable.
 *
 * @param permission The permission to control and observe.
 * @param onResult A callback run when the user responds to the permission request prompt.
 */
@Composable
fun rememberPermissionState(
    permission: String,
    onResult: (Boolean) -> Unit = { }
): PermissionState {
    val context = LocalContext.current
    // Keyed on permission only, so a changed context does not rebuild the state.
    val state = remember(permission) {
        PermissionState(
            permission = permission,
            context = context,
            activity = BillingStore.findActivity(context)
        )
    }

    BillingStore.PermissionStateEffect(state)

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        state.refreshStatus()
        onResult(isGranted)
    }

    DisposableEffect(state, launcher) {
        state.setLauncher(launcher)

        // Clearing on dispose makes launch() fail rather than use a launcher from a composition
        // that is gone.
        onDispose {
            state.setLauncher(null)
        }
    }

    return state
}
