/*
 * Pairs a page of chat messages with a flag saying whether more remain.
 */
package chat

import app.chat.model.ChatMessage

class MessageBatch(
    var msgList: List<ChatMessage>,
    var hasMore: Boolean
)
