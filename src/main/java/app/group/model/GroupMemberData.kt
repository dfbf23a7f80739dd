/*
 * Gson-mapped group member entry whose equality and hash cover both fields. groupNickName stays
 * mutable so that GroupMetaData.normalizeTexts can rewrite it in place.
 */
package app.group.model

import com.google.gson.annotations.SerializedName

class GroupMemberData(
    @field:SerializedName("a")
    val userId: String,
    @field:SerializedName("a1")
    var groupNickName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GroupMemberData) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (groupNickName != other.groupNickName) {
            return false
        }
        return true
    }

    /**
     * Changing groupNickName changes this hash, so don't mutate an instance while it is held in a
     * hash-based set or used as a map key.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + groupNickName.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupMemberData(userId=$userId, groupNickName=$groupNickName)"
    }


}
