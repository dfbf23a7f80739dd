/*
 * Declares the local 1:1 chat store, keyed by owner in every call: history for one pal, paged by
 * server record id, single-message insert, update and delete, and one summary row per pal holding
 * the last message, unread count and draft. createConversation is the only method with a body, and
 * it forwards to replaceConversation with a null last date.
 */
package app.chat.repository

import app.chat.model.PalMessage

/**
 * Local store of 1:1 chat: the message history (chat_history) and one summary row per pal
 * (msg_person), both kept per owner.
 */
interface ChatRepository {
    fun loadMessages(ownerId: String, palId: String, beforeSrvRecId: String?, limit: Int): List<PalMessage>
    fun recentMessages(ownerId: String, limit: Int): List<Message>
    fun maxMessageId(ownerId: String): Long
    fun insertMessage(ownerId: String, message: PalMessage)
    fun updateMessage(ownerId: String, message: PalMessage)
    fun replaceConversation(ownerId: String, palId: String, lastMessage: String, lastMsgId: String?, newMsgCount: Int, lastDate: String?)
    /**
     * Removes by server record id; deleteMessage below removes by the local uniqId instead.
     */
    fun deleteRecord(ownerId: String, srvRecId: String)
    fun deleteMessage(ownerId: String, uniqId: String)
    fun hasMessage(ownerId: String, srvRecId: String): Boolean
    fun updateConversation(ownerId: String, palId: String, lastMessage: String, lastMsgId: String?, newMsgCount: Int, lastDate: String?)
    /** A conversation row with nothing in it yet. */
    fun createConversation(ownerId: String, palId: String, lastMessage: String, lastMsgId: String?, newMsgCount: Int) =
        replaceConversation(ownerId, palId, lastMessage, lastMsgId, newMsgCount, null)
    fun updateDraft(ownerId: String, palId: String, draft: String?)
    fun markAsRead(ownerId: String, palId: String)
    /**
     * palId is nullable here, unlike in every other per-pal method.
     */
    fun deleteConversation(ownerId: String, palId: String?)
    fun conversation(ownerId: String, palId: String): Message?
    fun hasConversation(ownerId: String, palId: String): Boolean
    fun unreadCount(ownerId: String): Int
}
