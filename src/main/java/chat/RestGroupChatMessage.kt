/*
 * Holds one group chat message as Gson reads it from single-letter JSON keys, and converts it into
 * a ChatMessage for one owner. toMessage checks the numeric fields, drops messages the owner
 * neither sent nor received, and decrypts text, GIF and nickname. For images, it replaces the
 * content with the parsed image URL.
 */
package chat

import app.blog5.MessageType
import app.chat.model.ChatMessage
import app.chat.model.LinkParser
import app.chat.model.MessageStatus
import app.util.CipherUtil
import app.util.DateFormatUtils
import com.google.gson.annotations.SerializedName

/**
 * Ids default to "" and everything else to null, so keys missing from the JSON leave those values
 * in place.
 */
data class RestGroupChatMessage(
    @field:SerializedName("s")
    private var uniqId: String = "",

    @field:SerializedName("a")
    private var srvRecId: String = "",

    @field:SerializedName("b")
    private var groupId: String = "",

    @field:SerializedName("c")
    private var senderId: String = "",

    @field:SerializedName("d")
    private var receiverId: String? = null,

    @field:SerializedName("e")
    private var contentType: String? = null,

    @field:SerializedName("f")
    private var content: String? = null,

    @field:SerializedName("g")
    private var contentSize: String? = null,

    @field:SerializedName("h")
    private var contentLen: String? = null,

    @field:SerializedName("i")
    private var createDate: String? = null,

    @field:SerializedName("j")
    private var systemFlag: String? = null,

    @field:SerializedName("k")
    private var noticeFlag: String? = null,

    @field:SerializedName("l")
    private var param1: String? = null,

    @field:SerializedName("m")
    private var param2: String? = null,

    @field:SerializedName("n")
    private var param3: String? = null,

    @field:SerializedName("o")
    private var param4: String? = null,

    @field:SerializedName("p")
    private var param5: String? = null,

    @field:SerializedName("q")
    private var param6: String? = null,

    @field:SerializedName("r")
    private var nickName: String? = null
) {

    /**
     * Returns null when srvRecId or contentType is not an integer, when content is null, or when
     * the owner is neither sender nor receiver. For example, srvRecId "abc" yields null before
     * anything is decrypted.
     */
    fun toMessage(ownerId: String, isNew: Boolean): ChatMessage? {
        // Validasi numeric melalui conversion
        srvRecId.toIntOrNull() ?: return null
        // A contentType of "2" becomes 2 and is passed to MessageType.fromInt; null or "x" rejects
        // the message.
        val typeStr = contentType ?: return null
        val typeInt = typeStr.toIntOrNull() ?: return null

        // Convert Int ke MessageType enum
        val messageType = MessageType.fromInt(typeInt)

        var decryptedContent = content ?: return null

        // Only messages sent or received by the owner are accepted
        if (ownerId != receiverId && ownerId != senderId) return null

        // Only TEXT and GIF content goes through CipherUtil.decrypt; IMAGE content stays raw for
        // LinkParser below.
        when (messageType) {
            MessageType.TEXT, MessageType.GIF -> decryptedContent = CipherUtil.decrypt(decryptedContent)
            else -> {}
        }

        // The raw createDate is passed to the constructor alongside this converted value.
        val localCreateDate = DateFormatUtils.toLocalDate(createDate)
        // A missing nickname becomes "" rather than null.
        val realNickName = nickName?.let { CipherUtil.decrypt(it) } ?: ""

        // A flag is true only when its string is exactly "1", so null counts as false; srvRecId
        // fills two slots, and isNew is passed both negated and as is.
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

        // The parsed thumbnail replaces the current one only when it is non-blank.
        if (messageType == MessageType.IMAGE) {
            val data = LinkParser.parse(decryptedContent)
            msg.content = data.imageUrl
            if (!data.thumbnailUrl.isNullOrBlank()) {
                msg.thumbnailUrl = data.thumbnailUrl
            }
        }

        return msg
    }
}
