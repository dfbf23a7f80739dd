/*
 * Defines a chat message that extends Message with a group id, sender name, pin flag, local and
 * remote media locations and nested items, plus a copy() that duplicates it. The constructor
 * passes most values on to Message, turning a null receiverId into an empty string, and keeps
 * groupId, senderName and pinned for itself.
 */
package app.chat.model

import app.blog5.MessageType

class ChatMessage(
    uniqId: String,
    ownerId: String,
    val groupId: String,
    localRecId: String,
    senderId: String,
    val senderName: String,
    receiverId: String?,
    contentType: MessageType,
    content: String,
    quote: String?,
    footer: String?,
    recalled: Boolean,
    read: Boolean,
    delivered: Boolean,
    pinned: Boolean,
    remoteRecId: String?,
    secondaryText: String?,
    detail: String?,
    sendStatus: MessageStatus = MessageStatus.SENDING,
    msgType: ChatListItem = ChatListItem.DefaultItem
) : Message(
    uniqId,
    ownerId,
    localRecId,
    senderId,
    receiverId ?: "",
    contentType,
    content,
    quote,
    footer,
    recalled,
    read,
    delivered,
    remoteRecId,
    secondaryText,
    detail,
    sendStatus,
    msgType
) {

    /**
     * Stored here as a mutable var, not passed to Message, so the pin state can change after
     * construction.
     */
    var pinned: Boolean = pinned
    var localImagePath: String? = null
    var localThumbPath: String? = null
    var imageUrl: String? = null
    var thumbnailUrl: String? = null
    var fileUrl: String? = null
    var fileLocalPath: String? = null
    var items: List<ChatMessage> = emptyList()

    /**
     * Builds the duplicate in two steps: constructor arguments first, then the properties assigned
     * after construction; any property left out of both steps takes its default in the copy.
     */
    fun copy(): ChatMessage {
        val copy = ChatMessage(
            uniqId,
            ownerId,
            groupId,
            localRecId,
            senderId,
            senderName,
            receiverId,
            contentType,
            content,
            quote,
            footer,
            recalled,
            read,
            delivered,
            pinned,
            remoteRecId,
            secondaryText,
            detail,
            sendStatus,
            msgType
        )
        copy.duration = this.duration
        copy.extra = this.extra
        copy.caption = this.caption
        copy.hidden = this.hidden
        copy.errorMessage = this.errorMessage
        copy.payload = this.payload
        copy.latitude = this.latitude
        copy.longitude = this.longitude
        // The byte array is duplicated, so changing one message's bytes leaves the other's
        // unchanged; null stays null.
        copy.fileBytes = this.fileBytes?.copyOf()
        copy.mediaUrl = this.mediaUrl
        copy.saved = this.saved
        copy.localPath = this.localPath
        copy.previewUrl = this.previewUrl
        copy.downloadUrl = this.downloadUrl
        copy.localImagePath = this.localImagePath
        copy.localThumbPath = this.localThumbPath
        copy.imageUrl = this.imageUrl
        copy.thumbnailUrl = this.thumbnailUrl
        copy.fileUrl = this.fileUrl
        copy.fileLocalPath = this.fileLocalPath
        // toList makes a new list, but its ChatMessage elements are the same objects, not copies.
        copy.items = this.items.toList()
        return copy
    }
}
