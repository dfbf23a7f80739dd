package chat

import app.blog5.MessageType
import app.chat.model.ChatMessage
import app.chat.model.LinkParser
import app.chat.model.MessageStatus
import app.util.CipherUtil
import app.util.DateFormatUtils
import app.json.JsonField

/**
 * Each field maps to a one-letter JSON key, and every field has a default, so the class can be
 * built without arguments.
 */
data class RestGroupChatMessage(
    @field:JsonField("s")
    private var uniqId: String = "",

    @field:JsonField("a")
    private var srvRecId: String = "",

    @field:JsonField("b")
    private var groupId: String = "",

    @field:JsonField("c")
    private var senderId: String = "",

    @field:JsonField("d")
    private var receiverId: String? = null,

    @field:JsonField("e")
    private var contentType: String? = null,

    @field:JsonField("f")
    private var content: String? = null,

    @field:JsonField("g")
    private var contentSize: String? = null,

    @field:JsonField("h")
    private var contentLen: String? = null,

    @field:JsonField("i")
    private var createDate: String? = null,

    @field:JsonField("j")
    private var systemFlag: String? = null,

    @field:JsonField("k")
    private var noticeFlag: String? = null,

    @field:JsonField("l")
    private var param1: String? = null,

    @field:JsonField("m")
    private var param2: String? = null,

    @field:JsonField("n")
    private var param3: String? = null,

    @field:JsonField("o")
    private var param4: String? = null,

    @field:JsonField("p")
    private var param5: String? = null,

    @field:JsonField("q")
    private var param6: String? = null,

    @field:JsonField("r")
    private var nickName: String? = null
) {

    /**
     * Returns null if srvRecId or contentType is not an integer, if content is missing, or if
     * ownerId is neither sender nor receiver.
     */
    fun toMessage(ownerId: String, isNew: Boolean): ChatMessage? {
        // Validasi numeric melalui conversion
        srvRecId.toIntOrNull() ?: return null
        val typeStr = contentType ?: return null
        val typeInt = typeStr.toIntOrNull() ?: return null

        // Convert Int ke MessageType enum
        val messageType = MessageType.fromInt(typeInt)

        var decryptedContent = content ?: return null

        // Only messages sent or received by the owner are accepted
        if (ownerId != receiverId && ownerId != senderId) return null

        // Only TEXT and GIF bodies are decrypted; other types keep content as received.
        when (messageType) {
            MessageType.TEXT, MessageType.GIF -> decryptedContent = CipherUtil.decrypt(decryptedContent)
            else -> {}
        }

        val localCreateDate = DateFormatUtils.toLocalDate(createDate)
        // A missing nickname becomes an empty string, never null.
        val realNickName = nickName?.let { CipherUtil.decrypt(it) } ?: ""

        // isNew is passed both as given and negated, and a flag counts as set only when it is
        // exactly "1".
        val msg = ChatMessage(uniqId, ownerId, groupId, srvRecId, senderId, realNickName, receiverId,
            messageType, decryptedContent, contentSize, contentLen,
            systemFlag == "1", !isNew,
            isNew, noticeFlag == "1", srvRecId, createDate, localCreateDate, MessageStatus.SUCCESS
        )

        msg.localImagePath = msg.localImagePath
        msg.localThumbPath = msg.localThumbPath
        msg.imageUrl = msg.imageUrl
        msg.thumbnailUrl = msg.thumbnailUrl
        msg.fileUrl = msg.fileUrl
        msg.fileLocalPath = msg.fileLocalPath

        // For images, content holds the parsed image URL instead of the raw body.
        if (messageType == MessageType.IMAGE) {
            val data = LinkParser.parse(decryptedContent)
            msg.content = data.imageUrl
            if (!data.thumbnailUrl.isNullOrBlank()) {
                msg.errorMessage = data.thumbnailUrl
            }
        }

        return msg
    }
}
