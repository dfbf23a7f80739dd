/*
 * Immutable summary of one group conversation, in which the image URLs and the last timestamp may
 * be absent.
 */
package unnamed

data class GroupConversationSummary(
	val groupId: String,
	val groupName: String,
	val groupImageThumbUrl: String?,
	val groupImageUrl: String?,
	val lastMessage: String,
	val lastTimestamp: String?,
	val unreadCount: Int,
)
