/*
 * Wraps the platform permission calls behind the permission state: finding the host activity,
 * checking a grant, asking whether to show a rationale, and a Compose effect that refreshes a
 * state each time the screen resumes.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** The platform calls behind PermissionState. */
object BillingStore {
    /** The activity a composition runs in, found by unwrapping the context. */
    fun findActivity(context: Context): Activity {
        var c = context
        // Walks down the wrapper chain. A context that is neither an Activity nor a ContextWrapper
        // ends the walk and throws.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        throw IllegalStateException("Permissions should be called in the context of an Activity")
    }

    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Reads the status again each time the screen resumes, e.g. back from the system settings. */
    @Composable
    fun PermissionStateEffect(state: PermissionState) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on state and lifecycle, so a new state or lifecycle owner disposes the old
        // observer and registers a fresh one.
        DisposableEffect(state, lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) state.refreshStatus()
            }
            // Adding to an already resumed lifecycle replays events up to ON_RESUME, so the status
            // is also read once on entry.
            lifecycle.addObserver(observer)
            // Removing the observer on dispose stops resumes from refreshing a state this
            // composition no longer uses.
            onDispose { lifecycle.removeObserver(observer) }
        }
    }
}
