/*
 * Converts protobuf Message objects into the app's chat models: toChatMessage builds a PalMessage,
 * and toOwnedChatMessage builds a ChatMessage seen from a given owner. Both resolve the content
 * type, with unknown codes falling back to TEXT. They base64-decode TEXT and GIF content, pass
 * other types through unchanged, and for IMAGE parse the content with LinkParser to fill in the
 * image URLs.
 */
package app.messaging

import app.blog5.MessageType
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.chat.model.PalMessage
import app.chat.model.LinkParser
import app.proto.Message
import app.util.AppLog
import app.util.DateFormatUtils

internal object MessageMapper {
    @JvmStatic
    fun Message.toChatMessage(): PalMessage {
        val owner = this.getUserId().toString()
        // Because unknown codes become TEXT, their content is base64-decoded as well.
        val mediaType = MessageType.entries.firstOrNull { it.code == this.getContentType() }
            ?: MessageType.TEXT
        // Null content becomes an empty string before decoding.
        val rawContent = this.getContent() ?: ""
        val verifiedText = when (mediaType) {
            MessageType.TEXT, MessageType.GIF -> AppLog.base64_decode(rawContent)
            else -> rawContent
        }

        // createDate is passed both raw and formatted by DateFormatUtils, and the status is always
        // SUCCESS.
        val storeMessage = PalMessage(
            this.getUniqId(),
            this.getReceiverId(),
            owner,
            this.getRecId().toString(),
            owner,
            this.getReceiverId(),
            mediaType,
            verifiedText,
            this.getContentSize().toString(),
            this.getContentLen().toString(),
            this.getSystemFlag() == 1,
            false,
            true,
            this.getRecId().toString(),
            this.getCreateDate(),
            DateFormatUtils.format(this.getCreateDate()),
            MessageStatus.SUCCESS
        )
        if (mediaType == MessageType.IMAGE) {
            val image = LinkParser.parse(verifiedText)
            storeMessage.previewUrl = image.imageUrl
            // previewUrl is always set from the parsed imageUrl. downloadUrl is replaced only when
            // a non-blank thumbnail exists and is otherwise left untouched.
            if (!image.thumbnailUrl.isNullOrBlank()) {
                storeMessage.downloadUrl = image.thumbnailUrl
            }
        }
        return storeMessage
    }

    @JvmStatic
    fun Message.toOwnedChatMessage(ownerId: String): ChatMessage {
        val mediaType = MessageType.entries.firstOrNull { it.code == this.getContentType() }
            ?: MessageType.TEXT
        val rawContent = this.getContent() ?: ""
        val verifiedText = when (mediaType) {
            MessageType.TEXT, MessageType.GIF -> AppLog.base64_decode(rawContent)
            else -> rawContent
        }

        // The nickname is base64-decoded too. The flag computed from userId != ownerId is true for
        // messages sent by anyone other than ownerId, e.g. ownerId "7" and userId 9 give true.
        return ChatMessage(
            this.getUniqId(),
            ownerId,
            this.getParentId().toString(),
            this.getRecId().toString(),
            this.getUserId().toString(),
            AppLog.base64_decode(this.getNickNm()),
            this.getReceiverId(),
            mediaType,
            verifiedText,
            this.getContentSize().toString(),
            this.getContentLen().toString(),
            this.getSystemFlag() == 1,
            false,
            this.getUserId().toString() != ownerId,
            this.getNoticeFlg() == 1,
            this.getRecId().toString(),
            this.getCreateDate(),
            DateFormatUtils.format(this.getCreateDate()),
            MessageStatus.SUCCESS
        ).apply {
            if (mediaType == MessageType.IMAGE) {
                val image = LinkParser.parse(verifiedText)
                imageUrl = image.imageUrl
                if (!image.thumbnailUrl.isNullOrBlank()) {
                    thumbnailUrl = image.thumbnailUrl
                }
            }
        }
    }
}
