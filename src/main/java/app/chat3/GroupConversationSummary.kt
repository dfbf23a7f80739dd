/*
 * Holds one group chat list row; the image URLs and the timestamp may be null.
 */
package app.chat3

data class GroupConversationSummary(
    val groupId: String,
    val groupName: String,
    val groupImageThumbUrl: String?,
    val groupImageUrl: String?,
    val lastMessage: String,
    val lastTimestamp: String?,
    val unreadCount: Int
)
