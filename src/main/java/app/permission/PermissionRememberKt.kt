/*
 * Exposes rememberPermissionState through the PermissionState2 return type.
 */
package app.permission

import androidx.compose.runtime.Composable

@Composable
fun rememberPermission(
    permission: String,
    onResult: (Boolean) -> Unit = { }
): PermissionState2 {
    return rememberPermissionState(permission, onResult)
}
