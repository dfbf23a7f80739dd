package unnamed

/**
 * 群组信息实体
 */
data class GroupInfoEntity(
    val groupId: String,
    val groupName: String,
    val groupDesc: String?,
    val notice: String?,
    val noticeTime: String?,
    val curUserCount: String?,
    val maxUserCount: String?,
    val ownerId: String?,
    val freeToJoin: String?,
    val imageId: String?,
    val imageUrl: String?,
    val imageThumbUrl: String?,
    val localUpdateTime: String?,
    val remoteUpdateTime: String?,
    val localMemberUpdateTime: String?,
    val remoteMemberUpdateTime: String?,
    val members: String?
)
