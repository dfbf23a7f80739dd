/*
 * Holds the sender, receiver and granted flag of a reply to an image permission request.
 */
package unnamed

// The permission type is always IMAGE, so it is not stored but still shows up in hashCode and toString.
data class PalPermissionResponse(
    val senderId: String,
    val receiverId: String,
    val granted: Boolean
) {
    override fun hashCode(): Int {
        // Seeding with the constant type's hash keeps hashCode consistent with the generated
        // equals, which compares only the three stored fields; each field is then folded in as
        // result * 31 + hash.
        var result = PermissionType.IMAGE.hashCode()
        result = result * 31 + senderId.hashCode()
        result = result * 31 + receiverId.hashCode()
        return result * 31 + granted.hashCode()
    }

    override fun toString(): String {
        return "PalPermissionResponse(permissionType=" + PermissionType.IMAGE + ", senderId=" + senderId +
            ", receiverId=" + receiverId + ", granted=" + granted + ")"
    }
}
