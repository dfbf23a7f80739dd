package app.permission

/** Whether a runtime permission is granted; a denied one says if a rationale should be shown first. */
sealed class PermissionStatus {
    object Granted : PermissionStatus()

    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus()
}
