package app.permission

/** What a screen sees of a permission: its status and a way to ask for it. */
interface PermissionState2 {
    val status: PermissionStatus

    /** Shows the system prompt for the permission. */
    fun launch()
}
