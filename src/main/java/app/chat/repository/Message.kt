package app.chat.repository

import app.blog5.MessageType

/** One conversation of the chat list: the last message with a pal, its unread count and draft. */
class Message(
    private val ownerId: String,
    private val palId: String,
    private val lastMessage: String,
    private val contentType: MessageType,
    private val lastTime: String?,
    private val newMsgCount: Int,
    private val draft: String?,
    private val lastMsgId: String
) {
    fun ownerId() = ownerId
    fun palId() = palId
    fun lastMessage() = lastMessage
    fun contentType() = contentType
    fun lastTime() = lastTime
    fun newMsgCount() = newMsgCount
    fun draft() = draft
    fun lastMsgId() = lastMsgId
}
