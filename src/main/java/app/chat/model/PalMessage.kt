/*
 * Adds a conversation id and a pinned flag to Message. It also provides a constructor for list
 * items without message data and a full copy. That constructor leaves the ids blank, marks the
 * item read and leaves detail null; ChatSession uses it to build date separators. ChatSession
 * stores copies of the messages it receives, so copy must carry over every field declared in a
 * class body, not only the constructor parameters.
 */
package app.chat.model

import app.blog5.MessageType
import app.util.DateFormatUtils

// Pal 聊天消息 — 一条聊天消息的完整数据
class PalMessage(
    uniqId: String,                                // 本地唯一ID(UUID)
    ownerId: String,                               // 消息归属所有者ID
    val palId: String,                             // 会话ID（好友ID或群ID）
    localRecId: String,                            // 本地记录ID
    senderId: String,                              // 发送者ID
    receiverId: String,                            // 接收者ID
    contentType: MessageType,                      // 内容类型（TEXT/VOICE/VIDEO/IMAGE/GIF/URL/HTML）
    content: String,                               // 消息内容
    quote: String?,                                // 引用块
    footer: String?,                               // 消息补充信息，可为null
    recalled: Boolean,                             // 撤回标志 — true表示已撤回
    read: Boolean,                                 // 已读状态
    delivered: Boolean,                            // 回执标志
    remoteRecId: String?,                          // 服务器记录ID，null表示还没收到回执
    secondaryText: String?,                        // 辅助文本
    detail: String?,                               // 详情字段 — 可为null
    sendStatus: MessageStatus = MessageStatus.SENDING,  // 发送状态（SUCCESS/SENDING/FAILED）
    msgType: ChatListItem = ChatListItem.DefaultItem  // 消息类型 — DefaultItem(正常消息)/DateItem(日期分隔)/PromptItem(提示信息)等
) : Message(
    uniqId = uniqId,
    ownerId = ownerId,
    localRecId = localRecId,
    senderId = senderId,
    receiverId = receiverId,
    contentType = contentType,
    content = content,
    quote = quote,
    footer = footer,
    recalled = recalled,
    read = read,
    delivered = delivered,
    remoteRecId = remoteRecId,
    secondaryText = secondaryText,
    detail = detail,
    sendStatus = sendStatus,
    msgType = msgType
) {
    // 置顶标志
    var pinned: Boolean = false

    // Runs for every constructor, including the call inside copy, before copy's apply block
    // overwrites the derived URLs with the source's values.
    init {parseLinkFields()}

    // 以空字段构造指定类型的列表项（如日期分隔项）
    constructor(msgType: ChatListItem)
       : this(
        uniqId = java.util.UUID.randomUUID().toString(),
        ownerId = "",
        palId = "",
        localRecId = "",
        senderId = "",
        receiverId = "",
        contentType = MessageType.TEXT,
        content = "",
        quote = null,
        footer = null,
        recalled = false,
        read = true,
        delivered = false,
        remoteRecId = null,
        secondaryText = null,
        detail = null,
        msgType =  msgType
    )

    // 深拷贝消息实例
    fun copy() = PalMessage(
        uniqId = uniqId,
        ownerId = ownerId,
        palId = palId,
        localRecId = localRecId,
        senderId = senderId,
        receiverId = receiverId,
        contentType = contentType,
        content = content,
        quote = quote,
        footer = footer,
        recalled = recalled,
        read = read,
        delivered = delivered,
        remoteRecId = remoteRecId,
        secondaryText = secondaryText,
        detail = detail,
        sendStatus = sendStatus,
        msgType = msgType
    ).apply {
        // Fields declared in a class body are not constructor parameters and would otherwise fall
        // back to their defaults. tempId is not carried over, so the copy gets a new one.
        this.duration = this@PalMessage.duration
        this.extra = this@PalMessage.extra
        this.caption = this@PalMessage.caption
        this.hidden = this@PalMessage.hidden
        this.errorMessage = this@PalMessage.errorMessage
        this.payload = this@PalMessage.payload
        this.latitude = this@PalMessage.latitude
        this.longitude = this@PalMessage.longitude
        // The byte array is duplicated, while extra and payload stay shared references with the
        // source.
        this.fileBytes = this@PalMessage.fileBytes?.copyOf()
        this.mediaUrl = this@PalMessage.mediaUrl
        this.saved = this@PalMessage.saved
        this.localPath = this@PalMessage.localPath
        this.previewUrl = this@PalMessage.previewUrl
        this.downloadUrl = this@PalMessage.downloadUrl
        this.pinned = this@PalMessage.pinned
    }

    // Public, so a caller that changes secondaryText later can call it again. When secondaryText
    // is null, both URLs keep their current values.
    fun parseLinkFields(){
        // 由secondaryText计算previewUrl和downloadUrl缓存字段，init时调用
        secondaryText?.let{
            previewUrl = DateFormatUtils.toLocalTime(it)
            downloadUrl = DateFormatUtils.toLocalDateText(it)
        }
    }
}
