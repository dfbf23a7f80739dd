/*
 * Keeps a per-user picture of group chats. It holds an in-memory map of UserGroupMetaData by group
 * id, mirrored into GroupRepository, plus two counters that number outgoing messages and serve as
 * the fetch cursor. Outgoing messages are built here, inserted locally as SENDING, then sent or
 * uploaded through GroupRestClient and saved again as synced or failed. Incoming messages, pushed
 * one by one or pulled in batches, pass through acceptIncomingMessage, which drops stored
 * duplicates and messages before the group's join point, and hands recalled messages with a code
 * to handlers that rewrite their text and patch stored group info. Changes are announced through
 * Rx subjects exposed by the observe methods, and until loadGroupsFromStore runs the cache is
 * empty and both counters are zero.
 */
package app.group2

import android.graphics.BitmapFactory
import app.blog5.MessageType
import app.chat.api.CompositePayload
import app.chat.api.FourFieldPayload
import app.chat.api.ItemListPayload
import app.chat.api.MetadataPayload
import app.chat.api.NamePairPayload
import app.chat.api.Outcome
import app.chat.api.SequencedPayload
import app.chat.api.TextLinkPayload
import app.chat.model.ChatListItem
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.contact.GroupInfoEntity
import app.group.model.GroupMetaData
import app.group.model.UserGroupMetaData
import app.repository.GroupRepository
import app.net.HttpException
import app.net.ImageResult
import app.net.UploadResult
import app.session.SessionManager2
import app.util.CipherUtil
import app.util.DateFormatUtils
import app.util.FileUtil
import app.util.Logger
import analytics.AnalyticsManager
import chat.MessageBatch
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.model.api.response.group.GetGroupRequestResponse
import group.GroupRestClient
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max

/**
 * Collaborators arrive as constructor parameters and are kept in private fields; the session's
 * user id keys the store reads and writes.
 */
