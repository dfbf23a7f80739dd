/*
 * Answers a request for one content type, with granted set true or false.
 */
package app.chat.model

data class PalPermissionResponse(
    val permissionType: ContentType,
    val senderId: String,
    val receiverId: String,
    val granted: Boolean
)
