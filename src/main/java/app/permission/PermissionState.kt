/*
 * Holds the observable status of one permission and sends the request through a launcher that is
 * attached from outside. The status is computed at construction from BillingStore's permission
 * check and kept in a Compose mutable state, so readers of status see updates made through
 * refreshStatus or setStatus. launch works only after setLauncher has been given a non-null
 * launcher.
 */
package app.permission

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Manages the state of a single permission type.
 */
class PermissionState(
    private val permission: String,
    private val context: Context,
    private val activity: Activity
): PermissionState2 {

    override val status: PermissionStatus
        get() = statusState.value
    private val statusState: MutableState<PermissionStatus> = mutableStateOf(computeStatus())
    private var launcher: ActivityResultLauncher<String>? = null

    override fun launch() {
        // This throws IllegalStateException when no launcher is attached, or after it has been
        // reset to null.
        val launcher = this.launcher ?: error("ActivityResultLauncher cannot be null")
        launcher.launch(permission)
    }

    /**
     * The permission this state manages.
     */
    fun getPermission(): String = permission

     fun computeStatus(): PermissionStatus {
        return if (BillingStore.checkPermission(context, getPermission())) {
            PermissionStatus.Granted
        } else {
            // A denied result carries whether a rationale should be shown, as BillingStore reports
            // it for the activity.
            PermissionStatus.Denied(BillingStore.shouldShowRationale(activity, getPermission()))
        }
    }

    /**
     * Check the status of the permission, and update the state.
     */
    fun refreshStatus() {
        setStatus(computeStatus())
    }

    fun setLauncher(l: ActivityResultLauncher<String>?) {
        launcher = l
    }

    fun setStatus(status: PermissionStatus) {
        statusState.value = status
    }
}
