/*
 * Maps chat database rows to Conversation and ChatMessage objects, and also acts as one shared
 * callback object whose behavior is chosen by kind and whose only state is the target reference.
 * Each constructor fixes both fields. The Context constructor builds or reuses the AppPrefs
 * singleton, the ClipData one holds a content info builder, and the no-argument one holds the t26
 * that parse works on. accept dispatches on kind and casts both t and target to the types that
 * branch expects, so a mismatched pairing fails with ClassCastException. Every other override and
 * helper likewise assumes target holds one specific type.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ContentInfo
import com.valsania.englishradio.R
import java.nio.charset.StandardCharsets
import java.util.Date

class ChatMessageDao : ContentListener, Callback3<Any?>, ContentInfoBuilder, Consumer2, Output {

    /**
     * Selects the branch taken in accept. It is 0 from the Context constructor, 10 from the
     * ClipData one, 28 from the no-argument one, and whatever the caller passes to the
     * two-argument one.
     */
    val kind: Int
    /**
     * The single collaborator that every method casts to its own expected type; only the
     * constructors assign it.
     */
    var target: Any?

    companion object {
        // Process-wide cached instance; fromContext writes it only while holding the class lock.
        @JvmField
        var instance: ChatMessageDao? = null

        // Creates the shared instance lazily under the class lock, so concurrent callers receive
        // the same object. The context is used only on the first call; later calls ignore it.
        @JvmStatic
        fun fromContext(context: Context): ChatMessageDao =
            synchronized(ChatMessageDao::class.java) {
                instance ?: ChatMessageDao(context).also { instance = it }
            }

        @JvmStatic
        fun toConversation(cursor: Cursor, ownerId: String): Conversation {
            val palId = CursorUtils.getString(cursor, "pal_id")

            val message = StringUtils.decode(cursor.getString(cursor.getColumnIndexOrThrow("message")) ?: "")

            val lastDate = cursor.getString(cursor.getColumnIndexOrThrow("last_date"))

            val newMessageCount = cursor.getInt(cursor.getColumnIndexOrThrow("newmsg_cnt"))

            val draft = cursor.getString(cursor.getColumnIndexOrThrow("draft"))

            val lastMsgId = CursorUtils.getString(cursor, "last_msg_id")

            return Conversation(newMessageCount, ownerId, palId, message, lastDate, draft, lastMsgId)
        }

        // Reads SQLite's changes(), the number of rows affected by the most recent INSERT, UPDATE
        // or DELETE on this connection. It must therefore run on the same database right after
        // that statement. Returns 0 when no row comes back, and the cursor is closed by use.
        @JvmStatic
        fun changesCount(sqLiteDatabase: SQLiteDatabase): Int {
            val cursor = sqLiteDatabase.rawQuery("select changes()", null)
            return cursor.use { c ->
                if (c.moveToFirst()) c.getInt(0) else 0
            }
        }

        // Converts the cursor's current row into a ChatMessage, deriving the direction fields from
        // owner_id and user_id; the cursor position is left unchanged.
        @JvmStatic
        fun toChatMessage(cursor: Cursor): ChatMessage {
            val ownerId = CursorUtils.getString(cursor, "owner_id")

            val userId = CursorUtils.getString(cursor, "user_id")

            val receiverId = CursorUtils.getString(cursor, "receiver_id")

            val contentType = ContentTypeMapper.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("content_type")))

            // A null content column is turned into an empty string before it is decoded.
            val content = StringUtils.decode(cursor.getString(cursor.getColumnIndexOrThrow("content")) ?: "")

            // Length and size are read as integers but passed on as strings.
            val contentLen = cursor.getInt(cursor.getColumnIndexOrThrow("content_len")).toString()

            val contentSize = cursor.getInt(cursor.getColumnIndexOrThrow("content_size")).toString()

            val srvRecId = CursorUtils.getString(cursor, "srv_rec_id")

            val uniqId = cursor.getString(cursor.getColumnIndexOrThrow("uniq_id")) ?: ""

            val createDate = cursor.getString(cursor.getColumnIndexOrThrow("create_date"))

            // A flag counts as true only when its column holds exactly 1; any other value, such as
            // 2, reads as false.
            val isRead = cursor.getInt(cursor.getColumnIndexOrThrow("read_flg")) == 1

            val isSystem = cursor.getInt(cursor.getColumnIndexOrThrow("system_flag")) == 1

            val isSent = cursor.getInt(cursor.getColumnIndexOrThrow("send_flg")) == 1

            // A row is the user's own outgoing message when owner_id equals user_id. For example,
            // owner u1, user u1 and receiver u2 give isOwn true and peerId u2, while owner u1 with
            // user u2 gives isOwn false and peerId u2, the sender.
            val isOwn = ownerId == userId

            val peerId = if (isOwn) receiverId else userId
            val recId = CursorUtils.getString(cursor, "rec_id")
            val isUnread = !isRead
            // Every row read here comes from the local database, so the source is always LOCAL.
            val source = MessageSource.LOCAL

            val displayDate = DateUtils.toDisplayDate(createDate)
            // Only an own message that is not flagged as sent becomes FAILED; incoming messages
            // are SUCCESS whatever send_flg holds.
            val sendState = if (isSent) SendState.SUCCESS else if (isOwn) SendState.FAILED else SendState.SUCCESS

            return ChatMessage(
                uniqId,
                ownerId,
                peerId,
                recId,
                userId,
                receiverId,
                contentType,
                content,
                contentLen,
                contentSize,
                isSystem,
                isRead,
                isUnread,
                srvRecId,
                createDate,
                displayDate,
                sendState,
                source,
            ).also {
                // The image and thumbnail paths are set after construction because the constructor
                // takes no such arguments; both may be null.
                it.imageFile = cursor.getString(cursor.getColumnIndexOrThrow("image_file"))
                it.thumbnailFile = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_file"))
            }
        }
    }

    /**
     * This is the constructor fromContext uses. It reuses AppPrefs.instance, or creates one with
     * 13 and stores it, so target is the AppPrefs that setPublisherOption casts to.
     */
    constructor(context: Context) {
        kind = 0
        target = AppPrefs.instance ?: AppPrefs(context, 13).also { AppPrefs.instance = it }
    }

    /**
     * General form: the caller must pick the kind that matches the type of target, because accept
     * and the other methods cast without checking.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * kind 28 has no branch of its own in accept, so it falls to the else branch there.
     */
    constructor() {
        kind = 28
        target = t26()
    }

    /**
     * Supports the content info builder overrides: target is the platform ContentInfo.Builder that
     * setLinkUri, setFlags, setExtras and build all cast to.
     */
    constructor(clip: ClipData, flags: Int) {
        kind = 10
        target = ContentInfoApi.createBuilder(clip, flags)
    }

    /**
     * Closing a submenu first closes its root menu. The event is then forwarded to the holder's
     * callback, if one is set, for every menu.
     */
    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (target as ChannelCallbackHolder).callback?.onMenuClosed(menu, allMenusAreClosing)
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            3 -> {
                val error = t as Throwable
                val viewModel = target as MessagesViewModel
                viewModel.setLoading(false)

                val message = error.localizedMessage
                // When the localized message is null no error is shown, although loading has
                // already been cleared.
                if (message != null) {
                    viewModel.showError(message)
                }
            }
            4 -> {
                val error = t as Throwable
                (target as Context2).onError(error)
            }
            5 -> {
                val error = t as Throwable
                val viewModel = target as PostComposerViewModel
                viewModel.setSending(false)

                // Falls back to the generic connection-failure string when the error has no
                // localized message.
                val message = error.localizedMessage ?: viewModel.context.getString(R.string.error_failedToConnect)

                viewModel.showError(message)
            }
            6 -> {
                val error = t as Throwable
                (target as BlogBaseViewModel).showError(error.message ?: "")
            }
            7 -> {
                // The throwable is only type-checked; the branch does nothing but end loading.
                t as Throwable
                (target as LeaderboardState).isLoading = false
            }
            8 -> {
                t as Unit
                val viewModel = target as ChatSettingsViewModel

                // Copies the three text input settings into the signed-in user; nothing happens
                // when no user is signed in.
                val user = viewModel.sessionManager.authState.currentUser as AppUser?
                if (user != null) {
                    user.setAutoCorrectionEnabled(viewModel.autoCorrectionEnabled.value as Boolean?)
                    user.setSpellCheckEnabled(viewModel.spellCheckEnabled.value as Boolean?)
                    user.setAutoCapsEnabled(viewModel.autoCapsEnabled.value as Boolean?)
                }
            }
            9 -> {
                val error = t as Throwable
                val viewModel = target as ChannelViewModel

                viewModel.setProgressVisible(false)
                viewModel.showError(ChannelPicker.errorMessage(viewModel.context, error))
            }
            12 -> {
                t as Unit
                val viewModel = target as SearchViewModel

                viewModel.setLoading(false)
                viewModel.uiStateHolder.updateState(null, true)
            }
            13 -> {
                val result = t as RequestResult
                (target as RequestHolder).resultSink.post(result.payload())
            }
            15 -> {
                val error = t as Throwable
                val viewModel = target as ContactsViewModel

                val message = error.localizedMessage ?: AppStrings.get(R.string.error_failedToConnect)

                viewModel.showError(message)
            }
            16 -> {
                val result = t as AdResult
                val controller = target as RewardedAdController

                controller.refresh()

                // Ad state is refreshed on every result, but another rewarded ad is preloaded only
                // after a rewarded result.
                if (result.rewarded) {
                    controller.rewardedAdManager.preload()
                }
            }
            17 -> {
                val message = t as CopyableRequest
                val viewModel = target as RadioPlayerViewModel

                // Messages for other channels are ignored. Within the channel, a message with a
                // known id replaces its match through mergeMessage, and otherwise a copy is
                // appended. The list therefore never gains a second entry with the same id; it is
                // then re-sorted and the unread count is recomputed.
                if (message.recipientId == viewModel.channelId) {
                    // The branch works on a copy and assigns a new sorted list back, so the old
                    // list object is never changed in place.
                    val existingMessages = viewModel.allMessages.toMutableList()

                    // 查找是否已存在该消息
                    val index = existingMessages.indexOfFirst { m ->
                        (m as CopyableRequest).id == message.id
                    }

                    if (index >= 0) {
                        // 已存在，更新
                        val mergedMessage = RadioPlayerViewModel.mergeMessage(existingMessages[index] as CopyableRequest, message)
                        existingMessages[index] = mergedMessage
                    } else {
                        // 不存在，新增
                        val newMessage = message.copy()
                        existingMessages.add(newMessage)
                    }

                    viewModel.allMessages = existingMessages.sortedWith(Comparator2(viewModel, 21))

                    viewModel.updateUnreadCount()
                }
            }
            18 -> {
                val result = t as GroupMetaData
                val viewModel = target as ProgramViewModel
                val currentUserId = viewModel.getUserId()

                // When a group is present, its conversation is made active again by clearing the
                // removed, left and disbanded flags before saving.
                val group = result.group
                if (group != null) {
                    viewModel.updateGroupInfo(group)
                    val conv = viewModel.getConversation(group.groupId())
                    conv.removed = false
                    conv.left = false
                    conv.disbanded = false
                    viewModel.saveConversation(conv)
                }

                val members = result.members
                if (members != null) {
                    // The current user's entry from members is applied to its conversation only
                    // when shouldStore accepts it.
                    val me = members.messageFor(currentUserId)
                    if (me != null && viewModel.shouldStore(me)) {
                        val conv = viewModel.getConversation(me.recipientId)
                        conv.applyMessage(me)
                        viewModel.saveConversation(conv)
                    }
                }

                val joinedGroup = result.group
                if (joinedGroup != null) {
                    val analytics = AppHelpers.getInstance().analytics
                    if (analytics != null) {
                        // An event is logged only when analytics exists. join_type is pending when
                        // pendingRequestId has non-blank text, and direct when it is null or
                        // blank.
                        analytics.logEvent(
                            "group_join_success",
                            mapOf(
                                "group_id" to joinedGroup.groupId(),
                                "join_type" to (if (result.pendingRequestId?.isNotBlank() == true) "pending" else "direct")
                            ),
                            null,
                            "group_dataset_join_group"
                        )
                    }
                }
            }
            19 -> {
                val message = t as CopyableRequest
                val service = target as PlaybackService

                // Add to current group conversation if inGroupPage is true
                if (service.appMonitor.status.isForeground() && service.inGroupPage) {
                    // Messages are stored only while the app is in the foreground and the group
                    // page is open. In that case notifyChanged fires even when shouldStore rejects
                    // the message.
                    val store = service.groupStore
                    if (store.shouldStore(message)) {
                        val conversation = store.getConversation(message.recipientId)
                        conversation.applyMessage(message)
                        // The conversation's update time is set to the current time, not to the
                        // message's own time.
                        conversation.updatedAt = Date()
                        store.saveConversation(conversation)
                    }

                    service.notifyChanged()
                }
            }
            20 -> {
                val error = t as Throwable
                val viewModel = target as GroupMembersViewModel
                viewModel.showError(error.message ?: "Failed to remove members")
                viewModel.setProgressVisible(false)
            }
            21 -> {
                t as Throwable
                (target as Callback4).setBusy(false)
            }
            26 -> {
                val status = t as StatusUpdate
                val holder = target as ChannelPlaybackHolder
                // enabled is set from the status first, and only then is the holder marked as
                // loaded.
                holder.enabledState.updateState(null, status.enabled)
                holder.loadedState.updateState(null, true)
            }
            else -> {
                // Publishes the conversations and the sum of their unread counts. For example,
                // counts 2, 0 and 5 give a totalUnread of 7, and an empty list gives 0.
                val conversations = t as List<Conversation>
                val store = target as DataStore
                store.conversations.updateState(null, conversations)
                var sum = 0
                for (conversation in conversations) {
                    sum += conversation.unreadCount
                }
                store.totalUnread.updateState(null, sum)
            }
        }
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Calls build on the stored builder each time and wraps the resulting ContentInfo.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(ContentInfoWrapper((target as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Reads the bytes from offset up to offset plus length as a run of top-level boxes and makes
     * one cue for each box of the matching type, skipping all others. Inside a matching box, one
     * child type supplies cue settings and another supplies text. A matching box with neither
     * child still yields a cue with empty text. All cues are delivered together in one io1 whose
     * two times are unset.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: CueSink) {
        val parsable = target as t26
        parsable.L(length + offset, data)
        parsable.N(offset)
        val cues = ArrayList<fo1>()
        while (parsable.a() > 0) {
            // At least 8 readable bytes are checked for before each top-level header is read.
            Log2.checkInput("Incomplete Mp4Webvtt Top Level box header found.", parsable.a() >= 8)
            var box = parsable.m()

            if (parsable.m() == 1987343459) {
                // box is reduced by 8 so that it counts only the bytes after the header; the inner
                // loop then counts down to zero.
                box = box - 8
                var text: CharSequence? = null
                var cueBuilder: eo1? = null
                while (box > 0) {
                    Log2.checkInput("Incomplete vtt cue box header found.", box >= 8)
                    val boxSize = parsable.m()
                    val boxType = parsable.m()
                    box -= 8
                    // A child of size 20 has a 12-byte payload. That payload is read as UTF-8 text
                    // and skipped past, so box drops by 20 in total.
                    val payloadLength = boxSize - 8
                    val boxPayload = String(parsable.a, parsable.b, payloadLength, StandardCharsets.UTF_8)
                    parsable.O(payloadLength)
                    box -= payloadLength
                    // If a box holds several children of the same type, a later child overwrites
                    // the value from an earlier one.
                    if (boxType == 1937011815) {
                        val settings = CueSettingsBuilder()
                        z79.e(boxPayload, settings)
                        cueBuilder = settings.toCueBuilder()
                    } else if (boxType == 1885436268) {
                        text = z79.f(
                            null,
                            boxPayload.trim { it <= ' ' },
                            emptyList()
                        )
                    }
                }
                if (text == null) {
                    text = ""
                }

                // Text is attached after the loop, so the settings and text children may come in
                // either order. Without a settings child, a default CueSettingsBuilder that holds
                // the text is used instead.
                val cue = if (cueBuilder != null) {
                    cueBuilder.a = text
                    cueBuilder.b = null
                    cueBuilder.a()
                } else {
                    CueSettingsBuilder().apply { this.text = text }.toCueBuilder().a()
                }

                cues.add(cue)
            } else {
                // A box of another type is skipped by the size that remains after its header.
                box = box - 8
                parsable.O(box)
            }
        }
        // -9223372036854775807L marks an unset time
        output.accept(io1(-9223372036854775807L, -9223372036854775807L, cues))
    }

    /**
     * Returns the user's assist message with the latest update_time, breaking ties by the highest
     * rec_id, or null when the user has none. The cursor is closed by use.
     */
    fun latestAssistMessage(userId: String): AssistMessage? {
        val databaseHelper = target as TaskDispatcher
        val sQLiteDatabase = (databaseHelper.dbHelper as DatabaseOpener).getDatabase()
        // Get the most recent assist message for this user
        val query =
            "select * from dravivex where user_id=? order by update_time desc, rec_id desc limit 1"
        val cur = sQLiteDatabase.rawQuery(query, arrayOf(userId))
        return cur.use { c ->
            if (c.moveToFirst()) {
                TaskDispatcher.fromCursor(c)
            } else null
        }
    }

    /**
     * The error is always logged, but an EventTask carrying it is posted only when the dispatcher
     * has a handler.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        Log2.logError("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val dispatcher = (target as AudioHolder).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(EventTask(dispatcher, audioSinkError, 8))
        }
    }

    /**
     * Accepts a non-negative timestamp or the unset marker and stores it in the wrapper's pending
     * slot. It then sends message code 4 to the playback thread's handler.
     */
    fun setPendingTimestamp(inputBufferTimestampUs: Long) {
        val muxerWrapper = target as MuxerOutput

        val samples = muxerWrapper.pendingTimestamp
        Log2.checkArgument(inputBufferTimestampUs >= 0 || inputBufferTimestampUs == -9223372036854775807L)
        samples.timestampUs = inputBufferTimestampUs

        val dispatcher = muxerWrapper.playbackThread
        // This check runs after the timestamp has been stored, so a dead thread still leaves the
        // new value in place.
        Log2.checkState("Internal thread is dead.", dispatcher.thread.isAlive)
        dispatcher.handler.obtainMessage(4, 0, null, 0).sendToTarget()
    }

    /**
     * Forwards any menu other than the holder's own menu to the callback and returns the
     * callback's answer. Returns false when there is no callback or the menu is the holder's own.
     * A forwarded menu must be a SubMenuModel or the cast throws.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val holder = target as ChannelCallbackHolder

        if (menu !== holder.menu) {
            (menu as SubMenuModel).item
            val callback = holder.callback
            if (callback != null) {
                return callback.onOpenSubMenu(menu)
            }
        }
        return false
    }

    /**
     * Saves the toggle under the screen's flag key and refreshes the screen only when the toggle
     * is switched on.
     */
    fun onToggle(selected: Boolean) {
        val screen = target as MainScreen

        screen.store.setFlag(screen.flagKey, selected)

        if (selected) {
            screen.refresh()
        }
    }

    /**
     * Writes under the same class lock that fromContext uses. Turning the option off also deletes
     * the four stored id and creation-time entries.
     */
    fun setPublisherOption(selected: Boolean) {
        synchronized(ChatMessageDao::class.java) {
            val appPrefs = target as AppPrefs
            appPrefs.putBoolean(selected, "paidv2_publisher_option")
            if (!selected) {
                appPrefs.remove("paidv2_creation_time")
                appPrefs.remove("paidv2_id")
                appPrefs.remove("vendor_scoped_gpid_v2_id")
                appPrefs.remove("vendor_scoped_gpid_v2_creation_time")
            }
        }
    }

    override fun setExtras(extras: Bundle) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
    }
}
