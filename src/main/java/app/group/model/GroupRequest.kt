/*
 * Holds one group request as Gson fills it from short-keyed JSON, with value equality over every
 * property. requestId, groupId, groupName and senderId are lateinit, so equals, hashCode and
 * toString throw if the JSON lacked any of them. normalizeTexts passes only groupName and
 * groupDesc through CipherUtil.decrypt in place; the other fields stay as the strings received.
 */
package app.group.model

import com.google.gson.annotations.SerializedName
import app.util.CipherUtil

class GroupRequest {
    @SerializedName("a")
    lateinit var requestId: String
        private set

    @SerializedName("b")
    lateinit var groupId: String
        private set

    @SerializedName("h")
    lateinit var groupName: String
        private set

    @SerializedName("i")
    var groupDesc: String? = null
        private set

    @SerializedName("c")
    lateinit var senderId: String
        private set

    @SerializedName("d")
    var inviterId: String? = null
        private set

    @SerializedName("g")
    var requestType: String? = null
        private set

    @SerializedName("e")
    var expireDate: String? = null
        private set

    @SerializedName("f")
    var status: String? = null
        private set

    /**
     * Nothing guards against repeat calls, and each call decrypts the current values again, so run
     * it once after deserialization. A null groupDesc stays null.
     */
    fun normalizeTexts() {
        groupName = CipherUtil.decrypt(groupName)
        groupDesc = groupDesc?.let { CipherUtil.decrypt(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GroupRequest) {
            return false
        }
        if (requestId != other.requestId) {
            return false
        }
        if (groupId != other.groupId) {
            return false
        }
        if (groupName != other.groupName) {
            return false
        }
        if (groupDesc != other.groupDesc) {
            return false
        }
        if (senderId != other.senderId) {
            return false
        }
        if (inviterId != other.inviterId) {
            return false
        }
        if (requestType != other.requestType) {
            return false
        }
        if (expireDate != other.expireDate) {
            return false
        }
        if (status != other.status) {
            return false
        }
        return true
    }

    /**
     * Non-null fields add their hash directly and nullable ones add 0 when null, folded with 31 in
     * the same order equals checks them.
     */
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (groupDesc?.hashCode() ?: 0)
        result = 31 * result + senderId.hashCode()
        result = 31 * result + (inviterId?.hashCode() ?: 0)
        result = 31 * result + (requestType?.hashCode() ?: 0)
        result = 31 * result + (expireDate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows groupName and groupDesc in whatever form they hold at the moment, before or after
     * normalizeTexts.
     */
    override fun toString(): String {
        return "GroupRequest(requestId=$requestId, groupId=$groupId, groupName=$groupName, " +
                "groupDesc=$groupDesc, senderId=$senderId, inviterId=$inviterId, " +
                "requestType=$requestType, expireDate=$expireDate, status=$status)"
    }

}
