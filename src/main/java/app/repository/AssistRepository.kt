package app.repository

import app.chat.model.ChatNotification
import repository.AssistMessageRepository

/**
 * The assistant messages as MessageDataSource keeps them: saved as they arrive, paged from the
 * newest, and read ones are no longer unread.
 */
class AssistRepository(private val store: AssistMessageRepository) {
    fun latest(userId: String): ChatNotification? = store.getLatest(userId)

    fun load(userId: String, start: String?, limit: Int): List<ChatNotification> = store.getMessages(userId, start, limit)

    fun save(userId: String, message: ChatNotification) = store.upsert(userId, message)

    fun delete(userId: String, recIds: Set<Int>) = store.markRead(userId, recIds)

    fun clear(userId: String) = store.markAllRead(userId)

    fun unreadCount(userId: String): Int = store.getUnreadCount(userId)
}
