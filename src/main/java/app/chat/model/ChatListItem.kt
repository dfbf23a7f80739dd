package app.chat.model

/**
 * Kind of a chat message, as held in its msgType
 */
sealed class ChatListItem {
    data class DateItem(val message: String) : ChatListItem()
    data class DividerItem(val message: String) : ChatListItem()
    /**
     * A singleton, so match it with is or ==. It is the default msgType.
     */
    object DefaultItem : ChatListItem()
    data class PermissionRequestItem(
        val permissionType: ContentType,
        val message: String,
        val action: MessageEvent
    ) : ChatListItem()
    data class PromptItem(val message: String) : ChatListItem()
}
