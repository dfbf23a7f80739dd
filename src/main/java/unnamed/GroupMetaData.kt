/*
 * Holds one group's metadata as mostly nullable strings, each field tagged with an fc7 annotation
 * carrying a short key, plus an optional list of GroupMemberData. Only groupId, ownerId and
 * groupName are non-null lateinit values, and every method here reads them, so they must be
 * assigned before sanitize, equals, hashCode or toString run, or Kotlin throws
 * UninitializedPropertyAccessException. The mutable text fields have private setters, so sanitize
 * is the only place this class rewrites them. equals and hashCode cover the same fields in the
 * same order, which keeps equal objects hashing alike.
 */
package unnamed

class GroupMetaData {

    @fc7("a")
    lateinit var groupId: String
        private set

    @fc7("g")
    lateinit var ownerId: String
        private set

    @fc7("b")
    lateinit var groupName: String
        private set

    @fc7("c")
    var groupDesc: String? = null
        private set

    @fc7("d")
    var notice: String? = null
        private set

    @fc7("e")
    val noticeTime: String? = null

    @fc7("h")
    private val createDate: String? = null

    @fc7("l")
    val curUserCount: String? = null

    @fc7("k")
    val maxUserCount: String? = null

    @fc7("j")
    val freeToJoin: String? = null

    @fc7("s")
    val imageId: String? = null

    @fc7("m")
    val imageUrl: String? = null

    @fc7("o")
    val thumbUrl: String? = null

    @fc7("r")
    val members: String? = null

    @fc7("t")
    val remoteMemberUpdateTime: String? = null

    @fc7("i")
    val remoteUpdateTime: String? = null

    @fc7("u")
    private val activity: String? = null


    @fc7("aa")
    private val imageList: List<Any>? = null


    @fc7("ab")
    val groupMemberData: List<GroupMemberData>? = null

    @fc7("a1")
    var nickName: String? = null
        private set

    @fc7("a2")
    val pushEnabled: String? = null

    @fc7("a3")
    val deleted: String? = null

    /**
     * Runs each user-visible text field through TextEncoder.normalize in place; nullable fields
     * that are null stay null, and each member's groupNickName is rewritten inside the existing
     * GroupMemberData objects, so anyone already holding those objects sees the change.
     */
    fun sanitize() {
        groupName = TextEncoder.normalize(groupName)
        groupDesc = this.groupDesc?.let { TextEncoder.normalize(it) }
        notice = this.notice?.let { TextEncoder.normalize(it) }
        nickName = this.nickName?.let { TextEncoder.normalize(it) }
        groupMemberData?.forEach { it.groupNickName = TextEncoder.normalize(it.groupNickName) }
    }

    /**
     * Compares field by field and stops at the first difference; lists use their own equals, so
     * groupMemberData matches only when both are null or hold equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is GroupMetaData -> return false
            groupId != other.groupId -> return false
            ownerId != other.ownerId -> return false
            groupName != other.groupName -> return false
            groupDesc != other.groupDesc -> return false
            notice != other.notice -> return false
            noticeTime != other.noticeTime -> return false
            createDate != other.createDate -> return false
            curUserCount != other.curUserCount -> return false
            maxUserCount != other.maxUserCount -> return false
            freeToJoin != other.freeToJoin -> return false
            imageId != other.imageId -> return false
            imageUrl != other.imageUrl -> return false
            thumbUrl != other.thumbUrl -> return false
            members != other.members -> return false
            remoteMemberUpdateTime != other.remoteMemberUpdateTime -> return false
            remoteUpdateTime != other.remoteUpdateTime -> return false
            null != null -> return false
            null != null -> return false
            activity != other.activity -> return false
            imageList != other.imageList -> return false
            groupMemberData != other.groupMemberData -> return false
            nickName != other.nickName -> return false
            pushEnabled != other.pushEnabled -> return false
            deleted != other.deleted -> return false

        }
        return true
    }

    /**
     * Folds each field into a base-31 polynomial with Int overflow wrapping, using 0 for nulls.
     * With only groupId, ownerId and groupName set, the result is ((h(groupId)*31 + h(ownerId))*31
     * + h(groupName)) multiplied by 31 twenty-one more times, since each later line multiplies by
     * 31 and adds 0.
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
        // These two constant terms add nothing but still multiply by 31, so the weights of the
        // fields after them stay fixed.
        result = 31 * result + (0)
        result = 31 * result + (0)
        result = 31 * result + (activity?.hashCode() ?: 0)
        result = 31 * result + (imageList?.hashCode() ?: 0)
        result = 31 * result + (groupMemberData?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (pushEnabled?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        return result
    }

    /**
     * localMemberUpdateTime and localUpdateTime are always printed as null; no fields in this
     * class back them.
     */
    override fun toString(): String {
        return "GroupMetaData(groupId=$groupId, ownerId=$ownerId, groupName=$groupName, groupDesc=$groupDesc, notice=$notice, noticeTime=$noticeTime, createDate=$createDate, curUserCount=$curUserCount, maxUserCount=$maxUserCount, freeToJoin=$freeToJoin, imageId=$imageId, imageUrl=$imageUrl, thumbUrl=$thumbUrl, members=$members, remoteMemberUpdateTime=$remoteMemberUpdateTime, remoteUpdateTime=$remoteUpdateTime, localMemberUpdateTime=${null}, localUpdateTime=${null}, activity=$activity, imageList=$imageList, groupMemberData=$groupMemberData, nickName=$nickName, pushEnabled=$pushEnabled, deleted=$deleted)"
    }
}
