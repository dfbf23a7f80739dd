/*
 * A list item carrying a message, with a fixed image permission type and allow-image action.
 * Equality depends on the message alone.
 */
package unnamed

class PermissionRequest(val message: String) : ListItem() {

    private val permissionType: PermissionType
        get() = PermissionType.IMAGE

    private val action: PermissionAction
        get() = PermissionAction.ALLOW_IMAGE


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is PermissionRequest) {
            return message == other.message
        }

        return false
    }

    override fun hashCode(): Int {
        // Type and action are constants, so equal messages always give equal hashes, which keeps
        // hashCode consistent with equals.
        val result = HashUtils.combineHash(permissionType.hashCode() * 31, 31, message)
        return action.hashCode() + result
    }

    override fun toString(): String {
        return "PermissionRequest(permissionType=${permissionType}, message=$message, action=${action})"
    }


}
