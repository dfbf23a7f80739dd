/*
 * Group member record pairing a user id with a changeable group nickname.
 */
package unnamed

public data class GroupMemberData(
    @field:JsonField("a")
    val userId: String,
    @field:JsonField("a1")
    var groupNickName: String
)
