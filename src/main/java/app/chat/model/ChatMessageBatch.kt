/*
 * Holds one page of message payloads with paging counts, wrapping each payload in a
 * ChatNotification.
 */
package app.chat.model

class ChatMessageBatch(
    val totalCount: Int,
    val offset: Int,
    val pageSize: Int,
    val count: Int,
    val pageNumber: Int,
    msgList: List<MessagePayload>,
    val timestamp: Long = 0
) {
    var messages: List<ChatNotification>

    init {
        messages = msgList.map { ChatNotification(it) }
    }
}
