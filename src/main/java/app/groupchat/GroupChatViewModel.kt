package app.groupchat

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import app.badge.BadgeDataSource
import app.blog5.MessageType
import app.chat.MessageInputMode
import app.chat.base.SnackbarManagerBase
import app.chat.model.ChatListItem
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.chat4.MessageDataSource
import app.group.model.GroupMemberData
import app.group.model.GroupMetaData
import app.group.model.UserGroupMetaData
import app.group2.GroupDataSource2
import app.net.HttpException
import app.repository.GroupRepository
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.DateFormatUtils
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

class GroupChatViewModel(
    private val sessionManager: SessionManager2,
    private val userDataSource: UserDataSource,
    private val groupRepository: GroupRepository,
    private val groupDataSource: GroupDataSource2,
    private val messageDataSource: MessageDataSource,
    private val badgeDataSource: BadgeDataSource
) : SnackbarManagerBase() {
    companion object

    private var allMembers: List<GroupMemberData> = emptyList()
    private val _displayItems = MutableStateFlow<List<ChatMessage>>(emptyList())
    val displayItems: StateFlow<List<ChatMessage>> get() = _displayItems
    private val _groupTitle = MutableStateFlow("")
    val groupTitle: StateFlow<String> get() = _groupTitle
    private val _inputMode = MutableStateFlow(MessageInputMode.TEXT)
    val inputMode: StateFlow<MessageInputMode> get() = _inputMode
    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> get() = _inputText
    private val _isHistoryComplete = MutableStateFlow(true)
    val isHistoryComplete: StateFlow<Boolean> get() = _isHistoryComplete
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading
    private val _members = MutableStateFlow<List<GroupMemberData>>(emptyList())
    val members: StateFlow<List<GroupMemberData>> get() = _members
    private val _selectedMembers = MutableStateFlow<List<GroupMemberData>>(emptyList())
    val selectedMembers: StateFlow<List<GroupMemberData>> get() = _selectedMembers
    private val _playingMessageId = MutableStateFlow<String?>(null)
    val playingMessageId: StateFlow<String?> get() = _playingMessageId
    private val _playbackProgress = MutableStateFlow(0f)
    val playbackProgress: StateFlow<Float> get() = _playbackProgress
    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> get() = _unreadCount

    private var mediaPlayer: MediaPlayer? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The updater re-posts itself every 200 ms only while the player is playing. Once it stops, or
     * mediaPlayer is null, the loop ends. Errors from a player in an invalid state are swallowed.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            try {
                if (player.isPlaying) {
                    // This is the fraction played. For example, 3000 ms of a 12000 ms clip gives
                    // 0.25. Clamping the divisor to at least 1 keeps a zero or negative duration
                    // from yielding infinity or NaN.
                    _playbackProgress.value =
                        player.currentPosition.toFloat() / player.duration.coerceAtLeast(1)
                    mainHandler.postDelayed(this, 200)
                }
            } catch (e: Exception) {
            }
        }
    }
    /**
     * A blank id means no group is open. Sends and paging are skipped in that state.
     */
    private var groupId: String = ""
    /**
     * Null means no positive remote record id is known yet.
     */
    private var oldestCursor: String? = null
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> get() = _isLoadingMore
    /**
     * This list is held in ascending sort-timestamp order. Display items are always rebuilt from
     * it.
     */
    private var messages2: List<ChatMessage> = emptyList()

    init {
        subscribeToEvents()
    }

    private fun computeTotalUnread(): Int {
        val badgeCounts = badgeDataSource.badgeCountsFlow().value
        val total =
            badgeCounts.chatCount + badgeCounts.groupCount + badgeCounts.friendCount + badgeCounts.noticeCount + badgeCounts.momentCount + badgeCounts.blogCount

        // When logged out or with no group open, only the badge counters count, never below zero.
        if (!sessionManager.isLoggedIn() || groupId.isBlank()) return total.coerceAtLeast(0)

        // Groups with unread messages are added to the badge total. The open group is excluded,
        // and a group is dropped only when both removed and removeSyncFlag are set.
        val unreadGroups = groupRepository.getUserGroups(currentUserId).asSequence()
            .filter(::isOtherGroup)
            .filter(::isPendingDraft)

        // Each group's count is clamped at zero so one negative value cannot lower the total.
        val groupUnread = unreadGroups.sumOf { group ->
            group.newMsgCount.coerceAtLeast(0)
        }

        return (total + groupUnread).coerceAtLeast(0)
    }

    private fun isOtherGroup(group: UserGroupMetaData): Boolean {
        return group.groupId != groupId
    }

    private fun isPendingDraft(group: UserGroupMetaData): Boolean {
        return !group.removed || !group.removeSyncFlag
    }

    private fun subscribeToEvents() {
        queue.add(
            groupDataSource.receivedMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { message ->
                    addOrUpdateMessage(message)
                })
        )
        queue.add(
            groupDataSource.changedMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { message ->
                    applyMessageUpdate(message)
                })
        )
        queue.add(
            groupDataSource.groupTitleUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { groupId ->
                    if (groupId == this.groupId) {
                        // When the repository has no name, the title falls back to the group id.
                        val titleBase = groupId
                        val title =
                            groupRepository.getGroupInfo(groupId)?.groupName ?: titleBase
                        _groupTitle.value = title
                    }
                })
        )
        queue.add(
            groupDataSource.groupUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { groupId ->
                    if (groupId == this.groupId) {
                        val groupId0 = groupId
                        val group = if (sessionManager.isLoggedIn()) {
                            val arg1 = groupId0
                            groupRepository.getUserGroup(currentUserId, arg1)
                        } else {
                            null
                        }

                        // A null group (missing, or logged out) and a removed group both set the
                        // loading flag.
                        if (group == null || group.removed) {
                            _isLoading.value = true
                        }
                    }
                })
        )
        queue.add(
            messageDataSource.getStickerLoadedSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    rebuildDisplayItems()
                })
        )
        queue.add(
            groupDataSource.errors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Error code 5 gets its own message text
                    val errorMessage = if (it is HttpException && it.code == 5) {
                        EnglishRadioApp.appContext().getString(2131886385)
                    } else {
                        it.message ?: EnglishRadioApp.appContext()
                            .getString(2131886196)
                    }

                    showMessage(errorMessage)
                })
        )
    }

    /**
     * A blank id is ignored. State is reset only when switching to a different group. Reopening
     * the same group keeps its messages, and the first page is reloaded only when none are held.
     * Activation, unread count, title and members are refreshed on every call.
     */
    fun openGroup(groupId: String) {
        val groupId0 = groupId
        if (groupId0.isBlank()) return
        // This clears the loading flag that the groupUpdates handler sets when the group is gone.
        _isLoading.value = false
        if (groupId0 != this.groupId) {
            this.groupId = groupId0
            _displayItems.value = emptyList()
            messages2 = emptyList()
            _isHistoryComplete.value = false
            oldestCursor = null
            _selectedMembers.value = emptyList()
            _members.value = emptyList()
            setInputMode(MessageInputMode.TEXT)
        }
        val arg2 = groupId0
        groupDataSource.activateGroup(arg2)
        updateUnreadCount()
        loadGroupInfo(arg2)
        loadMembers(arg2)
        if (messages2.isEmpty()) {
            loadInitialMessages(arg2)
        }
    }

    fun saveDraft(text: String) {
        _inputText.value = text
        val groupId0 = groupId
        if (groupId0.isBlank() || !sessionManager.isLoggedIn()) return
        val userId = sessionManager.currentSession().userId
        val group = groupRepository.getUserGroup(userId, groupId0) ?: return
        // The input text is always updated. The stored draft is trimmed, and a blank draft is
        // stored as null.
        group.draft = text.trim().takeIf { it.isNotEmpty() }
        groupRepository.upsertUserGroup(userId, group)
    }

    fun restoreDraft(groupId: String) {
        if (!sessionManager.isLoggedIn()) return
        val userId = sessionManager.currentSession().userId
        val group = groupRepository.getUserGroup(userId, groupId)
        val draft = group?.draft
        // Text the user has already typed is never overwritten by the stored draft.
        if (_inputText.value.isBlank()) {
            _inputText.value = draft ?: ""
        }
    }

    fun resendMessage(msg: ChatMessage) {
        groupDataSource.resend(msg)
    }

    fun removeFailedMessage(msg: ChatMessage) {
        // Only FAILED messages can be removed. The local list is updated before the data source
        // deletes the message.
        if (msg.sendStatus != MessageStatus.FAILED) return
        messages2 = messages2.filter { it.uniqId != msg.uniqId }
        rebuildDisplayItems()
        groupDataSource.deleteFailed(msg)
    }

    /**
     * completed() is called exactly once on every path: when the guard returns early, after
     * success and after failure. Callers can rely on it to end a refresh indicator.
     */
    fun loadOlderMessages(completed: () -> Unit) {
        if (groupId.isBlank() || _isLoadingMore.value || _isHistoryComplete.value) {
            completed()
            return
        }
        _isLoadingMore.value = true
        queue.add(
            groupDataSource.loadMessages(groupId, oldestCursor, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { messages ->
                    val groupMessages = messages.sortedWith(SortByTimestampComparator())
                    if (groupMessages.isNotEmpty()) {
                        // distinctBy keeps the first occurrence, so a freshly loaded copy of a
                        // message replaces the one already held with the same uniqId. The merged
                        // list is then re-sorted by local or remote record id.
                        val mergedMessages =
                            (groupMessages + messages2).distinctBy { it.uniqId }
                                .sortedWith(SortByMessageTimeComparator())

                        messages2 = mergedMessages
                        // The cursor is the smallest positive remoteRecId in the whole list. For
                        // example, ids "120", "95" and "0" give "95". If none is positive the
                        // cursor becomes null.
                        oldestCursor = mergedMessages.mapNotNull {
                            parseLongOrZero(it.remoteRecId).takeIf { it > 0 }
                        }.minOrNull()?.toString()
                        rebuildDisplayItems()
                    }
                    // A page shorter than the limit of 50 ends history. An empty page leaves
                    // messages and cursor untouched but still marks history complete, since 0 <
                    // 50.
                    _isHistoryComplete.value = groupMessages.size < 50
                    _isLoadingMore.value = false
                    completed()
                }, Consumer<Throwable> { throwable ->
                    _isLoadingMore.value = false
                    showMessage(throwable.message ?: "Failed to load group messages")
                    completed()
                })
        )
    }

    fun sendGroupMessage() {
        val text = _inputText.value.trim()
        if (groupId.isBlank() || text.isBlank()) return
        // Mention ids are trimmed, kept only if all digits and non-empty, then deduplicated. For
        // example, " 42", "42" and "abc" give ["42"].
        val mentionIds = _selectedMembers.value.map { getTrimmedMemberId(it) }
            .filter { isNumericString(it) }
            .distinct()
        // Input and selection are cleared before the request, not after it succeeds.
        _inputText.value = ""
        _selectedMembers.value = emptyList()
        queue.add(
            groupDataSource.sendGroupText(
                groupId,
                text,
                mentionIds
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IgnoreGroupMessageSentConsumer, Consumer<Throwable> { throwable ->
                    showMessage(throwable.message ?: "Failed to send group message")
                })
        )
    }

    /**
     * Media sends return nothing here. Their progress and errors arrive through the data source
     * streams.
     */
    fun sendImageMessage(imageFile: File) {
        if (groupId.isBlank()) return
        groupDataSource.sendImage(groupId, imageFile)
    }

    fun sendVideoMessage(videoFile: File, duration: Int) {
        if (groupId.isBlank()) return
        groupDataSource.sendVideo(groupId, videoFile, duration)
    }

    fun sendAudioMessage(audioFile: File, duration: Int) {
        if (groupId.isBlank()) return
        groupDataSource.sendAudio(groupId, audioFile, duration)
    }

    fun sendStickerMessage(hashCode: String, stickerUrl: String?) {
        if (groupId.isBlank()) return
        queue.add(
            groupDataSource.sendSticker(
                groupId,
                hashCode,
                stickerUrl
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    IgnoreStickerSentConsumer,
                    Consumer<Throwable> { throwable ->
                        showMessage(throwable.message ?: "Failed to send sticker")
                    }
                )
        )
    }

    fun playAudioMessage(msg: ChatMessage) {
        if (msg.sendStatus != MessageStatus.SUCCESS) return
        // Tapping the message that is already playing stops it. Any other tap first stops the
        // current playback.
        if (_playingMessageId.value == msg.uniqId) {
            stopPlayback()
            return
        }
        stopPlayback()

        val mediaUrl = msg.mediaUrl
        // A non-blank mediaUrl is used only when it names an existing local file. Otherwise the
        // content field is played.
        val fileUrl = if (mediaUrl.takeIf { it?.isNotBlank() == true }?.let { mediaUrl ->
                File(mediaUrl).exists()
            } == true) msg.mediaUrl else msg.content.takeIf { it!!.isNotBlank() }

        val url = fileUrl.takeIf { it?.isNotBlank() == true } ?: return
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(url)
            // The playing id and progress are set only once preparation finishes. While preparing,
            // no message shows as playing.
            player.setOnPreparedListener {
                _playingMessageId.value = msg.uniqId
                _playbackProgress.value = 0f
                it.start()
                mainHandler.post(progressUpdater)
            }
            player.setOnCompletionListener {
                stopPlayback()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener { _, _, _ ->
                stopPlayback()
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            stopPlayback()
        }
    }

    fun markAudioPlayed(msg: ChatMessage) {
        // Only delivered default-item messages count. Clearing isDelivered also keeps the message
        // from triggering the unread divider on the next rebuild.
        if (!msg.delivered || msg.msgType !is ChatListItem.DefaultItem) return
        groupDataSource.markPlayed(msg)
        var changed = false
        messages2 = messages2.map { existing ->
            if (existing.uniqId != msg.uniqId || !existing.delivered) return@map existing
            changed = true
            existing.copy().also { it.delivered = false; it.read = true }
        }
        if (changed) {
            rebuildDisplayItems()
        }
    }

    fun stopPlayback() {
        // Callbacks are removed before release so the updater never queries a released player.
        // Repeated calls are harmless.
        mainHandler.removeCallbacks(progressUpdater)
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {
        }
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {
        }
        mediaPlayer = null
        _playingMessageId.value = null
        _playbackProgress.value = 0f
    }

    fun updateMembers(list: List<GroupMemberData>) {
        // The current user is excluded and duplicate user ids are dropped. The current selection
        // is then re-resolved against the new list, so members who left drop out of it.
        val validMembers = list.filter(::isOtherMember).distinctBy(::getMemberId)
        allMembers = validMembers
        _members.value = validMembers

        val selectedIds = _selectedMembers.value.map { it.userId }.toSet()
        if (selectedIds.isNotEmpty()) {
            _selectedMembers.value = allMembers.filter { selectedIds.contains(it.userId) }
        }
    }

    private fun isOtherMember(member: GroupMemberData): Boolean {
        return member.userId != currentUserId
    }

    fun updateSelectedMembers(userIds: Collection<String>) {
        if (userIds.isEmpty()) {
            _selectedMembers.value = emptyList()
            return
        }
        // Incoming ids are trimmed and blanks discarded. Only ids of known members survive.
        val userIdSet = userIds.map(String::trim).filter(String::isNotEmpty).toSet()
        _selectedMembers.value =
            allMembers.filter { userIdSet.contains(it.userId) }.distinctBy { it.userId }
    }

    fun clearSelectedMembers() {
        _selectedMembers.value = emptyList()
    }

    fun setInputMode(mode: MessageInputMode) {
        _inputMode.value = mode
    }

    private fun parseLongOrZero(timestamp: String?): Long {
        return DateFormatUtils.parseLongOrZero(timestamp)
    }

    private fun loadInitialMessages(groupId: String) {
        // isVisible stays true for as long as the initial request runs.
        setVisible(true)
        queue.add(
            groupDataSource.loadMessages(groupId, limit = 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { messages ->
                    val groupMessages =
                        messages.sortedWith(SortByTimeComparator())
                    messages2 = groupMessages
                    rebuildDisplayItems()
                    oldestCursor = groupMessages.mapNotNull {
                        parseLongOrZero(it.remoteRecId).takeIf { it > 0 }
                    }.minOrNull()?.toString()
                    _isHistoryComplete.value = groupMessages.size < 50
                    setVisible(false)
                    restoreDraft(groupId)
                }, Consumer<Throwable> { throwable ->
                    showMessage(throwable.message ?: "Failed to load group messages")
                    // After a failed first load, history is marked complete so loadOlderMessages
                    // does not page from a null cursor. The draft is restored on both paths, after
                    // the first page settles.
                    _isHistoryComplete.value = true
                    setVisible(false)
                    restoreDraft(groupId)
                })
        )
    }

    private fun loadMembers(groupId: String) {
        queue.add(
            groupDataSource.loadMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    val groupMembers = response.entries.orEmpty()
                    updateMembers(groupMembers)

                    val iterator = groupMembers.iterator()
                    while (iterator.hasNext()) {
                        userDataSource.requestUserFetch(iterator.next().userId)
                    }
                    touchLastUpdate()
                }, Consumer<Throwable> {
                    // Fall back to the member list of the group details
                    queue.add(
                        groupDataSource.loadGroup(groupId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(GroupLoadedConsumer(), GroupChatViewModel.GroupErrorIgnorer)
                    )
                })
        )
    }

    private fun getMemberId(member: GroupMemberData): String {
        return member.userId
    }

    private fun getTrimmedMemberId(member: GroupMemberData): String {
        return member.userId.trim()
    }

    private fun isNumericString(value: String): Boolean {
        return value.isNotEmpty() && value.all { it.isDigit() }
    }

    private fun loadGroupInfo(groupId: String) {
        // The cached name is shown at once and replaced by the server name. A blank server name
        // falls back to the id. On error the cached title stays.
        val group = groupRepository.getGroupInfo(groupId)
        val title = group?.groupName ?: groupId
        _groupTitle.value = title

        queue.add(
            groupDataSource.loadGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { group2 ->
                    val nameValue = group2.groupName
                    val title =
                        if (nameValue.isNotBlank()) nameValue else groupId
                    _groupTitle.value = title
                }, GroupChatViewModel.ErrorIgnorer)
        )
    }

    fun rebuildDisplayItems() {
        _displayItems.value = buildDisplayItems(messages2)
    }

    fun updateUnreadCount() {
        _unreadCount.value = computeTotalUnread()
    }

    private fun buildDisplayItems(list: List<ChatMessage>): List<ChatMessage> {
        if (list.isEmpty()) return emptyList()
        val items = ArrayList<ChatMessage>()
        val unreadLabel = EnglishRadioApp.appContext().getString(2131887187)
        var lastDate: String? = null
        var unreadDividerAdded = false
        for (msg in list) {
            val date = extractDate(msg)
            // A header is inserted whenever the date changes. Messages dated A, A, B yield header
            // A, two messages, header B, one message.
            if (date != null && date != lastDate) {
                // System item ids combine the group id with the date or the message id, so they
                // stay the same across rebuilds.
                items.add(createSystemMessage("group_date_${groupId}_$date", ChatListItem.DateItem(date)))
                lastDate = date
            }
            // Divider goes before the first unread message from someone else
            if (!unreadDividerAdded && msg.msgType is ChatListItem.DefaultItem && msg.delivered &&
                !msg.recalled && msg.senderId != currentUserId
            ) {
                items.add(
                    createSystemMessage(
                        "group_unread_${groupId}_${msg.uniqId}",
                        ChatListItem.DividerItem(unreadLabel)
                    )
                )
                unreadDividerAdded = true
            }
            items.add(msg)
        }
        return items
    }

    /**
     * System items are built only for display. They are never stored in messages2, so they are
     * never merged or sent.
     */
    private fun createSystemMessage(uniqId: String, msgType: ChatListItem): ChatMessage {
        return ChatMessage(
            uniqId,
            currentUserId,
            groupId,
            "",
            "",
            "",
            "",
            MessageType.TEXT,
            "",
            null,
            null,
            true,
            true,
            false,
            false,
            null,
            null,
            null,
            MessageStatus.SUCCESS,
            msgType
        )
    }

    private fun extractDate(message: ChatMessage): String? {
        // detail is preferred over secondaryText. Text in yyyy-MM-dd form is used as is. Otherwise
        // it is normalized, or else the part before the first space is used if it has that form.
        // If none of these yields a date, the message gets no header.
        val dateText = message.detail?.trim()?.takeIf { it.isNotBlank() }
            ?: message.secondaryText?.trim()?.takeIf { it.isNotBlank() }
            ?: return null
        if (Regex("^\\d{4}-\\d{2}-\\d{2}$").matches(dateText)) {
            return dateText
        }
        return DateFormatUtils.toLocalDate(dateText)
            ?: dateText.substringBefore(' ').takeIf { Regex("^\\d{4}-\\d{2}-\\d{2}$").matches(it) }
    }

    private fun addOrUpdateMessage(message: ChatMessage) {
        if (message.groupId != groupId) return
        val existingIndex = messages2.indexOfFirst { it.uniqId == message.uniqId }
        val updatedMessages = messages2.toMutableList()

        if (existingIndex >= 0) {
            updatedMessages[existingIndex] = mergeMessage(updatedMessages[existingIndex], message)
        } else {
            updatedMessages.add(message.copy())
        }

        // sortedWith is stable, so messages with equal timestamps keep their arrival order.
        messages2 = updatedMessages.sortedWith(Comparator { o1, o2 ->
            getSortTimestamp(o1).compareTo(getSortTimestamp(o2))
        })
        rebuildDisplayItems()
    }

    private fun getSortTimestamp(message: ChatMessage): Long {
        // A positive localRecId wins over remoteRecId. For example, local "0" and remote "880"
        // sort at 880.
        val localRecId: String = message.localRecId
        val local = parseLongOrZero(localRecId).takeIf { local -> local > 0L }
        if (local != null) {
            return local
        }
        return parseLongOrZero(message.remoteRecId)
    }

    /**
     * Text fields take the incoming value only when it is non-null or non-blank. Status, read
     * flags, and local paths and URLs always take the incoming value, even when it is null.
     */
    private fun mergeMessage(existing: ChatMessage, incoming: ChatMessage): ChatMessage {
        return existing.copy().also { merged ->
            merged.remoteRecId = incoming.remoteRecId ?: existing.remoteRecId
            merged.localRecId = incoming.localRecId.takeIf { it.isNotBlank() } ?: existing.localRecId
            merged.content = if (incoming.content.isNotBlank()) incoming.content else existing.content
            merged.mediaUrl = incoming.mediaUrl?.takeIf { it.isNotBlank() } ?: existing.mediaUrl
            merged.previewUrl = incoming.previewUrl?.takeIf { it.isNotBlank() }
                ?: existing.previewUrl
            merged.secondaryText = incoming.secondaryText ?: existing.secondaryText
            merged.detail = incoming.detail ?: existing.detail
            merged.errorMessage = incoming.errorMessage ?: existing.errorMessage
            merged.footer = incoming.footer ?: existing.footer
            merged.sendStatus = incoming.sendStatus
            merged.duration = incoming.sendStatus.takeIf { isBubble -> isBubble == MessageStatus.SUCCESS }
                ?.let {
                    1.0
                } ?: incoming.duration
            merged.read = incoming.read
            merged.delivered = incoming.delivered
            merged.localImagePath = incoming.localImagePath
            merged.localThumbPath = incoming.localThumbPath
            merged.imageUrl = incoming.imageUrl
            merged.thumbnailUrl = incoming.thumbnailUrl
            merged.fileUrl = incoming.fileUrl
            merged.fileLocalPath = incoming.fileLocalPath
        }
    }

    private fun applyMessageUpdate(message: ChatMessage) {
        if (message.groupId != groupId) return
        val updatedMessages = messages2.toMutableList()
        var index = updatedMessages.indexOfFirst { it.uniqId == message.uniqId }
        if (index >= 0) {
            updatedMessages[index] = mergeMessage(updatedMessages[index], message)
        } else {
            updatedMessages.add(message.copy())
        }
        // This follows the same merge-or-append rule as addOrUpdateMessage, but sorts a mutable
        // copy in place.
        updatedMessages.sortWith(Comparator { a, b ->
            getSortTimestamp(a).compareTo(
                getSortTimestamp(b)
            )
        })
        messages2 = updatedMessages
        rebuildDisplayItems()
    }

    val currentUserId: String
        get() = sessionManager.currentSession().userId

    fun getDisplayName(userId: String, senderName: String?): String {
        return senderName?.takeIf { it.isNotBlank() }
            ?: userDataSource.getUser(userId).nickName ?: userId
    }

    fun getUserAvatarUrl(userId: String): String? {
        return userDataSource.getUser(userId).let { it.thumbUrl ?: it.imageUrl }
    }

    fun getMessageDisplayText(hashCode: String): String {
        return messageDataSource.getStickerUrl(hashCode).orEmpty()
    }

    fun getMaxMediaDuration(): Int {
        // These defaults apply when no config or media limits are available.
        return sessionManager.store().getUserSettings()?.appConfig?.getMaxVideoSeconds() ?: 15
    }

    fun getMaxMediaSize(): Int {
        return sessionManager.store().getUserSettings()?.appConfig?.getMaxVideoSize() ?: 2097152
    }

    fun stopAndSaveDraft() {
        stopPlayback()
        saveDraft(_inputText.value)
    }

    /**
     * This orders by remoteRecId only. The merged list is re-sorted afterwards with the
     * local-first key.
     */
    private class SortByTimestampComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
            val t1 = DateFormatUtils.parseLongOrZero(o1.remoteRecId)
            val t2 = DateFormatUtils.parseLongOrZero(o2.remoteRecId)
            return t1.compareTo(t2)
        }
    }

    private object IgnoreStickerSentConsumer : Consumer<ChatMessage> {
        fun onStickerSent(message: ChatMessage) {
        }

        override fun accept(message: ChatMessage) {
            onStickerSent(message)
        }
    }

    private object IgnoreGroupMessageSentConsumer : Consumer<ChatMessage> {
        fun onGroupMessageSent(message: ChatMessage) {
        }

        override fun accept(message: ChatMessage) {
            onGroupMessageSent(message)
        }
    }

    private object ErrorIgnorer : Consumer<Throwable> {
        fun onError(error: Throwable) {
        }

        override fun accept(error: Throwable) {
            onError(error)
        }
    }

    private object GroupErrorIgnorer : Consumer<Throwable> {
        fun onError(error: Throwable) {
        }

        override fun accept(error: Throwable) {
            onError(error)
        }
    }

    /**
     * This mirrors the success path of loadMembers so that both member sources update state the
     * same way.
     */
    private inner class GroupLoadedConsumer : Consumer<GroupMetaData> {
        fun onGroupLoaded(group: GroupMetaData) {
            val groupMembers = group.groupMemberData.orEmpty()
            updateMembers(groupMembers)

            val iterator = groupMembers.iterator()
            while (iterator.hasNext()) {
                userDataSource.requestUserFetch(iterator.next().userId)
            }
            touchLastUpdate()
        }

        override fun accept(group: GroupMetaData) {
            onGroupLoaded(group)
        }
    }

    /**
     * This gives the same ordering as getSortTimestamp: local record id when positive, else
     * remote.
     */
    private inner class SortByMessageTimeComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
            val t1 = getSortTimestamp(o1)
            val t2 = getSortTimestamp(o2)
            return t1.compareTo(t2)
        }
    }

    private inner class SortByTimeComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
            val key1 = getSortTimestamp(o1)
            val key2 = getSortTimestamp(o2)
            return key1.compareTo(key2)
        }
    }
}