class GroupChatManager(
    sessionMgr: SessionManager2,
    restProvider: GroupRestClient,
    groupRepository: GroupRepository
) {
    private val sessionManager = sessionMgr
    private val restClient = restProvider
    private val groupLocalStore = groupRepository
    /**
     * Emits a group id after a stored GroupInfoEntity row is rewritten through saveGroupInfo, and
     * for each server group in syncGroupList; cacheGroup writes the same rows without emitting
     * here.
     */
    private val groupUpdateSubject = PublishSubject.create<String>()
    /**
     * Emits a group id each time saveGroupState writes, and from fetchMessages and syncGroupList,
     * which write group state in bulk.
     */
    private val messageUpdateSubject = PublishSubject.create<String>()
    /**
     * Emits ids of groups dropped from the cache and store: by a dismissal message from the
     * current user, by dismissGroup or by dismissGroupWithPassword.
     */
    private val groupDismissSubject = PublishSubject.create<String>()
    /**
     * Emits right after a new message row is inserted, which covers the local copy of an outgoing
     * message and each accepted incoming one.
     */
    private val messageAddedSubject = PublishSubject.create<ChatMessage>()
    /**
     * Emits after an existing message row is updated: send results, upload progress, failures and
     * retries.
     */
    private val messageSyncedSubject = PublishSubject.create<ChatMessage>()
    /**
     * Collects send and upload failures. The Singles from sendText and sendGif still report their
     * own errors too. Image, voice and video uploads and retries subscribe internally, so this
     * subject is where their failures surface.
     */
    private val errorSubject = PublishSubject.create<Throwable>()
    /**
     * A BehaviorSubject, so a new subscriber gets the current value at once. It starts false and
     * is recomputed from the cache with hasUnreadGroups after group-state changes.
     */
    private val hasGroupsSubject = BehaviorSubject.createDefault(false)
    /**
     * Insertion-ordered map of the live UserGroupMetaData objects. Handlers mutate these instances
     * in place and then persist them with saveGroupState.
     */
    private val groupCache = linkedMapOf<String, UserGroupMetaData>()
    /**
     * The next id handed out by buildMessage, used for both record ids of a new message.
     * saveMessage and acceptIncomingMessage raise it past any positive remote record id they see,
     * so new local ids land above those.
     */
    private var nextSeqId = 0L
    /**
     * Starts from the store's latest timestamp and is raised to the largest positive remote record
     * id seen. fetchMessages sends it as the cursor, and acceptIncomingMessage uses it to decide
     * whether a duplicate lookup is needed.
     */
    private var latestTimestamp = 0L

    /**
     * Read from the session on each call, so a change of user is picked up at once. Several
     * methods treat an empty id as no user.
     */
    private fun currentUserId(): String = sessionManager.getSession().userId

    /**
     * Rebuilds the cache and counters from the store for the current user. The cache is cleared
     * first, so groups of a previous user do not survive a switch.
     */
    fun loadGroupsFromStore() {
        val userId = currentUserId()
        groupCache.clear()
        // With no user, the counters go back to zero and hasGroups to false, leaving the cache
        // empty.
        if (userId.isEmpty()) {
            nextSeqId = 0L
            latestTimestamp = 0L
            hasGroupsSubject.onNext(false)
            return
        }
        // Numbering continues after the largest stored sequence id; for example, a stored maximum
        // of 41 gives 42 to the next outgoing message.
        nextSeqId = groupLocalStore.getMaxSeqId(userId) + 1L
        latestTimestamp = groupLocalStore.getLatestTimestamp(userId)
        groupLocalStore.getUserGroups(userId).forEach { group ->
            groupCache[group.groupId] = group
        }
        // Published after the cache is filled, so the value reflects the stored groups.
        hasGroupsSubject.onNext(hasUnreadGroups(groupCache.values))
    }

    /**
     * Asks the store to mark the group's messages read, zeroes the unread counter and saves. If
     * the group is unknown, getOrCreateGroup first creates and saves an empty state row for it.
     */
    fun markGroupRead(groupId: String) {
        val group = getOrCreateGroup(groupId)
        groupLocalStore.markMessagesRead(currentUserId(), groupId)
        group.newMsgCount = 0
        saveGroupState(group)
    }

    /**
     * Clears only in-memory state. Stored groups and messages are untouched, so
     * loadGroupsFromStore can bring them back.
     */
    fun reset() {
        groupCache.clear()
        nextSeqId = 0L
        latestTimestamp = 0L
        hasGroupsSubject.onNext(false)
    }

    /**
     * Looks in the cache, then in the store (caching a hit), and otherwise creates a default
     * entry, caches it and saves it at once, which also emits messageUpdate and hasGroups. The
     * returned object is the cached instance: a caller's changes are seen by later lookups but
     * reach the store only through saveGroupState.
     */
    private fun getOrCreateGroup(groupId: String): UserGroupMetaData {
        return groupCache[groupId]
            ?: groupLocalStore.getUserGroup(currentUserId(), groupId)?.also { groupCache[groupId] = it }
            ?: UserGroupMetaData(
                groupId = groupId
            ).also {
                groupCache[groupId] = it
                saveGroupState(it)
            }
    }

    /**
     * Copies server group metadata into a GroupInfoEntity and upserts it. Missing local update
     * times fall back to the remote ones, so a first-seen group starts with local equal to remote,
     * which the handlers' compareLastMessageId checks then compare against. Unlike saveGroupInfo,
     * it emits nothing.
     */
    private fun cacheGroup(group: GroupMetaData) {
        groupLocalStore.upsertGroupInfo(
            GroupInfoEntity(
                groupId = group.groupId,
                groupName = group.groupName,
                groupDesc = group.groupDesc,
                notice = group.notice,
                noticeTime = group.noticeTime,
                curUserCount = group.curUserCount,
                maxUserCount = group.maxUserCount,
                ownerId = group.ownerId,
                freeToJoin = group.freeToJoin,
                imageId = group.imageId,
                imageUrl = group.imageUrl,
                imageThumbUrl = group.thumbUrl,
                localUpdateTime = group.localUpdateTime ?: group.remoteUpdateTime,
                remoteUpdateTime = group.remoteUpdateTime,
                localMemberUpdateTime = group.localMemberUpdateTime ?: group.remoteMemberUpdateTime,
                remoteMemberUpdateTime = group.remoteMemberUpdateTime,
                members = group.members
            )
        )
    }

    /**
     * An upsert plus a groupUpdate event; used by message handlers and API callbacks that patch
     * existing info rows.
     */
    private fun saveGroupInfo(info: GroupInfoEntity) {
        groupLocalStore.upsertGroupInfo(info)
        groupUpdateSubject.onNext(info.groupId)
    }

    /**
     * Persists one group's state, emits its id, then recomputes hasGroups over the whole cache.
     * With no user id it returns before any write or event.
     */
    private fun saveGroupState(group: UserGroupMetaData) {
        val userId = currentUserId()
        if (userId.isEmpty()) {
            return
        }
        groupLocalStore.upsertUserGroup(userId, group)
        messageUpdateSubject.onNext(group.groupId)
        // hasGroups is computed from groupCache, not from the group just saved, so a saved group
        // missing from the cache does not affect it.
        hasGroupsSubject.onNext(hasUnreadGroups(groupCache.values))
    }

    /**
     * Inserts a new row for a freshly built outgoing message and applies it to its group; does
     * nothing when logged out.
     */
    private fun saveLocalMessage(msg: ChatMessage) {
        if (!sessionManager.isLoggedIn()) {
            return
        }
        val userId = currentUserId()
        groupLocalStore.insertMessage(userId, msg)
        val group = getOrCreateGroup(msg.groupId)
        group.applyMessage(msg)
        // lastUpdate is stamped with the device clock, not with the message's own time.
        group.lastUpdate = Date()
        saveGroupState(group)
        messageAddedSubject.onNext(msg)
    }

    /**
     * Updates an existing message row, such as a send result or upload progress, and advances the
     * counters from its remote record id. updateGroup=false skips the group refresh; progress
     * ticks and retry state changes use it. messageSynced fires either way.
     */
    private fun saveMessage(msg: ChatMessage, updateGroup: Boolean = true) {
        if (!sessionManager.isLoggedIn()) {
            return
        }
        val userId = currentUserId()
        val recId = DateFormatUtils.parseLongOrZero(msg.remoteRecId)
        // Example: a reply with remoteRecId "1050" while nextSeqId is 42 leaves latestTimestamp at
        // least 1050 and nextSeqId at 1051. Ids that parse to zero or less change nothing.
        if (recId > 0L) {
            latestTimestamp = max(latestTimestamp, recId)
            nextSeqId = max(nextSeqId, recId + 1L)
        }
        groupLocalStore.updateMessage(userId, msg)
        if (updateGroup) {
            val group = getOrCreateGroup(msg.groupId)
            group.applyMessage(msg)
            group.lastUpdate = Date()
            saveGroupState(group)
        }
        messageSyncedSubject.onNext(msg)
    }

    /**
     * Builds an outgoing message owned and sent by the current user, consuming one sequence id. It
     * starts as SENDING with delivered true and read false. quote holds the content length as text
     * ("hello" gives "5", empty content gives null), and footer holds the duration or "0"; retry
     * reads footer back for voice and video.
     */
    private fun buildMessage(
        groupId: String,
        receiverId: String,
        type: MessageType,
        content: String,
        duration: String? = null
    ): ChatMessage {
        // A missing stored user gives an empty sender name rather than a failure.
        val senderName = sessionManager.store().getUser()?.nickName ?: ""
        // Written in the servers' zone, Sydney, in which DateFormatUtils reads it back.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("Australia/Sydney") }.format(Date())
        // The same value fills both localRecId and remoteRecId of the new message.
        val recId = nextSeqId.toString()
        nextSeqId += 1L
        // detail takes the local date from the timestamp and falls back to the yyyy-MM-dd part
        // before the space when toLocalDate returns null.
        return ChatMessage(
            uniqId = UUID.randomUUID().toString(),
            ownerId = currentUserId(),
            groupId = groupId,
            localRecId = recId,
            senderId = currentUserId(),
            senderName = senderName,
            receiverId = receiverId,
            contentType = type,
            content = content,
            quote = content.length.takeIf { it > 0 }?.toString(),
            footer = duration ?: "0",
            recalled = false,
            delivered = true,
            read = false,
            pinned = false,
            remoteRecId = recId,
            secondaryText = timeStamp,
            detail = DateFormatUtils.toLocalDate(timeStamp) ?: timeStamp.substringBefore(' '),
            sendStatus = MessageStatus.SENDING,
            msgType = ChatListItem.DefaultItem
        )
    }

    // True while any group is still active or its removal has not been synced yet
    private fun hasUnreadGroups(groups: Collection<UserGroupMetaData>): Boolean {
        // An empty collection gives false. A group marked removed by handleMemberRemoved still has
        // removeSyncFlag false, so it counts until syncReadStatus confirms it.
        return groups.any { !(it.removed && it.removeSyncFlag) }
    }

    /**
     * Decides whether an incoming message belongs in the user's history, based on the group's
     * removal state and join point.
     */
    private fun isUnreadMessage(msg: ChatMessage): Boolean {
        // A join notice (code "1" in dispatchSystemMessage) sent by the current user passes before
        // any group lookup. It is accepted even when no group row exists yet or the group is
        // marked removed and synced.
        if (msg.recalled && msg.localImagePath == "1" && msg.senderId == currentUserId()) {
            return true
        }
        // Looks up without creating, so a message for a group absent from both cache and store is
        // rejected.
        val group = groupCache[msg.groupId]
            ?: groupLocalStore.getUserGroup(currentUserId(), msg.groupId)
            ?: return false
        // A group the user has left, with the removal synced, takes no more messages.
        if (group.removed && group.removeSyncFlag) {
            return false
        }
        // recIdMin is the join point set by handleMemberJoined. With recIdMin "500", a message
        // with remote id 480 is rejected and one with 520 is accepted; a missing or zero recIdMin
        // accepts all.
        val minRecId = DateFormatUtils.parseLongOrZero(group.recIdMin)
        return minRecId <= 0L || minRecId <= DateFormatUtils.parseLongOrZero(msg.remoteRecId)
    }

    // The remote update time must be present and not older than the local one
    private fun compareLastMessageId(localMessageId: String?, remoteMessageId: String?): Boolean {
        // The comparison is by text, character by character, not numeric, so both values need the
        // same format to order as intended. Equal values count as newer, so an update carrying the
        // same time is written again.
        if (remoteMessageId.isNullOrBlank()) {
            return false
        }
        if (localMessageId.isNullOrBlank()) {
            return true
        }
        return localMessageId <= remoteMessageId
    }

    /**
     * The gate shared by the push, fetch, join and request paths. It returns true only when the
     * message was inserted, after which the caller updates the group. It drops duplicates, marks
     * the user's own messages read, advances the counters, checks the join point and lets system
     * messages rewrite themselves before the insert.
     */
    private fun acceptIncomingMessage(msg: ChatMessage): Boolean {
        val userId = currentUserId()
        if (userId.isEmpty()) {
            return false
        }
        val recId = DateFormatUtils.parseLongOrZero(msg.remoteRecId)
        // The store is only checked for ids up to the newest one seen. An id above
        // latestTimestamp is assumed new and is not looked up.
        if (recId > 0L && recId <= latestTimestamp && groupLocalStore.isMessageStored(userId, recId.toString())) {
            return false
        }
        // The current user's own messages coming back from the server are stored as read and not
        // delivered, the same pair the send paths set on success, so markMessageRead ignores them.
        if (msg.senderId == userId) {
            msg.delivered = false
            msg.read = true
        }
        // The counters move before the unread check, so a message rejected below as being before
        // the join point still advances the fetch cursor. For example, a rejected id 700 still
        // lifts latestTimestamp to 700.
        if (recId > 0L) {
            latestTimestamp = max(latestTimestamp, recId)
            nextSeqId = max(nextSeqId, recId + 1L)
        }
        if (!isUnreadMessage(msg)) {
            return false
        }
        // Here the recalled flag marks system messages. Dispatch runs before the insert, so the
        // stored row carries the rewritten text and any group-info changes land first.
        if (msg.recalled) {
            dispatchSystemMessage(msg)
        }
        groupLocalStore.insertMessage(userId, msg)
        messageAddedSubject.onNext(msg)
        return true
    }

    /**
     * Push path for one message; the group is touched only when the gate accepted the message.
     */
    fun addIncomingMessage(msg: ChatMessage) {
        if (!acceptIncomingMessage(msg)) {
            return
        }
        val group = getOrCreateGroup(msg.groupId)
        group.applyMessage(msg)
        group.lastUpdate = Date()
        saveGroupState(group)
    }

    /**
     * Splits the input on the comma and keeps the text before the first "@" of each of the first
     * two parts, with blank parts becoming null. For example, "u1@a,pic@b" gives ("u1", "pic"),
     * and input without a comma gives (null, null). handleGroupInfoUpdated uses it for sub-code
     * "3".
     */
    private fun parseInviteeName(imageInfo: String?): Pair<String?, String?> {
        if (imageInfo.isNullOrBlank()) {
            return null to null
        }
        val parts = imageInfo.split(",")
        if (parts.size < 2) {
            return null to null
        }
        val palId = parts[0].split("@").firstOrNull()?.takeIf { it.isNotBlank() }
        val alias = parts[1].split("@").firstOrNull()?.takeIf { it.isNotBlank() }
        return palId to alias
    }

    /**
     * localImagePath carries the system code. Each of the seven codes has its own handler, and any
     * other value leaves the message as it is. The handlers read their data from other media
     * fields of the message, with a different layout per code.
     */
    private fun dispatchSystemMessage(msg: ChatMessage) {
        when (msg.localImagePath) {
            "1" -> handleMemberJoined(msg)
            "2" -> handleOwnerChanged(msg)
            "3" -> handleMemberLeft(msg)
            "4" -> handleMemberRemoved(msg)
            "5" -> handleGroupInfoUpdated(msg)
            "6" -> handleGroupDismissed(msg)
            "7" -> handleCapacityUpdate(msg)
        }
    }

    /**
     * Rewrites the text of a join notice and, when the joiner is the current user, reactivates the
     * group. localThumbPath "1" selects the invited form, with the inviter's name decoded from
     * fileLocalPath.
     */
    private fun handleMemberJoined(msg: ChatMessage) {
        msg.content = when {
            msg.localThumbPath == "1" -> {
                "${CipherUtil.decodeText(msg.fileLocalPath)} invited ${msg.senderName} to join the group"
            }

            msg.senderId == currentUserId() -> "You joined the group"
            else -> "${msg.senderName} joined the group"
        }
        // recIdMin is set to this message's remote id, so isUnreadMessage later rejects anything
        // older. Clearing the removed flags makes the group count for hasGroups again.
        if (msg.senderId == currentUserId()) {
            getOrCreateGroup(msg.groupId).let { group ->
                group.removed = false
                group.removeSyncFlag = false
                group.removeNoticeFlag = false
                group.recIdMin = msg.remoteRecId
                saveGroupState(group)
            }
        }
        // For this code the update time travels in fileUrl, the members in imageUrl and the member
        // count in thumbnailUrl.
        val incomingUpdateTime = msg.fileUrl
        // Without a stored info row, only the text rewrite and the state changes above apply.
        val info = groupLocalStore.getGroupInfo(msg.groupId) ?: return
        // Applied when the incoming time is not older than the stored local one. Null message
        // fields keep the stored values.
        if (compareLastMessageId(info.localUpdateTime, incomingUpdateTime)) {
            saveGroupInfo(
                info.copy(
                    members = msg.imageUrl ?: info.members,
                    curUserCount = msg.thumbnailUrl ?: info.curUserCount,
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                )
            )
        }
    }

    /**
     * The sender becomes owner. The update time is in thumbnailUrl and the members in imageUrl,
     * and group state is not touched.
     */
    private fun handleOwnerChanged(msg: ChatMessage) {
        msg.content = if (msg.senderId == currentUserId()) {
            "You are assigned as group owner"
        } else {
            "${msg.senderName} is assigned as group owner"
        }
        val incomingUpdateTime = msg.thumbnailUrl
        val info = groupLocalStore.getGroupInfo(msg.groupId) ?: return
        if (compareLastMessageId(info.localUpdateTime, incomingUpdateTime)) {
            saveGroupInfo(
                info.copy(
                    ownerId = msg.senderId,
                    members = msg.imageUrl ?: info.members,
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                )
            )
        }
    }

    /**
     * When the current user leaves, removed, removeSyncFlag and removeNoticeFlag all become true.
     * The group then drops out of hasGroups, and isUnreadMessage rejects its later messages
     * without a server sync. Here imageUrl holds the member count and localThumbPath the members,
     * and the member update time also advances.
     */
    private fun handleMemberLeft(msg: ChatMessage) {
        msg.content = "${msg.senderName} left the group"
        if (msg.senderId == currentUserId()) {
            getOrCreateGroup(msg.groupId).let { group ->
                group.removed = true
                group.removeSyncFlag = true
                group.removeNoticeFlag = true
                saveGroupState(group)
            }
        }
        val incomingUpdateTime = msg.thumbnailUrl
        val info = groupLocalStore.getGroupInfo(msg.groupId) ?: return
        if (compareLastMessageId(info.localUpdateTime, incomingUpdateTime)) {
            saveGroupInfo(
                info.copy(
                    curUserCount = msg.imageUrl ?: info.curUserCount,
                    members = msg.localThumbPath ?: info.members,
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime,
                    remoteMemberUpdateTime = incomingUpdateTime ?: info.remoteMemberUpdateTime
                )
            )
        }
    }

    private fun handleMemberRemoved(msg: ChatMessage) {
        // The name of whoever did the removal is decoded from fileUrl; the field layout of the
        // info patch below matches handleMemberLeft.
        val ownerName = CipherUtil.decodeText(msg.fileUrl)
        msg.content = if (msg.senderId == currentUserId()) {
            "You were removed by $ownerName"
        } else {
            "${msg.senderName} was removed by $ownerName"
        }
        // When the current user is removed, removed is set but removeSyncFlag is cleared. The
        // group therefore still counts for hasGroups until syncReadStatus reports it, and
        // removeNoticeFlag keeps its value.
        if (msg.senderId == currentUserId()) {
            getOrCreateGroup(msg.groupId).let { group ->
                group.removed = true
                group.removeSyncFlag = false
                saveGroupState(group)
            }
        }
        val incomingUpdateTime = msg.thumbnailUrl
        val info = groupLocalStore.getGroupInfo(msg.groupId) ?: return
        if (compareLastMessageId(info.localUpdateTime, incomingUpdateTime)) {
            saveGroupInfo(
                info.copy(
                    curUserCount = msg.imageUrl ?: info.curUserCount,
                    members = msg.localThumbPath ?: info.members,
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime,
                    remoteMemberUpdateTime = incomingUpdateTime ?: info.remoteMemberUpdateTime
                )
            )
        }
    }

    /**
     * localThumbPath is a sub-code that picks both the text and the field to change. For "5",
     * imageUrl "0" gives the off text and any other value the on text.
     */
    private fun handleGroupInfoUpdated(msg: ChatMessage) {
        msg.content = when (msg.localThumbPath) {
            "1" -> "${msg.senderName} changed group name"
            "2" -> "${msg.senderName} changed group description"
            "3" -> "${msg.senderName} changed group logo"
            "4" -> "${msg.senderName} changed group notice"
            "5" -> if (msg.imageUrl == "0") {
                "${msg.senderName} turned off free-join"
            } else {
                "${msg.senderName} turned on free-join"
            }

            else -> "${msg.senderName} updated group information"
        }
        // The text is rewritten even when the info row is missing or the update is older; only the
        // field patch is skipped.
        val info = groupLocalStore.getGroupInfo(msg.groupId) ?: return
        val incomingUpdateTime = msg.thumbnailUrl
        if (!compareLastMessageId(info.localUpdateTime, incomingUpdateTime)) {
            return
        }
        // Sub-code "1" takes the decoded name from imageUrl and keeps the old name when that
        // decodes empty. "2" and "4" fall to else, so description and notice changes only advance
        // the update times here.
        when (msg.localThumbPath) {
            "1" -> saveGroupInfo(
                info.copy(
                    groupName = CipherUtil.decodeText(msg.imageUrl).ifEmpty { info.groupName },
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                )
            )

            "3" -> {
                // For "3", fileUrl becomes imageId, and the two parts of imageUrl become imageUrl
                // and imageThumbUrl; a missing part keeps the stored value.
                val (updatedUserId, updatedAlias) = parseInviteeName(msg.imageUrl)
                saveGroupInfo(
                    info.copy(
                        imageId = msg.fileUrl ?: info.imageId,
                        imageUrl = updatedUserId ?: info.imageUrl,
                        imageThumbUrl = updatedAlias ?: info.imageThumbUrl,
                        localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                        remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                    )
                )
            }

            "5" -> saveGroupInfo(
                info.copy(
                    freeToJoin = msg.imageUrl ?: info.freeToJoin,
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                )
            )

            else -> saveGroupInfo(
                info.copy(
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                )
            )
        }
    }

    /**
     * A dismissal by the current user deletes the group's state and info locally and announces it.
     * A dismissal by someone else only marks the group removed and unsynced, for syncReadStatus to
     * report later. Messages are not cleared here, unlike in dismissGroup.
     */
    private fun handleGroupDismissed(msg: ChatMessage) {
        msg.content = "${msg.senderName} dismissed the group"
        if (msg.senderId == currentUserId()) {
            groupCache.remove(msg.groupId)
            groupLocalStore.deleteUserGroup(currentUserId(), msg.groupId)
            groupLocalStore.deleteGroupInfo(msg.groupId)
            groupDismissSubject.onNext(msg.groupId)
            hasGroupsSubject.onNext(hasUnreadGroups(groupCache.values))
            return
        }
        getOrCreateGroup(msg.groupId).let { group ->
            group.removed = true
            group.removeSyncFlag = false
            saveGroupState(group)
        }
    }

    /**
     * Sub-code "1" in localThumbPath carries a new maximum member count in imageUrl; other
     * sub-codes get only the generic text.
     */
    private fun handleCapacityUpdate(msg: ChatMessage) {
        msg.content = "Group capacity updated"
        if (msg.localThumbPath == "1") {
            val info = groupLocalStore.getGroupInfo(msg.groupId) ?: return
            val incomingUpdateTime = msg.thumbnailUrl
            if (!compareLastMessageId(info.localUpdateTime, incomingUpdateTime)) {
                return
            }
            saveGroupInfo(
                info.copy(
                    maxUserCount = msg.imageUrl ?: info.maxUserCount,
                    localUpdateTime = incomingUpdateTime ?: info.localUpdateTime,
                    remoteUpdateTime = incomingUpdateTime ?: info.remoteUpdateTime
                )
            )
        }
    }

    /**
     * Pulls messages newer than the cursor, which is "0" when nothing has been seen. Accepted
     * messages are applied to their groups, and the touched groups are written together in one
     * replaceUserGroups call instead of one saveGroupState per message.
     */
    private fun fetchMessagesInternal(): Single<MessageBatch> {
        if (!sessionManager.isLoggedIn()) {
            // When logged out, an empty batch is returned without a network call.
            return Single.just(MessageBatch(emptyList(), true))
        }
        val cursor = if (latestTimestamp > 0L) latestTimestamp.toString() else "0"
        return restClient.checkMessages(cursor, true)
            .doOnSuccess { wrapper ->
                val userId = currentUserId()
                if (userId.isEmpty()) {
                    return@doOnSuccess
                }
                // Keyed by group id, so a group hit by several messages is written and announced
                // once. The values are the cached instances returned by getOrCreateGroup.
                val pendingGroups = linkedMapOf<String, UserGroupMetaData>()
                wrapper.msgList.forEach { msg ->
                    if (acceptIncomingMessage(msg)) {
                        val group = pendingGroups[msg.groupId] ?: getOrCreateGroup(msg.groupId)
                        group.applyMessage(msg)
                        group.lastUpdate = Date()
                        pendingGroups[msg.groupId] = group
                    }
                }
                // This bulk write emits messageUpdate per group but does not recompute hasGroups.
                // The returned Single still hands the batch to the caller.
                if (pendingGroups.isNotEmpty()) {
                    groupLocalStore.replaceUserGroups(userId, pendingGroups.values.toList())
                    pendingGroups.keys.forEach(messageUpdateSubject::onNext)
                }
            }
    }

    /**
     * Reports to the server the cached groups marked removed but not yet synced, for example after
     * a removal or after someone else's dismissal. It then marks each id the server returns as
     * synced. Returned ids not in the cache are skipped, and with nothing pending it completes
     * without a request.
     */
    private fun syncReadStatus(): Completable {
        if (!sessionManager.isLoggedIn()) {
            return Completable.complete()
        }
        val userId = currentUserId()
        if (userId.isEmpty()) {
            return Completable.complete()
        }
        val groupIds = groupCache.values
            .filter { it.removed && !it.removeSyncFlag }
            .map { it.groupId }
        if (groupIds.isEmpty()) {
            return Completable.complete()
        }
        return restClient.checkGroupIds(groupIds)
            .doOnSuccess { synced ->
                synced.forEach { groupId ->
                    val group = groupCache[groupId] ?: return@forEach
                    group.removeSyncFlag = true
                    saveGroupState(group)
                }
            }
            .ignoreElement()
    }

    /**
     * Messages with delivered false, which includes the user's own after a send or a sync, return
     * at once. Otherwise the message becomes read, its row is updated, and its group's unread
     * count drops by one but not below zero (0 stays 0). The group is looked up in the cache only
     * and is not created.
     */
    fun markMessageRead(msg: ChatMessage) {
        if (!sessionManager.isLoggedIn() || !msg.delivered) {
            return
        }
        msg.delivered = false
        msg.read = true
        groupLocalStore.updateMessage(currentUserId(), msg)
        groupCache[msg.groupId]?.let { group ->
            group.newMsgCount = max(0, group.newMsgCount - 1)
            saveGroupState(group)
        }
    }

    fun deleteLocalMessage(msg: ChatMessage) {
        if (!sessionManager.isLoggedIn()) {
            return
        }
        // Deletes by uniqId. When the deleted message was the group's last one (lastMsgId equals
        // its remote id), the preview is cleared and lastMsgId is reset to "0". getOrCreateGroup
        // may create a group row even when nothing else changes.
        groupLocalStore.deleteLocalMessage(currentUserId(), msg.uniqId)
        getOrCreateGroup(msg.groupId).let { group ->
            if (group.lastMsgId == msg.remoteRecId) {
                group.lastMessage = ""
                group.lastMsgId = "0"
                group.lastUpdate = Date()
                saveGroupState(group)
            }
        }
    }

    /**
     * Inserts the message locally as SENDING at call time, before the network; the success and
     * error steps run when the returned Single is subscribed. Blank receiver ids are dropped and
     * the rest are comma-joined: ["a", " ", "b"] gives "a,b", and null gives "".
     */
    private fun sendTextMessage(
        groupId: String,
        content: String,
        receiverIds: List<String>?
    ): Single<ChatMessage> {
        if (!sessionManager.isLoggedIn()) {
            return Single.error(IllegalStateException("User not logged in"))
        }
        val normalizedReceiverId = receiverIds
            ?.filter { it.isNotBlank() }
            ?.joinToString(",")
            ?: ""
        val msg = buildMessage(groupId, normalizedReceiverId, MessageType.TEXT, content)
        saveLocalMessage(msg)
        return restClient.sendMessage(msg)
            .doOnSuccess {
                // The server copy gets the local media and thumbnail, duration 1.0 to mark
                // completion, and the read, not-delivered pair used for own messages. It then
                // replaces the row through saveMessage.
                it.mediaUrl = msg.mediaUrl
                it.thumbnailUrl = msg.thumbnailUrl
                it.duration = 1.0
                it.read = true
                it.delivered = false
                saveMessage(it)
            }
            .doOnError {
                // The local copy is marked failed and saved with its group updated. The error also
                // goes to errorSubject and still reaches the subscriber.
                msg.markFailed()
                saveMessage(msg)
                errorSubject.onNext(it)
            }
    }

    private fun sendImageMessageInternal(msg: ChatMessage, file: File, updateGroupOnError: Boolean) {
        // Subscribes to the upload here, so results reach callers only through the stored message
        // and the subjects. A finished upload sets the remote image url as content, marks success
        // with the image id and sets duration to 1.0.
        restClient.uploadPhoto(msg.groupId, msg.uniqId, file)
            .subscribe(
                { result ->
                    when (result) {
                        is ImageResult.Progress -> {
                            // This ratio divides current by total, with total clamped to at
                            // least 1 so a zero reading cannot divide by zero. Progress saves
                            // leave the group preview untouched.
                            msg.duration = result.current / max(1L, result.total).toDouble()
                            saveMessage(msg, updateGroup = false)
                        }

                        is ImageResult.Uploaded -> {
                            msg.content = result.imageMetaData.imageUrl
                            // A locally made thumbnail is kept; the server's thumbnail fills in
                            // only when there is none.
                            if (msg.thumbnailUrl.isNullOrBlank()) {
                                msg.thumbnailUrl = result.imageMetaData.thumbUrl
                            }
                            msg.markSuccess(result.imageMetaData.imageId)
                            msg.duration = 1.0
                            saveMessage(msg)
                        }
                    }
                },
                { error ->
                    msg.markFailed()
                    // First sends pass true, so the group is updated with the failed message;
                    // retries pass false.
                    saveMessage(msg, updateGroup = updateGroupOnError)
                    logUploadError(msg.groupId, msg.uniqId, error)
                    errorSubject.onNext(error)
                }
            )
    }

    private fun logImageUpload(groupId: String, uniqId: String?, file: File, stage: String) {
        // inJustDecodeBounds reads only the image header, so width and height are known without
        // loading pixels. For a file that cannot be decoded, BitmapFactory reports them as -1.
        val bounds = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        Logger.log(
            "[GroupImageUpload] stage=$stage groupId=$groupId uniqId=${uniqId ?: ""} path=${file.absolutePath} sizeBytes=${file.length()} width=${bounds.outWidth} height=${bounds.outHeight}"
        )
    }

    private fun logUploadError(groupId: String, uniqId: String, error: Throwable) {
        val message = error.message.orEmpty()
        val log = "[GroupImageUpload] failed groupId=$groupId uniqId=$uniqId errorType=${error::class.java.simpleName} message=$message"
        // For HttpException failures the log line also carries the error code.
        if (error is HttpException) {
            Logger.log("$log apiRet=${error.code}")
        } else {
            Logger.log(log)
        }
    }

    /**
     * Works like the text path but with no receivers. The thumbnail url is set before the local
     * insert, so the first stored row already has it.
     */
    private fun sendGifMessage(
        groupId: String,
        content: String,
        thumbUrl: String?
    ): Single<ChatMessage> {
        if (!sessionManager.isLoggedIn()) {
            return Single.error(IllegalStateException("User not logged in"))
        }
        val msg = buildMessage(groupId, "", MessageType.GIF, content)
        msg.thumbnailUrl = thumbUrl
        saveLocalMessage(msg)
        return restClient.sendMessage(msg)
            .doOnSuccess {
                // On success only the thumbnail is carried over to the server copy; duration is
                // not set here.
                it.thumbnailUrl = msg.thumbnailUrl
                it.read = true
                it.delivered = false
                saveMessage(it)
            }
            .doOnError {
                msg.markFailed()
                saveMessage(msg)
                errorSubject.onNext(it)
            }
    }

    /**
     * Same flow as the image upload but with UploadResult: the finished upload's url becomes the
     * content, and its id goes to markSuccess.
     */
    private fun sendVideoMessageInternal(msg: ChatMessage, file: File, duration: Int, updateGroupOnError: Boolean) {
        restClient.uploadVideo(msg.groupId, msg.uniqId, file, duration)
            .subscribe(
                { result ->
                    when (result) {
                        is UploadResult.Progress -> {
                            msg.duration = result.total / max(1L, result.current).toDouble()
                            saveMessage(msg, updateGroup = false)
                        }

                        is UploadResult.Uploaded -> {
                            msg.content = result.fileInfo.url
                            msg.markSuccess(result.fileInfo.id)
                            msg.duration = 1.0
                            saveMessage(msg)
                        }
                    }
                },
                { error ->
                    msg.markFailed()
                    saveMessage(msg, updateGroup = updateGroupOnError)
                    errorSubject.onNext(error)
                }
            )
    }

    /**
     * Voice counterpart of the video upload, calling uploadAudio with the same duration; progress,
     * success and failure are handled the same way.
     */
    private fun sendVoiceMessageInternal(msg: ChatMessage, file: File, duration: Int, updateGroupOnError: Boolean) {
        restClient.uploadAudio(msg.groupId, msg.uniqId, file, duration)
            .subscribe(
                { result ->
                    when (result) {
                        is UploadResult.Progress -> {
                            msg.duration = result.total / max(1L, result.current).toDouble()
                            saveMessage(msg, updateGroup = false)
                        }

                        is UploadResult.Uploaded -> {
                            msg.content = result.fileInfo.url
                            msg.markSuccess(result.fileInfo.id)
                            msg.duration = 1.0
                            saveMessage(msg)
                        }
                    }
                },
                { error ->
                    msg.markFailed()
                    saveMessage(msg, updateGroup = updateGroupOnError)
                    errorSubject.onNext(error)
                }
            )
    }

    /**
     * hasGroups replays its latest value to a new subscriber; the other subjects deliver only
     * events that happen after subscription.
     */
    fun observeHasGroups(): BehaviorSubject<Boolean> = hasGroupsSubject
    fun observeGroups(): PublishSubject<String> = groupUpdateSubject
    fun observeMessageUpdates(): PublishSubject<String> = messageUpdateSubject
    fun observeGroupDismissed(): PublishSubject<String> = groupDismissSubject
    fun observeMessageAdded(): PublishSubject<ChatMessage> = messageAddedSubject
    fun observeMessageSynced(): PublishSubject<ChatMessage> = messageSyncedSubject
    fun observeErrors(): PublishSubject<Throwable> = errorSubject

    /**
     * The local insert has already happened by the time this returns; subscribing runs the network
     * steps.
     */
    fun sendText(groupId: String, content: String, receiverIds: List<String>?): Single<ChatMessage> {
        return sendTextMessage(groupId, content, receiverIds)
    }

    fun sendGif(groupId: String, content: String, thumbUrl: String?): Single<ChatMessage> {
        return sendGifMessage(groupId, content, thumbUrl)
    }

    /**
     * Returns nothing, so results and errors arrive only through the subjects. The message starts
     * with empty content and its local path in mediaUrl, which retry uses to find the file again.
     */
    fun sendImage(groupId: String, file: File) {
        if (!sessionManager.isLoggedIn()) {
            return
        }
        logImageUpload(groupId, null, file, "send")
        val msg = buildMessage(groupId, "", MessageType.IMAGE, "")
        msg.mediaUrl = file.absolutePath
        // createThumbnailFile gets the app's cache directory, uniqId and a prefix. When it returns
        // null, thumbnailUrl stays null until the upload fills it.
        val thumbFile = FileUtil.createThumbnailFile(
            file,
            EnglishRadioApp.getCurrentInstance().cacheDir,
            msg.uniqId,
            "group_image_thumb_"
        )
        msg.thumbnailUrl = thumbFile?.absolutePath
        saveLocalMessage(msg)
        sendImageMessageInternal(msg, file, updateGroupOnError = true)
    }

    fun sendVoice(groupId: String, file: File, duration: Int) {
        if (!sessionManager.isLoggedIn()) {
            return
        }
        // The duration goes into footer through buildMessage, so 12 becomes "12", which retry
        // parses back.
        val msg = buildMessage(groupId, "", MessageType.VOICE, "", duration.toString())
        msg.mediaUrl = file.absolutePath
        saveLocalMessage(msg)
        sendVoiceMessageInternal(msg, file, duration, updateGroupOnError = true)
    }

    fun sendVideo(groupId: String, file: File, duration: Int) {
        if (!sessionManager.isLoggedIn()) {
            return
        }
        // Video follows the same steps as voice, with its own upload.
        val msg = buildMessage(groupId, "", MessageType.VIDEO, "", duration.toString())
        msg.mediaUrl = file.absolutePath
        saveLocalMessage(msg)
        sendVideoMessageInternal(msg, file, duration, updateGroupOnError = true)
    }

    fun fetchMessages(): Single<MessageBatch> {
        return fetchMessagesInternal()
    }

    /**
     * Completes without a request when logged out or when no removal is pending.
     */
    fun syncReadAll(): Completable {
        return syncReadStatus()
    }

    fun fetchGroups(userId: String?, page: Int): Single<GetGroupRequestResponse> {
        // Each group in the returned page is written to the info store through cacheGroup. A null
        // list writes nothing, and no groupUpdate events are emitted.
        return restClient.getRequests(userId, page)
            .doOnSuccess { resp ->
                resp.groups?.forEach(::cacheGroup)
            }
    }

    fun fetchGroupDetail(groupId: String): Single<GroupMetaData> {
        return restClient.getGroupInfo(groupId)
            .doOnSuccess(::cacheGroup)
    }

    fun createGroupWithImage(
        groupName: String,
        groupDesc: String,
        freeToJoin: Boolean,
        imageFile: File
    ): Observable<Outcome<GroupMetaData>> {
        // On a successful result the new group's info is stored and its per-user state is created
        // or reactivated, so it counts for hasGroups. An analytics event then records the member
        // count, parsed from text.
        return restClient.createGroup(groupName, groupDesc, freeToJoin, imageFile)
            .doOnNext { outcome ->
                if (outcome is Outcome.Response) {
                    // Only Response outcomes with a successful result are applied. Other outcomes
                    // pass through untouched.
                    outcome.result.getOrNull()?.let { group ->
                        cacheGroup(group)
                        getOrCreateGroup(group.groupId).let { current ->
                            current.removed = false
                            current.removeSyncFlag = false
                            current.removeNoticeFlag = false
                            saveGroupState(current)
                        }
                        AnalyticsManager.getInstance().logger.logEvent(
                            "group_create_success",
                            mapOf(
                                "group_id" to group.groupId,
                                "member_count" to DateFormatUtils.parseLongOrZero(group.curUserCount).toInt()
                            ),
                            triggerSource = "group_dataset_create_group"
                        )
                    }
                }
            }
    }

    fun uploadGroupImage(groupId: String, file: File): Observable<Outcome<GroupMetaData>> {
        // The updated metadata goes to the info store through cacheGroup, which emits no
        // groupUpdate event.
        return restClient.uploadGroupImage(groupId, file)
            .doOnNext { outcome ->
                if (outcome is Outcome.Response) {
                    // Only Response outcomes with a successful result update the stored group
                    // info.
                    outcome.result.getOrNull()?.let(::cacheGroup)
                }
            }
    }

    fun searchGroups(keyword: String?): Single<Int> {
        // When logged out this gives 0 without a request.
        if (!sessionManager.isLoggedIn()) {
            return Single.just(0)
        }
        return restClient.getCount(keyword)
    }

    fun searchGroupsByKeyword(
        keyword: String,
        resultStart: Int
    ): Single<List<GroupMetaData>> {
        // resultStart passes straight through, and each returned group is stored through
        // cacheGroup.
        return restClient.searchGroups(keyword, resultStart)
            .doOnSuccess { groups ->
                groups.forEach(::cacheGroup)
            }
    }

    fun transferOwnership(groupId: String, newOwnerId: String): Single<SequencedPayload> {
        // On success the stored info takes ownerId from the reply's sequence as text, members from
        // label, and both update times from description. A null field keeps the stored value, and
        // the analytics event is logged only when a local info row exists.
        return restClient.checkMember(groupId, newOwnerId)
            .doOnSuccess {
                groupLocalStore.getGroupInfo(groupId)?.let { info ->
                    saveGroupInfo(
                        info.copy(
                            ownerId = it.sequence?.toString() ?: info.ownerId,
                            members = it.label ?: info.members,
                            localUpdateTime = it.description ?: info.localUpdateTime,
                            remoteUpdateTime = it.description ?: info.remoteUpdateTime
                        )
                    )
                    AnalyticsManager.getInstance().logger.logEvent(
                        "group_transfer_ownership",
                        mapOf("group_id" to groupId, "new_owner_id" to newOwnerId),
                        triggerSource = "group_dataset_transfer_ownership"
                    )
                }
            }
    }

    fun updateGroupInfo(
        groupId: String,
        name: String?,
        notice: String?,
        desc: String?
    ): Single<FourFieldPayload> {
        // The values go to updateGroup in the order name, desc, notice. The reply's alpha, beta,
        // gamma and note fill name, description, notice and notice time; null fields keep stored
        // values, and the update times are left alone.
        return restClient.updateGroup(groupId, name, desc, notice)
            .doOnSuccess {
                groupLocalStore.getGroupInfo(groupId)?.let { info ->
                    saveGroupInfo(
                        info.copy(
                            groupName = it.alpha ?: info.groupName,
                            groupDesc = it.beta ?: info.groupDesc,
                            notice = it.gamma ?: info.notice,
                            noticeTime = it.note ?: info.noticeTime
                        )
                    )
                }
            }
    }

    fun setGroupNotifications(groupId: String, enabled: Boolean): Single<Unit> {
        // On success the stored info's freeToJoin becomes "1" when enabled and "0" otherwise.
        return restClient.setVisibility(groupId, enabled)
            .doOnSuccess {
                groupLocalStore.getGroupInfo(groupId)?.let { info ->
                    saveGroupInfo(info.copy(freeToJoin = if (enabled) "1" else "0"))
                }
            }
    }

    fun setGroupMuted(groupId: String, mute: Boolean): Single<Unit> {
        return restClient.setMute(groupId, mute)
            .doOnSuccess {
                getOrCreateGroup(groupId).let { group ->
                    group.notifyEnabled = mute
                    saveGroupState(group)
                }
            }
    }

    fun changeNickname(groupId: String, nickName: String): Single<TextLinkPayload> {
        // The server's text is stored when present; otherwise the requested nickname is.
        return restClient.updateNickname(groupId, nickName)
            .doOnSuccess {
                getOrCreateGroup(groupId).let { group ->
                    group.nickName = it.text ?: nickName
                    saveGroupState(group)
                }
            }
    }

    fun refreshGroupInfo(groupId: String): Single<ItemListPayload> {
        // The reply's nextPage becomes both member update times in the stored info.
        return restClient.getGroupDetail(groupId)
            .doOnSuccess { response ->
                groupLocalStore.getGroupInfo(groupId)?.let { info ->
                    saveGroupInfo(
                        info.copy(
                            localMemberUpdateTime = response.nextPage ?: info.localMemberUpdateTime,
                            remoteMemberUpdateTime = response.nextPage ?: info.remoteMemberUpdateTime
                        )
                    )
                }
            }
    }

    fun inviteMembers(groupId: String, userIds: List<String>): Single<Unit> {
        // Changes nothing locally; the analytics count is the number of ids requested.
        return restClient.addMembers(groupId, userIds)
            .doOnSuccess {
                AnalyticsManager.getInstance().logger.logEvent(
                    "group_invite_members",
                    mapOf("group_id" to groupId, "invite_count" to userIds.size),
                    triggerSource = "group_dataset_invite_members"
                )
            }
    }

    fun removeMembers(groupId: String, userIds: List<String>): Single<NamePairPayload> {
        // The reply's first and second update members and member count. The analytics event is
        // logged only when an info row exists.
        return restClient.removeMembers(groupId, userIds)
            .doOnSuccess {
                groupLocalStore.getGroupInfo(groupId)?.let { info ->
                    saveGroupInfo(
                        info.copy(
                            curUserCount = it.second ?: info.curUserCount,
                            members = it.first ?: info.members
                        )
                    )
                    AnalyticsManager.getInstance().logger.logEvent(
                        "group_remove_members",
                        mapOf("group_id" to groupId, "remove_count" to userIds.size),
                        triggerSource = "group_dataset_remove_members"
                    )
                }
            }
    }

    fun joinGroup(groupId: String): Single<CompositePayload> {
        // On success the returned group is stored and reactivated before the accompanying message
        // is checked, because a group still removed and synced would make isUnreadMessage reject
        // that message. The message is applied without a lastUpdate stamp. join_type is "pending"
        // when the reply's tag is non-blank and "direct" otherwise.
        return restClient.fetchMessages(groupId)
            .doOnSuccess { response ->
                val meSessionUserId = currentUserId()
                response.primary?.let { group ->
                    cacheGroup(group)
                    getOrCreateGroup(group.groupId).let { current ->
                        current.removed = false
                        current.removeSyncFlag = false
                        current.removeNoticeFlag = false
                        saveGroupState(current)
                    }
                }
                response.secondary
                    ?.toMessage(meSessionUserId, true)
                    ?.let { msg ->
                        if (acceptIncomingMessage(msg)) {
                            val group = getOrCreateGroup(msg.groupId)
                            group.applyMessage(msg)
                            saveGroupState(group)
                        }
                    }
                response.primary?.let { group ->
                    AnalyticsManager.getInstance().logger.logEvent(
                        "group_join_success",
                        mapOf(
                            "group_id" to group.groupId,
                            "join_type" to if (response.tag.isNullOrBlank()) "direct" else "pending"
                        ),
                        triggerSource = "group_dataset_join_group"
                    )
                }
            }
    }

    fun processJoinRequest(requestId: String): Single<CompositePayload> {
        // Handles a request's status reply the same way as joinGroup, without the analytics event.
        return restClient.getRequestStatus(requestId)
            .doOnSuccess { response ->
                val meSessionUserId = currentUserId()
                response.primary?.let { group ->
                    cacheGroup(group)
                    getOrCreateGroup(group.groupId).let { current ->
                        current.removed = false
                        current.removeSyncFlag = false
                        current.removeNoticeFlag = false
                        saveGroupState(current)
                    }
                }
                response.secondary
                    ?.toMessage(meSessionUserId, true)
                    ?.let { msg ->
                        if (acceptIncomingMessage(msg)) {
                            val group = getOrCreateGroup(msg.groupId)
                            group.applyMessage(msg)
                            saveGroupState(group)
                        }
                    }
            }
    }

    fun cancelRequest(requestId: String): Single<Unit> {
        return restClient.cancelRequest(requestId)
    }

    fun dismissGroup(groupId: String): Single<MetadataPayload> {
        // On success the group's local state and messages are removed. A reply with rank 1 also
        // deletes the info row. Any other rank patches the member count, members and remote update
        // time but leaves the local update time; the dismissal and hasGroups are then published.
        return restClient.getGroupCode(groupId)
            .doOnSuccess {
                groupCache.remove(groupId)
                groupLocalStore.deleteUserGroup(currentUserId(), groupId)
                groupLocalStore.clearMessages(currentUserId(), groupId)
                if (it.rank == 1) {
                    groupLocalStore.deleteGroupInfo(groupId)
                } else {
                    groupLocalStore.getGroupInfo(groupId)?.let { info ->
                        saveGroupInfo(
                            info.copy(
                                curUserCount = it.author ?: info.curUserCount,
                                members = it.title ?: info.members,
                                remoteUpdateTime = it.category ?: info.remoteUpdateTime
                            )
                        )
                    }
                }
                groupDismissSubject.onNext(groupId)
                hasGroupsSubject.onNext(hasUnreadGroups(groupCache.values))
            }
    }

    fun dismissGroupWithPassword(groupId: String, password: String): Single<Unit> {
        // On success the group's state, info and messages are deleted locally without reading the
        // reply, followed by the dismissal, hasGroups and an analytics event.
        return restClient.joinWithPassword(groupId, password)
            .doOnSuccess {
                groupCache.remove(groupId)
                groupLocalStore.deleteUserGroup(currentUserId(), groupId)
                groupLocalStore.deleteGroupInfo(groupId)
                groupLocalStore.clearMessages(currentUserId(), groupId)
                groupDismissSubject.onNext(groupId)
                hasGroupsSubject.onNext(hasUnreadGroups(groupCache.values))
                AnalyticsManager.getInstance().logger.logEvent(
                    "group_dismiss",
                    mapOf("group_id" to groupId),
                    triggerSource = "group_dataset_dismiss_group"
                )
            }
    }

    /**
     * Rebuilds the cache from the server's group list merged with stored state, then stores the
     * whole list in one replaceUserGroups call.
     */
    fun syncGroupList(): Single<List<GroupMetaData>> {
        if (!sessionManager.isLoggedIn()) {
            return Single.just(emptyList())
        }
        return restClient.getUserGroups()
            .doOnSuccess { groups ->
                val userId = currentUserId()
                if (userId.isEmpty()) {
                    return@doOnSuccess
                }
                // Stored groups are indexed first. Each server group claims its entry, and
                // whatever remains afterwards is known locally but not on the server.
                val localGroups = groupLocalStore.getUserGroups(userId)
                    .associateBy { it.groupId }
                    .toMutableMap()
                // The cache is cleared only after the store read, so groups that were cached but
                // are neither stored nor on the server drop out.
                groupCache.clear()
                val syncedGroups = ArrayList<UserGroupMetaData>(groups.size + localGroups.size)
                groups.forEach { item ->
                    cacheGroup(item)
                    // An existing state keeps its counters and last message; only the nickname,
                    // removal and notify flags come from the server. deleted "1" marks the group
                    // removed but unsynced, for syncReadStatus to report. pushEnabled "0" disables
                    // notify, and null leaves it on.
                    val current = localGroups.remove(item.groupId) ?: UserGroupMetaData(groupId = item.groupId)
                    current.nickName = item.nickName
                    current.removed = item.deleted == "1"
                    current.removeSyncFlag = false
                    current.notifyEnabled = item.pushEnabled != "0"
                    groupCache[current.groupId] = current
                    syncedGroups += current
                    groupUpdateSubject.onNext(item.groupId)
                    messageUpdateSubject.onNext(item.groupId)
                }
                // Example: stored A, B, C and server A, B leave C marked removed and synced. C
                // stays cached and stored but no longer counts for hasGroups.
                localGroups.values.forEach { missed ->
                    missed.removed = true
                    missed.removeSyncFlag = true
                    groupCache[missed.groupId] = missed
                    syncedGroups += missed
                    messageUpdateSubject.onNext(missed.groupId)
                }
                groupLocalStore.replaceUserGroups(
                    userId,
                    syncedGroups
                )
                // syncedGroups holds the same objects as the rebuilt cache.
                hasGroupsSubject.onNext(hasUnreadGroups(syncedGroups))
            }
    }

    /**
     * Retries pass false, so a failed retry does not update the group.
     */
    private fun retryImage(msg: ChatMessage, file: File) {
        logImageUpload(msg.groupId, msg.uniqId, file, "retry")
        sendImageMessageInternal(msg, file, updateGroupOnError = false)
    }

    private fun retryVideo(msg: ChatMessage, file: File, duration: Int) {
        sendVideoMessageInternal(msg, file, duration, updateGroupOnError = false)
    }

    private fun retryVoice(msg: ChatMessage, file: File, duration: Int) {
        sendVoiceMessageInternal(msg, file, duration, updateGroupOnError = false)
    }

    /**
     * Resends an existing message with its original ids and uniqId; no new sequence id is taken.
     * The row is reset to SENDING with progress 0 and saved without touching the group. Requests
     * are subscribed here, so outcomes arrive through the stored row and the subjects.
     */
    fun retry(msg: ChatMessage) {
        msg.sendStatus = MessageStatus.SENDING
        msg.duration = 0.0
        saveMessage(msg, updateGroup = false)
        when (msg.contentType) {
            MessageType.TEXT -> {
                // On success the server copy keeps the local media and thumbnail and is saved with
                // its group. Unlike in sendTextMessage, read, delivered and duration are not set
                // on it here.
                restClient.sendMessage(msg).subscribe(
                    {
                        it.mediaUrl = msg.mediaUrl
                        it.thumbnailUrl = msg.thumbnailUrl
                        saveMessage(it)
                    },
                    { error ->
                        msg.markFailed()
                        saveMessage(msg, updateGroup = false)
                        errorSubject.onNext(error)
                    }
                )
            }

            MessageType.GIF -> {
                restClient.sendMessage(msg).subscribe(
                    {
                        it.thumbnailUrl = msg.thumbnailUrl
                        saveMessage(it)
                    },
                    { error ->
                        msg.markFailed()
                        saveMessage(msg, updateGroup = false)
                        errorSubject.onNext(error)
                    }
                )
            }

            MessageType.IMAGE -> {
                // Media retries need the file at mediaUrl to still be on disk; otherwise the
                // message fails at once without a request.
                val file = msg.mediaUrl?.let { File(it) }
                if (file != null && file.exists()) {
                    retryImage(msg, file)
                } else {
                    msg.markFailed()
                    saveMessage(msg, updateGroup = false)
                }
            }

            MessageType.VOICE -> {
                val file = msg.mediaUrl?.let { File(it) }
                // The duration comes back from footer, where buildMessage stored it; text that
                // does not parse gives 0.
                val duration = msg.footer?.toIntOrNull() ?: 0
                if (file != null && file.exists()) {
                    retryVoice(msg, file, duration)
                } else {
                    msg.markFailed()
                    saveMessage(msg, updateGroup = false)
                }
            }

            MessageType.VIDEO -> {
                val file = msg.mediaUrl?.let { File(it) }
                val duration = msg.footer?.toIntOrNull() ?: 0
                if (file != null && file.exists()) {
                    retryVideo(msg, file, duration)
                } else {
                    msg.markFailed()
                    saveMessage(msg, updateGroup = false)
                }
            }

            else -> {
                // Other content types are marked failed without a request.
                msg.markFailed()
                saveMessage(msg, updateGroup = false)
            }
        }
    }
}
