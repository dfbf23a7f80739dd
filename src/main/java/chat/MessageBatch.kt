package chat

/**
 * Both fields are mutable, so a batch can be refilled in place.
 */
class MessageBatch(
    var msgList: List<RestGroupChatMessage>,
    var hasMore: Boolean
)
