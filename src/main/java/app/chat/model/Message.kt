/*
 * Holds the state shared by chat items. Constructor parameters fix identity, routing, content type
 * and list-item kind, while content, delivery, status and media fields stay mutable for later
 * merges. The two mark methods set the status that follows a server reply.
 */
package app.chat.model

import app.blog5.MessageType

// 消息抽象基类 — 各类消息的通用字段定义
abstract class Message(
    val uniqId: String,                           // 本地唯一ID(UUID)
    val ownerId: String,                          // 消息归属所有者ID
    var localRecId: String,                       // 本地记录ID
    val senderId: String,                         // 发送者ID
    val receiverId: String,                       // 接收者ID
    val contentType: MessageType,                 // 内容类型（TEXT/VOICE/VIDEO/IMAGE/GIF/URL/HTML）
    var content: String,                          // 消息内容
    var quote: String?,                           // 引用块
    var footer: String?,                          // 消息补充信息，可为null
    val recalled: Boolean,                        // 撤回标志 — true表示已撤回
    var read: Boolean,                            // 已读状态
    var delivered: Boolean,                       // 回执标志
    var remoteRecId: String?,                     // 服务器记录ID，null表示还没收到回执
    var secondaryText: String?,                   // 辅助文本
    var detail: String?,                          // 详情字段 — 可为null，会话中用作日期分隔标签
    var sendStatus: MessageStatus,                // 发送状态（SUCCESS/SENDING/FAILED）
    val msgType: ChatListItem                     // 消息类型 — DefaultItem(正常消息)/DateItem(日期分隔)/PromptItem(提示信息)等
) {
    // 临时唯一ID
    val tempId: String = java.util.UUID.randomUUID().toString()
    // 文件或图片的原始字节数组（可选）
    var fileBytes: ByteArray? = null
    // 媒体访问URL（可选）
    var mediaUrl: String? = null
    // 是否已保存
    var saved: Boolean = false
    /**
     * PalMessage derives previewUrl and downloadUrl from secondaryText during construction, and
     * its copy carries all three of these fields over.
     */
    var localPath: String? = null
    var previewUrl: String? = null
    var downloadUrl: String? = null

    // 数值字段 — 发送成功后置为1.0
    var duration: Double = 0.0
    // 额外的扩展数据（可选）
    var extra: Any? = null
    // 说明文字
    var caption: String? = null
    // 是否隐藏
    var hidden: Boolean = false
    // 出错时记录的错误信息
    var errorMessage: String? = null
    // 灵活负载字段，可放任意数据负载
    var payload: Any? = null
    // 经纬度
    var latitude: Float? = null
    var longitude: Float? = null

    // 标记消息发送失败
    fun markFailed() {
        // A later SENDING merged by ChatSession.upsertMessage does not override this status.
        this.sendStatus = MessageStatus.FAILED
    }

    // 标记消息发送成功，记录服务器分配的记录ID
    fun markSuccess(remoteRecId: String) {
        // Only status and server id change here. The duration of 1.0 is set by
        // ChatSession.upsertMessage when it merges a SUCCESS update.
        this.sendStatus = MessageStatus.SUCCESS
        this.remoteRecId = remoteRecId
    }

    companion object
}
