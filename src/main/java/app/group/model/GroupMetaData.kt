/*
 * Holds one group's metadata as Gson fills it from JSON keyed by the short names in
 * @SerializedName, with value equality over every property. Gson writes the fields reflectively,
 * so the private setters only stop outside code from changing them; the two local update-time
 * fields are the only publicly settable ones. normalizeTexts runs the group's text fields and each
 * member's nickname through CipherUtil.decrypt and replaces them in place; the class never calls
 * it itself. Counts, flags and times are kept as the raw strings received, and nothing here parses
 * them.
 */
package app.group.model

import com.google.gson.annotations.SerializedName
import app.util.CipherUtil

class GroupMetaData {
    /**
     * groupId, ownerId and groupName are lateinit. Reading one before Gson sets it throws
     * UninitializedPropertyAccessException, and equals, hashCode and toString all read them.
     */
    @SerializedName("a")
    lateinit var groupId: String
        private set

    @SerializedName("g")
    lateinit var ownerId: String
        private set

    @SerializedName("b")
    lateinit var groupName: String
        private set

    @SerializedName("c")
    var groupDesc: String? = null
        private set

    @SerializedName("d")
    var notice: String? = null
        private set

    @SerializedName("e")
    var noticeTime: String? = null
        private set

    @SerializedName("h")
    var createDate: String? = null
        private set

    @SerializedName("l")
    var curUserCount: String? = null
        private set

    @SerializedName("k")
    var maxUserCount: String? = null
        private set

    @SerializedName("j")
    var freeToJoin: String? = null
        private set

    @SerializedName("s")
    var imageId: String? = null
        private set

    @SerializedName("m")
    var imageUrl: String? = null
        private set

    @SerializedName("o")
    var thumbUrl: String? = null
        private set

    @SerializedName("r")
    var members: String? = null
        private set

    @SerializedName("t")
    var remoteMemberUpdateTime: String? = null
        private set

    @SerializedName("i")
    var remoteUpdateTime: String? = null
        private set

    var localMemberUpdateTime: String? = null

    var localUpdateTime: String? = null

    @SerializedName("u")
    var activity: String? = null
        private set

    /**
     * The element type is Any?, so Gson fills this list with whatever generic structures the JSON
     * holds, such as maps, lists, strings and numbers.
     */
    @SerializedName("aa")
    var imageList: List<Any?>? = null
        private set

    /**
     * normalizeTexts rewrites each element's groupNickName in place, so anyone holding these
     * member objects sees the change.
     */
    @SerializedName("ab")
    var groupMemberData: List<GroupMemberData>? = null
        private set

    @SerializedName("a1")
    var nickName: String? = null
        private set

    @SerializedName("a2")
    var pushEnabled: String? = null
        private set

    @SerializedName("a3")
    var deleted: String? = null
        private set

    /**
     * Nothing records that this has run, so a second call passes already-converted text through
     * CipherUtil.decrypt again; call it once per freshly deserialized instance. groupName is
     * always decrypted because it is non-null lateinit. The nullable fields stay null when they
     * are absent.
     */
    fun normalizeTexts() {
        groupName = CipherUtil.decrypt(groupName)
        groupDesc = groupDesc?.let { CipherUtil.decrypt(it) }
        notice = notice?.let { CipherUtil.decrypt(it) }
        nickName = nickName?.let { CipherUtil.decrypt(it) }
        // A null member list is skipped. Each member's nickname is replaced on the shared
        // GroupMemberData object.
        groupMemberData?.forEach { member ->
            member.groupNickName = CipherUtil.decrypt(member.groupNickName)
        }
    }

    /**
     * Compares every property, including the two local update times, so two copies of the same
     * group whose local bookkeeping differs are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GroupMetaData) {
            return false
        }
        if (groupId != other.groupId) {
            return false
        }
        if (ownerId != other.ownerId) {
            return false
        }
        if (groupName != other.groupName) {
            return false
        }
        if (groupDesc != other.groupDesc) {
            return false
        }
        if (notice != other.notice) {
            return false
        }
        if (noticeTime != other.noticeTime) {
            return false
        }
        if (createDate != other.createDate) {
            return false
        }
        if (curUserCount != other.curUserCount) {
            return false
        }
        if (maxUserCount != other.maxUserCount) {
            return false
        }
        if (freeToJoin != other.freeToJoin) {
            return false
        }
        if (imageId != other.imageId) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (thumbUrl != other.thumbUrl) {
            return false
        }
        if (members != other.members) {
            return false
        }
        if (remoteMemberUpdateTime != other.remoteMemberUpdateTime) {
            return false
        }
        if (remoteUpdateTime != other.remoteUpdateTime) {
            return false
        }
        if (localMemberUpdateTime != other.localMemberUpdateTime) {
            return false
        }
        if (localUpdateTime != other.localUpdateTime) {
            return false
        }
        if (activity != other.activity) {
            return false
        }
        // List equality compares element by element, so imageList and groupMemberData compare by
        // contents, using GroupMemberData.equals for members.
        if (imageList != other.imageList) {
            return false
        }
        if (groupMemberData != other.groupMemberData) {
            return false
        }
        if (nickName != other.nickName) {
            return false
        }
        if (pushEnabled != other.pushEnabled) {
            return false
        }
        if (deleted != other.deleted) {
            return false
        }
        return true
    }

    /**
     * Folds each property with a multiplier of 31, in the same order equals checks them. A null
     * property adds 0; for example, with groupDesc null the step is result = 31 * result + 0.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (groupDesc?.hashCode() ?: 0)
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (noticeTime?.hashCode() ?: 0)
        result = 31 * result + (createDate?.hashCode() ?: 0)
        result = 31 * result + (curUserCount?.hashCode() ?: 0)
        result = 31 * result + (maxUserCount?.hashCode() ?: 0)
        result = 31 * result + (freeToJoin?.hashCode() ?: 0)
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        result = 31 * result + (members?.hashCode() ?: 0)
        result = 31 * result + (remoteMemberUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (remoteUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (localMemberUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (localUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (activity?.hashCode() ?: 0)
        result = 31 * result + (imageList?.hashCode() ?: 0)
        result = 31 * result + (groupMemberData?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (pushEnabled?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints names and notices in whatever form they currently hold, before or after
     * normalizeTexts.
     */
    override fun toString(): String {
        return "GroupMetaData(groupId=$groupId, ownerId=$ownerId, groupName=$groupName, " +
                "groupDesc=$groupDesc, notice=$notice, noticeTime=$noticeTime, " +
                "createDate=$createDate, curUserCount=$curUserCount, maxUserCount=$maxUserCount, " +
                "freeToJoin=$freeToJoin, imageId=$imageId, imageUrl=$imageUrl, " +
                "thumbUrl=$thumbUrl, members=$members, remoteMemberUpdateTime=$remoteMemberUpdateTime, " +
                "remoteUpdateTime=$remoteUpdateTime, localMemberUpdateTime=$localMemberUpdateTime, " +
                "localUpdateTime=$localUpdateTime, activity=$activity, imageList=$imageList, " +
                "groupMemberData=$groupMemberData, nickName=$nickName, pushEnabled=$pushEnabled, " +
                "deleted=$deleted)"
    }
}
