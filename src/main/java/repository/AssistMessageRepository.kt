package repository

import app.chat.model.ChatNotification

/**
 * Local store of the assistant messages (the dravivex table), per user: AssistMessageStore.
 */
interface AssistMessageRepository {
    fun markRead(userId: String, recIds: Set<Int>)
    fun upsert(userId: String, message: ChatNotification)
    fun getLatest(userId: String): ChatNotification?
    fun getUnreadCount(userId: String): Int
    fun getMessages(userId: String, start: String?, limit: Int): List<ChatNotification>
    fun markAllRead(userId: String)
}
