/*
 * Holds one message record read from a JSON object with single-letter keys and turns it into a
 * PalMessage for a given owner. parseFromJson fills the fields first. buildMessage then drops
 * records the owner is not part of, decrypts text and GIF content, and unpacks image links into
 * separate URLs.
 */
package app.report.data

import app.blog5.MessageType
import app.chat.model.LinkParser
import app.chat.model.MessageStatus
import app.chat.model.PalMessage
import app.util.CipherUtil
import app.util.DateFormatUtils
import app.util.JsonUtils
import org.json.JSONObject

class MessageData {
    var messageId: String = ""

    var replyCount: String = ""

    var typeCode: String? = null

    var senderId: String = ""

    var receiverId: String = ""

    var content: String? = null

    var attachmentUrl: String? = null

    var attachmentName: String? = null

    var avatarUrl: String? = null

    var flag: String? = null

    /**
     * Every field is overwritten from its key through JsonUtils.getString, so calling this again
     * replaces all earlier values.
     */
    fun parseFromJson(json: JSONObject) {
        messageId = JsonUtils.getString(json, "k")
        replyCount = JsonUtils.getString(json, "a")
        senderId = JsonUtils.getString(json, "b")
        receiverId = JsonUtils.getString(json, "c")
        typeCode = JsonUtils.getString(json, "d")
        content = JsonUtils.getString(json, "e")
        attachmentUrl = JsonUtils.getString(json, "f")
        attachmentName = JsonUtils.getString(json, "g")
        avatarUrl = JsonUtils.getString(json, "i")
        flag = JsonUtils.getString(json, "j")
    }

    /**
     * Returns null when content is absent, when replyCount does not parse to a positive integer
     * ("0" and "x" both give 0), or when ownerId is neither the sender nor the receiver.
     */
    fun buildMessage(ownerId: String, isRestored: Boolean): PalMessage? {
        val replyCountInt = replyCount.toIntOrNull() ?: 0
        // A missing or non-numeric type code is looked up as -1.
        val type =
            MessageType.fromCode(
                typeCode?.toIntOrNull() ?: -1,
            )
        val messageContent = content ?: return null
        if (replyCountInt <= 0 || (ownerId != receiverId && ownerId != senderId)) {
            return null
        }
        val decryptedContent =
            when (type) {
                // Only TEXT and GIF content is decrypted. A failed decryption yields empty text
                // instead of null.
                MessageType.TEXT, MessageType.GIF ->
                    CipherUtil.decrypt(messageContent) ?: ""
                else -> messageContent
            }
        val date = DateFormatUtils.toLocalDate(avatarUrl)
        // Picks the other party of the conversation. A message whose sender and receiver are both
        // the owner gives the owner back.
        val friendId = if (ownerId == senderId) receiverId else senderId
        val message =
            PalMessage(
                messageId,
                ownerId,
                friendId,
                replyCount,
                senderId,
                receiverId,
                type,
                decryptedContent,
                attachmentUrl,
                attachmentName,
                flag == "1",
                !isRestored,
                isRestored,
                replyCount,
                avatarUrl,
                date,
                MessageStatus.SUCCESS,
            )
        // For images, content becomes the parsed image URL, and any non-blank thumbnail URL is
        // stored in errorMessage.
        if (MessageType.IMAGE == type) {
            val link = LinkParser.parse(decryptedContent)
            message.content = link.imageUrl
            if (!link.thumbnailUrl.isNullOrBlank()) {
                message.errorMessage = link.thumbnailUrl
            }
        }
        return message
    }
}
