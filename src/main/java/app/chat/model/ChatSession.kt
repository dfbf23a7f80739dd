/*
 * Keeps the in-memory timeline of one conversation, identified by palId, together with its list
 * preview, flags, draft and typing indicator. New and sent messages go through upsertMessage,
 * which deduplicates them, merges send status, widens the timestamp range, rebuilds date
 * separators and refreshes the preview. Older history goes through prependMessage instead.
 * Messages passed in are stored as copies. The typing setter arms a five-second main-thread timer
 * that clears the flag.
 */
package app.chat.model

import android.os.Handler
import android.os.Looper
import app.blog5.MessageType
import java.util.UUID

// 聊天会话类 — 每个好友或群组一个，保存该会话的消息列表和状态
class ChatSession(
    val palId: String                                 // 会话ID（好友ID或群ID）
) {
    // 唯一会话ID
    val sessionId = UUID.randomUUID().toString()
    // 未读消息数
    var unreadCount: Int = 0
    // 时间戳
    var lastTimestamp: Long? = null
    // 本会话中最后一条消息
    var lastMessage: String? = null
    // 预览文本 — 本会话中最新一条消息的文本简述，供会话列表显示
    var previewText: String? = null
    // 会话免打扰开关（false=响铃，true=免打扰）
    var muted: Boolean? = null
    // 对方是否已被拉黑
    var blocked: Boolean? = null
    // Whether the pal takes images from the user (null until the pal's setting is known)
    var palImageReceiveEnabled: Boolean? = null
    // The unsent text of this chat and when it was last changed
    var draft: String? = null
    var draftTime: Long = 0L
    // Whether the local history has no older messages left to load
    var historyComplete: Boolean = false
    // 消息列表 — 有序的消息时间线，包含消息、日期分隔符、提示条等(oldest first)
    val messages = mutableListOf<PalMessage>()
    // 最老和最新消息的时间戳（由remoteRecId解析），0表示尚无
    var oldestTimestamp: Long = 0L
    var newestTimestamp: Long = 0L
    // 当前聊天界面是否处于激活状态
    var active: Boolean = false
    // 对方是否正在输入
    var typing: Boolean = false
        set(value) {
            // Every assignment, even of an unchanged value, restarts the timer and calls listener.
            // When the timer resets typing to false it also comes through here, so listener is
            // told about the timeout.
            field = value
            scheduleAutoHide()
            listener?.invoke(palId, value)
        }
    // 打字状态变更监听器
    var listener: ((String, Boolean) -> Unit)? = null
    // 主线程Handler — 用于延迟隐藏"正在输入"
    private val handler = Handler(Looper.getMainLooper())
    // 自动隐藏Runnable句柄，用来取消重复任务
    private var hideTask: Runnable? = null

    // 更新会话的最老/最新时间戳 — 插入或前插消息时自动扩展范围
    private fun updateTimestampRange(item: PalMessage) {
        // Only numeric, positive ids count. For example, starting with both bounds at 0, ids 100
        // and then 50 give oldest 50 and newest 100.
        val ts = item.remoteRecId?.toLongOrNull() ?: return
        if (ts <= 0L) return
        if (oldestTimestamp == 0L || ts < oldestTimestamp) oldestTimestamp = ts
        if (ts > newestTimestamp) newestTimestamp = ts
    }

    // 更新会话预览文本
    fun updatePreview(item: PalMessage) {
        previewText =
            when(item.contentType){
                MessageType.TEXT -> item.content
                MessageType.VOICE -> "[Voice]"
                MessageType.VIDEO -> "[Video]"
                MessageType.IMAGE -> "[Image]"
                MessageType.GIF -> "[Sticker]"
                MessageType.URL -> "[Link]"
                MessageType.HTML -> item.content
            }
    }
    // 重建消息列表中的日期分隔符 — 丢弃旧的日期项，按消息的detail重新插入
    private fun rebuildDateSeparators() {
        val timeline = mutableListOf<PalMessage>()
        var lastDateLabel: String? = null
        // Existing DateItems are dropped, and one is added before each DefaultItem whose detail
        // differs from the last label seen. Details Mon, Mon, Tue give Date(Mon), m1, m2,
        // Date(Tue), m3. A null detail adds no separator and keeps the last label. Other item
        // kinds pass through without resetting it.
        for (item in messages) {
            when (item.msgType) {
                is ChatListItem.DateItem -> {}
                is ChatListItem.DividerItem, is ChatListItem.PermissionRequestItem, is ChatListItem.PromptItem -> timeline.add(item)
                is ChatListItem.DefaultItem -> {
                    val dateLabel = item.detail
                    if (dateLabel != null && dateLabel != lastDateLabel) {
                        timeline.add(PalMessage(ChatListItem.DateItem(dateLabel)))
                        lastDateLabel = dateLabel
                    }
                    timeline.add(item)
                }
            }
        }
        messages.clear()
        messages.addAll(timeline)
    }
    // 插入或更新消息到内存列表 — 更新缓存和预览
    // 对方发来的消息：按 remoteRecId 去重，已存在则不重复存储
    // 自己发送的消息：按 uniqId 匹配，已存在则更新对应条目的状态等字段
    fun upsertMessage(item: PalMessage) {
        updateTimestampRange(item)
        val isFromPal = item.senderId == palId
        // A pal message whose remoteRecId is null is never treated as a duplicate, so it is
        // appended every time.
        val isDuplicate = if (isFromPal){
            // 对方的消息：按 remoteRecId 匹配
            item.remoteRecId != null &&
                    messages.any { it.remoteRecId == item.remoteRecId }
        }else{
            // 自己的消息：按 uniqId 匹配
            messages.any { it.uniqId == item.uniqId }
        }

        // A duplicate from the pal is dropped without merging, but separators and the preview are
        // still refreshed below.
        if (isDuplicate) {
            // 自己的消息：更新已有消息的状态和 remoteRecId
            if (!isFromPal){
                 val index = messages.indexOfFirst { it.uniqId == item.uniqId }
                 if (index >= 0){
                     val mi = messages[index]
                     // A null incoming field keeps the stored value, so a partial update only
                     // fills in what it carries.
                     mi.remoteRecId = item.remoteRecId ?: mi.remoteRecId
                     mi.secondaryText = item.secondaryText ?: mi.secondaryText //有可能为空
                     mi.detail = item.detail ?: mi.detail
                     if (item.content.isNotBlank()) mi.content = item.content //内容非空白时才更新
                     item.errorMessage?.let{ if(it.isNotBlank()) mi.errorMessage = it }
                     // SUCCESS is never downgraded, and FAILED is not replaced by SENDING, but
                     // FAILED can still become SUCCESS. For example, stored FAILED with incoming
                     // SENDING stays FAILED.
                     mi.sendStatus = when{
                        // 成功状态不可被降级 —— 一旦为 SUCCESS 后保持不变
                        mi.sendStatus == MessageStatus.SUCCESS && item.sendStatus != MessageStatus.SUCCESS -> MessageStatus.SUCCESS
                        // FAILED记录不可被SENDING覆盖。有FAILED忽略SENDING信息，直接将FAILED作为消息状态
                        mi.sendStatus == MessageStatus.FAILED && item.sendStatus == MessageStatus.SENDING -> MessageStatus.FAILED
                        else -> item.sendStatus
                     }
                     if (mi.sendStatus == MessageStatus.SUCCESS){
                         // 发送成功时置为1.0
                         mi.duration = 1.0
                     }
                     // mi is the listed object and was already changed above. Storing a copy puts
                     // a new instance in the slot, so a reference taken earlier no longer follows
                     // this slot.
                     messages[index] = mi.copy()
                 }
            }
        } else {
            // 新消息 — 添加到末尾
            messages.add(item.copy())
        }

        rebuildDateSeparators()

        //更新预览信息
        updatePreview(item)
    }
    // 通过remoteRecId从内存消息列表中移除条目(服务器id标识)
    fun removeByRemoteId(srvRecId: String) {
        // Only the first match is removed. The preview falls back to the last remaining
        // DefaultItem, or to an empty string when none is left.
        val i = messages.indexOfFirst { it.remoteRecId == srvRecId }
        if (i >= 0) {
            messages.removeAt(i)
            val last = messages.lastOrNull { it.msgType is ChatListItem.DefaultItem }
            if (last != null) {
                updatePreview(last)
            }
            else previewText = ""
        }
    }
    // 通过唯一消息id删除节点
    fun removeByUniqId(uniqId: String) {
        val i = messages.indexOfFirst { it.uniqId == uniqId }
        if (i >= 0) {
            messages.removeAt(i)
            val last = messages.lastOrNull { it.msgType is ChatListItem.DefaultItem }
            if (last != null) updatePreview(last)
            else previewText = ""
        }
    }
    override fun equals(other: Any?): Boolean {
        // Equality rests on palId alone, so two sessions for the same pal match in sets and maps
        // even though their sessionId values differ.
        if (this === other) return true
        if (other !is ChatSession) return false
        return palId == other.palId
    }

    override fun hashCode(): Int = palId.hashCode()

    // 在列表开头插入消息
    fun prependMessage(item: PalMessage) {
        // The range is widened even when the item is then skipped as a duplicate.
        updateTimestampRange(item)
        // 去重：按remoteRecId检查是否已存在相同的消息
        item.remoteRecId?.let { if (messages.any { m -> m.remoteRecId == it }) return }
        messages.add(0, item.copy())
        if (previewText == null) updatePreview(item)
    }
    //自动隐藏，用来处理正在输入过长时间的情况，或隐藏时重置状态
    private fun scheduleAutoHide() {
        // A pending task is cancelled first, so at most one timer is queued and the five seconds
        // count from the latest assignment.
        hideTask?.let { handler.removeCallbacks(it) }
        hideTask = null
        if (typing) {
            val task = Runnable { typing = false }
            hideTask = task
            handler.postDelayed(task, 5000)
        }
    }
    // 按uniqId替换已有消息
    fun replaceMessage(item: PalMessage) {
        // Only the first match on uniqId is replaced, and an unknown id is ignored. Timestamps,
        // separators and the preview stay unchanged.
        val i = messages.indexOfFirst { it.uniqId == item.uniqId }
        if (i >= 0) messages[i] = item.copy()
    }
    companion object
}
