/*
 * Pairs a content type with the sender and receiver ids of a request.
 */
package app.chat.model

data class PalPermissionRequest(
    val permissionType: ContentType,
    val senderId: String,
    val receiverId: String
)
