/*
 * Holds owner and pal image-receive flags for one content type; both start null.
 */
package app.chat.model

data class ContactPermissionSetting(
    val permissionType: ContentType,
    val ownerId: String,
    val palId: String,
    var ownerImageReceiveAllowed: Boolean? = null,
    var palImageReceiveAllowed: Boolean? = null,
)
