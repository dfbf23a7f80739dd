/*
 * Tracks per-group chat state: a preview of the latest message, its id, a new-message count, a
 * draft and display flags. applyMessage feeds each incoming ChatMessage through updatePreview,
 * which moves the preview forward only when the message id is newer. applyMessage then raises
 * newMsgCount for delivered, non-recalled messages. Equality and hash cover every constructor
 * property, and all of them except groupId can change.
 */
package app.group.model

import app.blog5.MessageType
import app.chat.model.ChatMessage
import app.util.DateFormatUtils
import java.util.Date

class UserGroupMetaData(
    val groupId: String,
    var nickName: String? = null,
    var lastMessage: String? = null,
    var lastMsgId: String? = null,
    var lastUpdate: Date? = null,
    var draft: String? = null,
    var recIdMin: String? = null,
    var notifyEnabled: Boolean = true,
    var removeNoticeFlag: Boolean = false,
    var removeSyncFlag: Boolean = false,
    var removed: Boolean = false,
    var newMsgCount: Int = 0,
    var dispOrder: Int = 1,
) {
    /**
     * The count goes up even when updatePreview skipped the message as not newer. For example,
     * with lastMsgId "100" and an incoming "90", the preview is unchanged, yet newMsgCount still
     * gains 1 if the message is delivered and not recalled.
     */
    fun applyMessage(msg: ChatMessage) {
        updatePreview(msg)
        if (msg.delivered && !msg.recalled) {
            newMsgCount += 1
        }
    }

    fun updatePreview(msg: ChatMessage) {
        // Ids are compared as the Long values returned by DateFormatUtils.parseLongOrZero. An
        // equal id returns early, so replaying the same message leaves the preview and lastUpdate
        // untouched. For example, with current 100, incoming 101 updates and incoming 100 does
        // not.
        val incomingId = DateFormatUtils.parseLongOrZero(msg.remoteRecId)
        val currentId = DateFormatUtils.parseLongOrZero(lastMsgId)
        if (incomingId <= currentId) {
            return
        }
        lastMsgId = msg.remoteRecId
        // Only TEXT shows its content; other types map to fixed placeholder keys, and any unlisted
        // type falls back to the generic message key. Recalled messages and blank sender names get
        // the bare preview. Otherwise the result is sender name, colon, space, preview; for
        // example, sender "S" with text "hi" gives "S: hi".
        lastMessage = when (msg.contentType) {
            MessageType.TEXT -> msg.content
            MessageType.IMAGE -> "__group_preview_image__"
            MessageType.GIF -> "__group_preview_sticker__"
            MessageType.VIDEO -> "__group_preview_video__"
            MessageType.VOICE -> "__group_preview_voice__"
            else -> "__group_preview_message__"
        }.let { preview ->
            if (msg.recalled || msg.senderName.isBlank()) {
                preview
            } else {
                "${msg.senderName}: $preview"
            }
        }
        // Stamps the local wall-clock time of this update, not the message's own time.
        lastUpdate = Date()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGroupMetaData) return false

        if (groupId != other.groupId) return false
        if (nickName != other.nickName) return false
        if (lastMessage != other.lastMessage) return false
        if (lastMsgId != other.lastMsgId) return false
        if (lastUpdate != other.lastUpdate) return false
        if (draft != other.draft) return false
        if (recIdMin != other.recIdMin) return false
        if (notifyEnabled != other.notifyEnabled) return false
        if (removeNoticeFlag != other.removeNoticeFlag) return false
        if (removeSyncFlag != other.removeSyncFlag) return false
        if (removed != other.removed) return false
        if (newMsgCount != other.newMsgCount) return false
        if (dispOrder != other.dispOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (lastMsgId?.hashCode() ?: 0)
        result = 31 * result + (lastUpdate?.hashCode() ?: 0)
        result = 31 * result + (draft?.hashCode() ?: 0)
        result = 31 * result + (recIdMin?.hashCode() ?: 0)
        result = 31 * result + notifyEnabled.hashCode()
        result = 31 * result + removeNoticeFlag.hashCode()
        result = 31 * result + removeSyncFlag.hashCode()
        result = 31 * result + removed.hashCode()
        result = 31 * result + newMsgCount.hashCode()
        result = 31 * result + dispOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserGroupMetaData(groupId=$groupId, nickName=$nickName, " +
                "lastMessage=$lastMessage, lastMsgId=$lastMsgId, lastUpdate=$lastUpdate, " +
                "draft=$draft, recIdMin=$recIdMin, notifyEnabled=$notifyEnabled, " +
                "removeNoticeFlag=$removeNoticeFlag, removeSyncFlag=$removeSyncFlag, " +
                "removed=$removed, newMsgCount=$newMsgCount, dispOrder=$dispOrder)"
    }

}
