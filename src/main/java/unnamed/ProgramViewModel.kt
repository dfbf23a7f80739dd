/*
 * Keeps the signed-in user's group conversations and messages in step between a local store, an
 * in-memory cache and event streams. Incoming server messages go through applyMessage, which drops
 * duplicates and messages the conversation no longer accepts, turns group system events into
 * readable text, updates conversation flags and group info, then saves and publishes the message.
 * Every message with a positive numeric record id raises latestServerId and nextLocalId, which
 * then supply the outgoing ids in createMessage and the request value in fetchConversations.
 * Conversation changes flow through getOrCreateConversation and saveConversation, which also
 * recompute the hasConversations flag from the cache.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.max
import kotlin.text.a0

class ProgramViewModel(
    val accountSession: UserSessionManager,
    val remoteApi: SchedulerProvider,
    val localStore: UserGroupDao
) {

    /**
     * Highest positive numeric server record id seen by storeMessage or applyMessage; it starts at
     * 0, which makes fetchConversations send "0".
     */
    var latestServerId = 0L
    /**
     * Next id handed out by createMessage. It is raised together with latestServerId to at least
     * one above every server record id seen, so it always stays above latestServerId. Example:
     * after record "250", this is at least 251.
     */
    var nextLocalId = 0L

    /**
     * Event streams for observers: group ids whose info or conversation changed or was removed,
     * messages saved or updated, and errors passed to reportError.
     */
    val groupIdsUpdated = EventSubject<String>()
    val conversationIdsUpdated = EventSubject<String>()
    val groupIdsRemoved = EventSubject<String>()
    val messageSaved = EventSubject<CopyableRequest>()
    val messageUpdated = EventSubject<CopyableRequest>()
    val errorSubject = EventSubject<Throwable>()
    /**
     * True while at least one cached conversation is not both exited and quit; recomputed on every
     * saveConversation and on a dismissal by the current user.
     */
    val hasConversations = LoginStateFlag(false)
    /**
     * Keyed by group id. Only conversations touched through this class are in it, so
     * hasConversations reflects cached entries only.
     */
    val conversationCache = LinkedHashMap<String, FlagState>()

    /**
     * An empty id makes saveConversation and applyMessage return early.
     */
    fun getUserId(): String = accountSession.repository.userId

    /**
     * Looks in the cache, then in the local store (caching a hit), and only if both miss creates,
     * caches and saves a new conversation, so repeated calls for one group return the same
     * instance.
     */
    fun getOrCreateConversation(groupId: String): FlagState {
        var conversation = conversationCache[groupId]
        if (conversation == null) {
            conversation = localStore.getUserGroup(getUserId(), groupId)?.also {
                conversationCache[groupId] = it
            }
        }
        if (conversation == null) {
            conversation = FlagState(groupId)
            conversationCache[groupId] = conversation
            // Even if saveConversation returns early for an empty user id, the new conversation
            // stays cached.
            saveConversation(conversation)
        }
        return conversation
    }

    /**
     * Persists the conversation for the current user and publishes its group id; with an empty
     * user id nothing is saved or published.
     */
    fun saveConversation(conversation: FlagState) {
        val userId = getUserId()
        if (userId.isEmpty()) return
        localStore.db.saveUserGroup(userId, conversation)
        conversationIdsUpdated.publish(conversation.groupId)

        // Recomputed over the whole cache rather than from this one conversation, because saving
        // one may flip the overall result either way.
        val hasActiveItems = hasActiveConversation(conversationCache.values)
        hasConversations.update(hasActiveItems)
    }

    /**
     * Saves through saveGroupMessage and always touches the message's conversation, creating it if
     * needed; returns without effect when signed out.
     */
    fun saveMessage(message: CopyableRequest) {
        if (!accountSession.repository.isSignedIn()) return
        val userId = getUserId()
        localStore.saveGroupMessage(userId, message)

        // Update conversation
        val conversation = getOrCreateConversation(message.groupId)
        conversation.update(message)
        conversation.updatedAt = Date()
        saveConversation(conversation)

        messageSaved.publish(message)
    }

    /**
     * Like saveMessage, but writes through db.updateGroupMessage, advances the id counters,
     * touches the conversation only when updateConversation is true and publishes on
     * messageUpdated instead of messageSaved.
     */
    fun storeMessage(message: CopyableRequest, updateConversation: Boolean) {
        if (!accountSession.repository.isSignedIn()) return
        val userId = getUserId()

        // Update nextId
        val serverId = StringUtils.toLongOrZero(message.recordId)
        // Missing or non-numeric record ids become 0 and leave the counters alone. Example:
        // recordId "250" with latestServerId 200 and nextLocalId 180 gives 250 and 251; a later
        // "240" changes neither.
        if (serverId > 0) {
            latestServerId = max(latestServerId, serverId)
            nextLocalId = max(nextLocalId, serverId + 1)
        }

        // Save message
        localStore.db.updateGroupMessage(userId, message)

        // Update conversation
        if (updateConversation) {
            val conversation = getOrCreateConversation(message.groupId)
            conversation.update(message)
            conversation.updatedAt = Date()
            saveConversation(conversation)
        }

        messageUpdated.publish(message)
    }

    /**
     * Returns true only when the message was saved; returns false for an empty owner id, a stored
     * duplicate or a message its conversation rejects. The passed message is modified (flags and,
     * for system events, content) before it is saved.
     */
    fun applyMessage(message: CopyableRequest): Boolean {
        val ownerId = getUserId()
        if (ownerId.isEmpty()) return false

        var localMessage = message
        var messageId = localMessage.recordId
        val groupId = localMessage.groupId
        val isSystem = localMessage.isSystem
        val userId = localMessage.senderId
        // Record ids that are not positive numbers become 0 and skip both the duplicate lookup and
        // the counter update.
        val serverRecId = StringUtils.toLongOrZero(messageId)

        val localStore1 = localStore

        // Skip messages that are already stored
        if (serverRecId > 0 && serverRecId <= latestServerId) {
            // Ids above latestServerId skip this query; at or below it, any row with the same
            // owner and server record id marks the message as already stored.
            val existingMessage = localStore1.db.helper.readableDb().rawQuery("select 1 from user_group_msg where owner_id=? and srv_rec_id=? limit 1",
                    arrayOf(ownerId, serverRecId.toString())).use {
                return@use it.moveToFirst()
            }
            if (existingMessage) {
                return false
            }
        }

        // Messages sent by the current user are marked as read and as the user's own.
        if (userId == ownerId) {
            localMessage.isUnread = false
            localMessage.isMine = true
        }
        // The counters advance before the acceptance check below, so a message rejected there
        // still raises latestServerId and nextLocalId.
        if (serverRecId > 0) {
            latestServerId = max(latestServerId, serverRecId)
            nextLocalId = max(nextLocalId, serverRecId + 1)
        }
        val conversationCache1 = conversationCache

        // The check is skipped only for a system join (opType "1") by the current user, so that
        // event reaches the join branch, which clears the exited and quit flags, even when no
        // conversation exists yet or the stored one would reject it.
        if (!isSystem || localMessage.opType != "1" || userId != getUserId()) {
            // Check whether the conversation still accepts this message
            var conversation = conversationCache1[groupId]
            if (conversation == null) {
                // A store hit is read here but not added to the cache.
                conversation = localStore1.getUserGroup(getUserId(), groupId)
            }
            // A conversation exited by removal (isQuit false) still accepts messages; one the user
            // left (both flags true) does not.
            if (conversation == null || (conversation.isExited && conversation.isQuit)) {
                return false
            }

            val convRecId = StringUtils.toLongOrZero(conversation.lastRecordId)
            // Messages older than the conversation's lastRecordId are dropped. Example:
            // lastRecordId "500" rejects "480" and, since a non-numeric id counts as 0, any
            // message without a numeric id.
            if (convRecId > 0 && convRecId > StringUtils.toLongOrZero(localMessage.recordId)) return false
        }

        if (isSystem) {
            // Group event
            val groupOp = localMessage.opType
            // The sender name is the subject of every generated text below.
            val inviteeIds = localMessage.senderName
            // Each branch sets content and, when the event's version passes shouldOverwrite
            // against the stored remoteUpdateTime, writes changed group info; null arguments keep
            // stored values through the ?: fallbacks. Unknown op types keep the content as
            // received.
            when (groupOp) {
                "1" -> {
                    // New member joined
                    localMessage.content = if (localMessage.arg1 == "1") {
                        "${StringUtils2.normalize(localMessage.arg5)} invited $inviteeIds to join the group"
                    } else if (userId == getUserId()) {
                        "You joined the group"
                    } else {
                        "$inviteeIds joined the group"
                    }
                    if (userId == getUserId()) {
                        // Current user joined this group
                        val conversation = getOrCreateConversation(groupId)
                        conversation.isExited = false
                        conversation.isQuit = false
                        conversation.isClosed = false
                        // Setting lastRecordId to the join message's id makes the acceptance check
                        // drop any later-arriving message with a lower id.
                        conversation.lastRecordId = localMessage.recordId
                        saveConversation(conversation)
                    }

                    // In this event arg4 carries the version, arg2 the summary and arg3 the member
                    // count; other events place their values in other arguments.
                    val version = localMessage.arg4
                    val groupInfo = localStore1.getGroupInfo(groupId)
                    if (groupInfo != null) {
                        val updateTime = groupInfo.remoteUpdateTime
                        if (shouldOverwrite(updateTime, version)) {
                            val summary = localMessage.arg2 ?: groupInfo.summary
                            val memberCount = localMessage.arg3
                            // Example: stored remoteUpdateTime "1005" and version "1010" pass
                            // shouldOverwrite, so both update times become "1010"; a null version
                            // fails it and nothing is written.
                            updateGroupInfo(groupInfo.copy(
                                    memberCount = memberCount ?: groupInfo.memberCount,
                                    remoteUpdateTime = version ?: updateTime,
                                    remoteMemberUpdateTime = version ?: groupInfo.remoteMemberUpdateTime,
                                    summary = summary))
                        }
                    }
                }
                "2" -> {
                    // Group owner changed
                    localMessage.content = if (userId == getUserId()) {
                        "You are assigned as group owner"
                    } else {
                        "$inviteeIds is assigned as group owner"
                    }
                    val version = localMessage.arg3
                    val groupInfo = localStore1.getGroupInfo(groupId)
                    if (groupInfo != null) {
                        val updateTime = groupInfo.remoteUpdateTime
                        if (shouldOverwrite(updateTime, version)) {
                            // The sender of an owner-change event is recorded as the new owner.
                            val newOwnerId = localMessage.senderId
                            val summary = localMessage.arg2 ?: groupInfo.summary
                            updateGroupInfo(groupInfo.copy(
                                    ownerId = newOwnerId,
                                    remoteUpdateTime = version ?: updateTime,
                                    remoteMemberUpdateTime = version ?: groupInfo.remoteMemberUpdateTime,
                                    summary = summary))
                        }
                    }
                }
                "3" -> {
                    localMessage.content = "$inviteeIds left the group"
                    if (userId == getUserId()) {
                        // Current user left this group
                        val conversation = getOrCreateConversation(groupId)
                        // Setting both isExited and isQuit makes the conversation inactive for
                        // hasActiveConversation and makes later messages fail the acceptance
                        // check.
                        conversation.isExited = true
                        conversation.isClosed = true
                        conversation.isQuit = true
                        saveConversation(conversation)
                    }

                    val version = localMessage.arg3
                    val groupInfo = localStore1.getGroupInfo(groupId)
                    if (groupInfo != null) {
                        val updateTime = groupInfo.remoteUpdateTime
                        if (shouldOverwrite(updateTime, version)) {
                            val summary = localMessage.arg1 ?: groupInfo.summary
                            val memberCount = localMessage.arg2
                            // Unlike join and owner change, leave and removal also advance
                            // memberSyncTime.
                            updateGroupInfo(groupInfo.copy(
                                    memberCount = memberCount ?: groupInfo.memberCount,
                                    remoteUpdateTime = version ?: updateTime,
                                    remoteMemberUpdateTime = version ?: groupInfo.remoteMemberUpdateTime,
                                    memberSyncTime = version ?: groupInfo.memberSyncTime,
                                    summary = summary))
                        }
                    }
                }
                "4" -> {
                    // User removed from group
                    val remover = StringUtils2.normalize(localMessage.arg4)
                    localMessage.content = if (userId == getUserId()) {
                        "You were removed by $remover"
                    } else {
                        "$inviteeIds was removed by $remover"
                    }
                    if (userId == getUserId()) {
                        // Current user removed from this group
                        val conversation = getOrCreateConversation(groupId)
                        // Removal sets isExited but clears isQuit, so, unlike leaving, the
                        // conversation still counts as active and keeps accepting messages.
                        conversation.isExited = true
                        conversation.isQuit = false
                        saveConversation(conversation)
                    }

                    val version = localMessage.arg3
                    val groupInfo = localStore1.getGroupInfo(groupId)
                    if (groupInfo != null) {
                        val updateTime = groupInfo.remoteUpdateTime
                        if (shouldOverwrite(updateTime, version)) {
                            val summary = localMessage.arg1 ?: groupInfo.summary
                            val memberCount = localMessage.arg2
                            updateGroupInfo(groupInfo.copy(
                                    memberCount = memberCount ?: groupInfo.memberCount,
                                    remoteUpdateTime = version ?: updateTime,
                                    remoteMemberUpdateTime = version ?: groupInfo.remoteMemberUpdateTime,
                                    memberSyncTime = version ?: groupInfo.memberSyncTime,
                                    summary = summary))
                        }
                    }
                }
                "5" -> {
                    // arg1 selects what changed; for "5", an arg2 of "0" means free-join was
                    // turned off and any other value, null included, means it was turned on.
                    localMessage.content = when (localMessage.arg1) {
                        "1" -> "$inviteeIds changed group name"
                        "2" -> "$inviteeIds changed group description"
                        "3" -> "$inviteeIds changed group logo"
                        "4" -> "$inviteeIds changed group notice"
                        "5" -> {
                            if (localMessage.arg2 == "0")
                                "$inviteeIds turned off free-join"
                            else
                                "$inviteeIds turned on free-join"
                        }
                        else -> "$inviteeIds updated group information"
                    }

                    // Update group
                    val groupInfo = localStore1.getGroupInfo(groupId)
                    if (groupInfo != null) {
                        val memberUpdateTime = groupInfo.remoteMemberUpdateTime
                        val updateTime = groupInfo.remoteUpdateTime
                        val version = localMessage.arg3
                        if (shouldOverwrite(updateTime, version)) {
                            // Only the free-join, logo and name subtypes write their own field;
                            // every other subtype, description and notice included, only advances
                            // the update times.
                            when (localMessage.arg1) {
                                "5" -> {
                                    localStore1.run {
                                        updateGroupInfo(groupInfo.copy(
                                                freeJoin = localMessage.arg2 ?: groupInfo.freeJoin,
                                                remoteUpdateTime = version ?: updateTime,
                                                remoteMemberUpdateTime = version ?: memberUpdateTime))
                                    }
                                }
                                "3" -> {
                                    // Logo is sent as "<id>@...,<url>@..."
                                    val logoSpec = localMessage.arg2
                                    // Example: "img1@a,pic1@b" gives id "img1" and url "pic1". A
                                    // spec without a comma gives two nulls and blank parts become
                                    // null, so the stored image id and url are kept.
                                    val (id, url) = if (!logoSpec.isNullOrBlank()) {
                                        val toks = logoSpec.split(",")
                                        if (toks.size < 2) Pair(null, null) else {
                                            val tmpId = toks[0].split("@").firstOrNull()
                                            val imgUrl = toks[1].split("@").firstOrNull()
                                            Pair(if (tmpId.isNullOrBlank()) null else tmpId, if (imgUrl.isNullOrBlank()) null else imgUrl)
                                        }
                                    } else {
                                        Pair(null, null)
                                    }
                                    val thumb = localMessage.arg4
                                    updateGroupInfo(groupInfo.copy(
                                            thumbUrl = thumb ?: groupInfo.thumbUrl,
                                            imageId = id ?: groupInfo.imageId,
                                            imageUrl = url ?: groupInfo.imageUrl,
                                            remoteUpdateTime = version ?: updateTime,
                                            remoteMemberUpdateTime = version ?: memberUpdateTime))
                                }
                                "1" -> {
                                    // An empty normalized name keeps the stored one.
                                    val name = StringUtils2.normalize(localMessage.arg2)
                                    updateGroupInfo(groupInfo.copy(
                                            name = name.ifEmpty { groupInfo.name },
                                            remoteUpdateTime = version ?: updateTime,
                                            remoteMemberUpdateTime = version ?: memberUpdateTime))
                                }
                                else -> {
                                    updateGroupInfo(groupInfo.copy(
                                            remoteUpdateTime = version ?: updateTime,
                                            remoteMemberUpdateTime = version ?: memberUpdateTime))
                                }
                            }
                        }
                    }
                }
                "6" -> {
                    localMessage.content = "$inviteeIds dismissed the group"
                    if (userId == getUserId()) {
                        // Current user dismissed this group
                        conversationCache1.remove(groupId)
                        localStore1.deleteUserGroup(getUserId(), groupId)
                        localStore1.deleteGroupInfo(groupId)
                        groupIdsRemoved.publish(groupId)
                        val hasActiveItems = hasActiveConversation(conversationCache1.values)
                        hasConversations.update(hasActiveItems)
                    } else {
                        // For other members a dismissal is recorded like a removal: exited but not
                        // quit.
                        val conversation = getOrCreateConversation(groupId)
                        conversation.isExited = true
                        conversation.isQuit = false
                        saveConversation(conversation)
                    }
                }
                "7" -> {
                    localMessage.content = "Group capacity updated"

                    // Update group
                    if (localMessage.arg1 == "1") {
                        val version = localMessage.arg3
                        val groupInfo = localStore1.getGroupInfo(groupId)
                        if (groupInfo != null) {
                            val updateTime = groupInfo.remoteUpdateTime
                            if (shouldOverwrite(updateTime, version)) {
                                updateGroupInfo(groupInfo.copy(
                                        maxMemberCount = localMessage.arg2 ?: groupInfo.maxMemberCount,
                                        remoteUpdateTime = version ?: updateTime,
                                        remoteMemberUpdateTime = version ?: groupInfo.remoteMemberUpdateTime))
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }

        // Save message
        localStore1.saveGroupMessage(ownerId, localMessage)

        messageSaved.publish(localMessage)

        return true
    }

    fun reportError(throwable: Throwable) { errorSubject.publish(throwable) }

    /**
     * Converts a server response into GroupInfo and upserts it; info.updateTime and info.syncTime
     * each fill two adjacent constructor slots. Unlike updateGroupInfo it publishes nothing on
     * groupIdsUpdated.
     */
    fun saveGroupInfo(info: GroupInfoResponse) {
        val groupInfo = GroupInfo(info.groupId, info.name, info.description, info.notice, info.category,
                info.memberCount, info.maxMemberCount, info.ownerId, info.freeJoin, info.thumbUrl, info.imageId,
                info.imageUrl, info.updateTime, info.updateTime, info.syncTime, info.syncTime, info.summary)
        localStore.upsertGroupInfo(groupInfo)
    }

    /**
     * Every group-info change made by applyMessage goes through here, so observers of
     * groupIdsUpdated learn about each one.
     */
    fun updateGroupInfo(groupInfo: GroupInfo) {
        localStore.upsertGroupInfo(groupInfo)
        groupIdsUpdated.publish(groupInfo.groupId)
    }

    /**
     * Builds an outgoing message from the current profile and user, stamped now and marked
     * SENDING; each call uses up one local id.
     */
    fun createMessage(
        groupId: String,
        senderName: String,
        contentKind: ContentKind,
        content: String,
        duration: String?
    ): CopyableRequest {
        val profile = accountSession.authState.value
        val avatar = profile?.avatarUrl() ?: ""
        val time = Date()
        val convTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time)
        // Example: nextLocalId 251 gives msgId "251" and leaves 252; the same id fills two fields
        // of the message.
        val msgId = nextLocalId.toString()
        ++nextLocalId

        // Falls back to a0(' ', convTime) when convertTime returns null.
        val date = StringUtils.convertTime(convTime) ?: a0(' ', convTime)
        val id = IdGenerator.newId()
        val userId = getUserId()
        val senderId = getUserId()
        val contentLength = content.length.toString()
        // Empty content gets a null length rather than "0"; a null duration becomes "0".
        val length = if (content.length <= 0) null else contentLength
        val dur = duration ?: "0"
        return CopyableRequest(
                id,
                userId,
                groupId,
                msgId,
                senderId,
                avatar,
                senderName,
                contentKind,
                content,
                length,
                dur,
                false,
                true,
                false,
                false,
                msgId,
                convTime,
                date,
                DeliveryStatus.SENDING,
                MessageSource.OUTGOING
        )
    }

    /**
     * Requests group conversations, passing latestServerId as a string or "0" before any server
     * record has been seen; signed-out callers get an immediate result with an empty list.
     */
    fun fetchConversations(): GroupStream {
        // Return immediately if not signed in
        if (!accountSession.repository.isSignedIn()) return GroupStream.of(ConversationsResult(emptyList<FlagState>(), true))

        // Fetch group conversations
        val maxGroup = latestServerId
        val api = remoteApi
        val request = api.requestGroups(RadioRequest4(
                if (maxGroup > 0) maxGroup.toString() else "0",
                9,
                false
        )).map(ResultMapper(api, 13))
        // Request errors go to ErrorCallback2 through FallbackStream.
        val fallback = ErrorCallback2(this, 26)
        return FallbackStream(request, fallback, 2)
    }

    companion object {

        /**
         * Checks whether at least one conversation has not been both exited and quit by this user
         * @param conversations Collection of conversations
         * @return True or false
         */
        @JvmStatic
        fun hasActiveConversation(conversations: Collection<FlagState>): Boolean {
            // Reduces to !(isExited && isQuit): when isExited is true, the inner term equals
            // isQuit. Example: exited but not quit counts as active; an empty collection gives
            // false.
            return conversations.any { !(it.isExited && (!it.isExited || it.isQuit)) }
        }

        @JvmStatic
        fun shouldOverwrite(oldMessageId: String?, newMessageId: String?): Boolean {
            // Compares the values as strings, not as numbers. A blank or null new value never
            // overwrites; a blank or null old value always gives way to a non-blank new one;
            // otherwise an equal or lexically greater new value wins, so "1005" against "1010"
            // returns true.
            return !newMessageId.isNullOrBlank() && (oldMessageId.isNullOrBlank() || oldMessageId <= newMessageId)
        }
    }
}
