/*
 * Routes one-argument calls to a bound receiver, and the integer kind fixed at construction
 * decides both how the receiver and the argument are cast and what runs. Most kinds act on a
 * GroupChatViewModel: they build image or sticker urls, mark a message read, resend or delete a
 * failed message, or play a voice message. Other kinds drive bottom-bar navigation, privacy
 * switches, search suggestions, context menus and key handling. Every call passes through invoke.
 * It returns a value for the url kinds and the text-key kind, and Unit otherwise.
 */
package unnamed

import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.view.KeyCharacterMap
import android.view.KeyEvent
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import java.io.File
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.text.toIntOrNull

/**
 * Bound member reference; [kind] picks the member: 0 user image url, 1 mark read, 2 resend,
 * 3 delete failed message, 4 play voice message, 5 sticker url, 6 bottom bar navigation,
 * 7 failure callback, 8-12 privacy switches, 13 search suggestion, 14 context menu,
 * 15 key handler update, any other kind text field key input.
 */
class MultiFunctionAdapter(private val receiver: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Accepts a full member-reference description but keeps only receiver and kind. Arity, owner,
     * name, signature and flags are dropped, so behaviour depends on kind alone.
     */
    constructor(
        arity: Int,
        receiver: Any,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : this(receiver, kind)

    /**
     * The argument must match kind: a String for 0, 5, 6 and 13, a GroupChatMessage for 1 to 4, a
     * Boolean for 8 to 12, and a KeyEventWrapper for the default branch. Any other pairing, or a
     * receiver of the wrong type, throws ClassCastException on the cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (receiver as GroupChatViewModel).userImageUrls.forUser(p1 as String).build()
            1 -> {
                val item = p1 as GroupChatMessage
                val viewModel = receiver as GroupChatViewModel
                // Only unread incoming messages are handled. Outgoing or already read items leave
                // both storage and the list untouched.
                if (item.isUnread && item.direction is IncomingDirection) {
                    val f = viewModel.chatRepository.groupManager
                    // Storage is updated only while logged in, but the in-memory list below is
                    // updated even when logged out.
                    if (f.account.session.isLoggedIn()) {
                        if (item.isUnread) {
                            item.isUnread = false
                            item.isRead = true
                            f.dao.store.saveMessage(f.ownerId(), item)
                            val c = f.conversations[item.groupId]
                            if (c != null) {
                                // maxOf keeps the unread counter from going negative: a count of 0
                                // stays 0 instead of becoming -1.
                                c.unreadCount = maxOf(0, c.unreadCount - 1)
                                f.saveConversation(c)
                            }
                        }
                    }
                    var changed = false
                    // Copies the messages so that viewModel.messages receives a new list instance
                    // rather than being mutated in place.
                    val mg = mutableListOf<GroupChatMessage>()
                    mg.addAll(viewModel.messages)
                    for ((index, mgItem) in mg.withIndex()) {
                        var it1 = mgItem
                        // Entries are matched by uniqId, so any still-unread entry with that id is
                        // replaced by a duplicate marked read.
                        if (it1.uniqId == item.uniqId && it1.isUnread) {
                            it1 = it1.duplicate()
                            it1.isUnread = false
                            it1.isRead = true
                            changed = true
                        }
                        mg[index] = it1
                    }
                    viewModel.messages = mg
                    // Observers are notified only when at least one entry was actually replaced.
                    if (changed) {
                        viewModel.notifyMessagesChanged()
                    }
                }
            }

            2 -> {
                val item = (p1 as GroupChatMessage)
                val viewModel = receiver as GroupChatViewModel
                val f = viewModel.chatRepository.groupManager
                val fsc = Callbacks.EMPTY_ACTION
                val b = f.api
                val b2 = SendState.SENDING
                val uid = item.uniqId
                val hid = item.groupId
                // The message shows as sending with zero progress before any request starts, so
                // the list reflects the retry at once.
                item.sendState = b2
                item.progress = 0.0
                f.updateMessage(item, false)
                // Message type order: text, picture, voice, sticker, video
                when (item.type.ordinal) {
                    0 -> {
                        // Text needs no upload. The request is sent directly, and the mapped
                        // response goes to the success and error handlers.
                        b.send(SendTextRequest(0, hid, item.extra, item.content, uid)).map(MessageTransform(item, 10))
                            .subscribe(MessageSendHandler(item, f, 0), MessageStateHandler(item, f, 0))
                    }

                    1 -> {
                        val myfile = item.localPath?.let { File(it) }
                        // A null localPath or a file that no longer exists cannot be uploaded, so
                        // the message is marked failed and persisted instead.
                        if (myfile != null && myfile.exists()) {
                            val opts = BitmapFactory.Options()
                            // With inJustDecodeBounds set, decodeFile reads only the image header
                            // into opts and allocates no pixels.
                            opts.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(myfile.absolutePath, opts)
                            myfile.absolutePath
                            myfile.length()
                            val sendMobileVR = ImageUploadRequest(hid, uid, 6)
                            b.upload(sendMobileVR, myfile, ".jpg").map(ImageUploadResult.PARSER)
                                .subscribe(MessageResultHandler(item, f, 0), MessageUploadHandler(item, f, 0), fsc)
                        } else {
                            item.sendState = SendState.FAILED
                            f.updateMessage(item, false)
                        }
                    }

                    2 -> {
                        val myfile = item.localPath?.let { File(it) }
                        // duration is parsed as an integer and falls back to 0 when it is null or
                        // not a whole number; for example, "12" gives 12 and "1.5" gives 0.
                        val crId = item.duration?.toIntOrNull() ?: 0
                        if (myfile != null && myfile.exists()) {
                            val sendMobileVR = MediaUploadRequest(hid, crId, uid, 2)
                            b.upload(sendMobileVR, myfile, ".mp3").map(VoiceUploadResult.PARSER)
                                .subscribe(MessageStateHandler(item, f, 1), MessageStatusHandler(item, f, 1), fsc)
                        } else {
                            item.sendState = SendState.FAILED
                            f.updateMessage(item, false)
                        }
                    }

                    3 -> {
                        // Stickers, like text, are sent without a file. content is passed in the
                        // request.
                        b.send(SendStickerRequest(hid, item.content, uid, 6)).map(MessageMapper(item, 14))
                            .subscribe(MessageStatusHandler(item, f, 0), MessageResultHandler(item, f, 1))
                    }

                    4 -> {
                        val myfile = item.localPath?.let { File(it) }
                        val crId = item.duration?.toIntOrNull() ?: 0
                        // Video follows the voice path: it needs an existing local file and sends
                        // the parsed duration with the upload.
                        if (myfile != null && myfile.exists()) {
                            val sendMobileVR = MediaUploadRequest(hid, crId, uid, 1)
                            b.upload(sendMobileVR, myfile, ".mp4").map(VideoUploadResult.PARSER)
                                .subscribe(MessageUploadHandler(item, f, 1), MessageSendHandler(item, f, 1), fsc)
                        } else {
                            item.sendState = SendState.FAILED
                            f.updateMessage(item, false)
                        }
                    }

                    else -> {
                        // Any type ordinal beyond the five handled ones ends as failed without
                        // sending a request.
                        item.sendState = SendState.FAILED
                        f.updateMessage(item, false)
                    }
                }
            }

            3 -> {
                val message = p1 as GroupChatMessage
                val viewModel = receiver as GroupChatViewModel
                // Only failed messages can be deleted; a message in any other send state is
                // ignored.
                if (message.sendState == SendState.FAILED) {
                    // The message is removed from the visible list first, so it disappears even
                    // when the user is not logged in.
                    viewModel.messages = viewModel.messages.filter { it.uniqId != message.uniqId }
                    viewModel.notifyMessagesChanged()
                    val f = viewModel.chatRepository.groupManager
                    if (f.account.session.isLoggedIn()) {
                        val c = f.dao
                        val uid = message.uniqId
                        // The row is deleted by owner id and uniq id passed as bound arguments, so
                        // neither value is spliced into the SQL text.
                        val args = arrayOf(f.ownerId(), uid)
                        (c.store.helper as ChatDatabaseHelper).writableDatabase()
                            .execSQL("delete from user_group_msg where owner_id=? and uniq_id=?", args)
                        val r = f.getConversation(message.groupId)
                        // If the deleted message was the conversation's last one, its preview text
                        // is cleared, lastMsgId is set to "0" and the time is reset to now.
                        if (r.lastMsgId == message.msgId) {
                            r.lastMsgText = ""
                            r.lastMsgId = "0"
                            r.lastTime = Date()
                            f.saveConversation(r)
                        }
                    }
                }
            }

            4 -> {
                val item = p1 as GroupChatMessage
                val viewModel = receiver as GroupChatViewModel
                // Only messages that were sent successfully respond to a tap.
                if (item.sendState == SendState.SUCCESS) {
                    // Tapping the message that is playing only stops it
                    if (viewModel.playingId.value == item.uniqId) {
                        viewModel.stopVoice()
                    } else {
                        viewModel.stopVoice()
                        // Prefer the local file, else the remote content
                        var fn: Any? = null
                        val vp = item.localPath
                        if (vp != null) {
                            val f = File(vp)
                            // If the local path is set but the file is gone, playback falls back
                            // to content.
                            if (f.exists()) fn = vp
                            if (fn == null) fn = item.content
                        } else {
                            fn = item.content
                        }
                        // Any value that is not a non-blank String, such as a null content, leaves
                        // playback stopped.
                        val fn2 = fn as? String
                        if (!fn2.isNullOrBlank()) {
                            val mp = MediaPlayer()
                            try {
                                // prepareAsync returns at once. Playback starts in the prepared
                                // listener, and both completion and error route to stopVoice.
                                mp.apply {
                                    setDataSource(fn2)
                                    setOnPreparedListener { mpp -> mpp.start() }
                                    setOnCompletionListener { viewModel.stopVoice() }
                                    setOnErrorListener { _, _, _ ->
                                        viewModel.stopVoice()
                                        true
                                    }
                                    prepareAsync()
                                }
                                // The player is kept on the view model so that a later stopVoice
                                // can reach it.
                                viewModel.mediaPlayer = mp
                                viewModel.playingId.value = item.uniqId
                            } catch (e: Exception) {
                                mp.release()
                                // setDataSource or prepareAsync can throw, for example on an
                                // unreadable path. The failure becomes a stop instead of
                                // propagating.
                                viewModel.stopVoice()
                            }
                        }
                    }
                }
            }

            5 -> {
                val roomCode = p1 as String
                val viewModel = receiver as GroupChatViewModel
                return viewModel.stickerUrls.urlFor(roomCode)
            }

            6 -> {
                val name = p1 as String
                val navigator = receiver as MainNavigator
                val e = navigator.navController
                val f = e.backStack
                // Selecting the radio tab again while on it
                if (name == f.currentEntry()?.destination?.route && name == BottomBarTab.RADIO.route) {
                    ForYouState.onTabReselected()
                }
                // Navigation happens only when the route differs from the current one, so
                // reselecting any tab does not stack a duplicate destination.
                if (name != (e.backStack.currentEntry()?.destination?.route)) {
                    e.navigate(name, BoundLambda(navigator, 27))
                }
            }

            7 -> {
                val th = p1 as Throwable
                val handler = receiver as ThrowableCallback
                // The throwable is forwarded unchanged, and the call then returns Unit.
                handler.invoke(th)
            }

            8 -> {
                val it = p1 as Boolean
                val settings = receiver as PrivacySettingsViewModel
                val j = settings.requireRecordClear
                // Each privacy switch updates its state holder with the new value and then
                // persists all settings through saveSettings.
                j.updateState(null, it)
                settings.saveSettings()
            }

            9 -> {
                val it = p1 as Boolean
                val settings = receiver as PrivacySettingsViewModel
                val j = settings.requireAvatar
                j.updateState(null, it)
                settings.saveSettings()
            }

            10 -> {
                val it = p1 as Boolean
                val settings = receiver as PrivacySettingsViewModel
                val j = settings.disableDistance
                j.updateState(null, it)
                val m = settings.isLoaded
                // Unlike the other switches, this one writes a single key, and only after settings
                // are loaded. Before that, only the state changes.
                if (m) {
                    settings.settingsStore.put("privacy_disable_distance", if (it) "1" else "0")
                }
            }

            11 -> {
                val it = p1 as Boolean
                val settings = receiver as PrivacySettingsViewModel
                val j = settings.enableLocalChatHistory
                j.updateState(null, it)
                settings.saveSettings()
            }

            12 -> {
                val it = p1 as Boolean
                val settings = receiver as PrivacySettingsViewModel
                val j = settings.enableRemoteChatHistory
                j.updateState(null, it)
                settings.saveSettings()
            }

            13 -> {
                val v = p1 as String
                val search = receiver as SearchViewModel
                val j = search.suggestion
                // Only the suggestion state changes; nothing is saved.
                j.updateState(null, v)
            }

            14 -> {
                val gestureTransform = p1 as FloatOffset
                val offset = gestureTransform.packedValue
                val node = receiver as ContextMenuNode
                // When no provider is present in the node's locals, the gesture does nothing.
                val q = NodeLocals.currentValueOf(node, ContextMenuLocals.local) as ContextMenuProvider?
                if (q != null) {
                    val pan = ContextMenuDataSource(node, offset)
                    // The menu is shown from a task launched in the node's own coroutine scope,
                    // carrying the offset and provider found above.
                    CoroutineLauncher.launch(node.coroutineScope(), null, ShowContextMenuTask(node, offset, q, pan, null), 3)
                }
            }

            15 -> {
                val f = p1 as Function1<KeyEventWrapper, Boolean>
                val keyInputNode = receiver as KeyHandlerNode
                val delegatingNode = keyInputNode.delegate
                // The node is kept and only its delegate's key callback is replaced.
                delegatingNode.setOnKeyEvent(f)
            }

            else -> {
                // This branch returns whether the key event was consumed, which is always a
                // Boolean.
                val nativeEvent = (p1 as KeyEventWrapper).nativeKeyEvent
                val keyInput = receiver as TextFieldKeyHandler
                val pressedKeys = keyInput.selectionState
                val captureUnicodeChars = keyInput.editable
                var consumed = false
                // A printable key press becomes a text commit, merged with a pending dead key
                val commit: CommitTextEdit? =
                    if (nativeEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeEvent.unicodeChar)) {
                        // A key press with a printable unicodeChar becomes a commit; key-up events
                        // and control characters yield no commit.
                        val combiner = keyInput.deadKeyCombiner
                        val unicodeChar = nativeEvent.unicodeChar
                        val codePoint: Int?
                        if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            // A dead key only records its accent and commits nothing. The next
                            // printable key is then combined with it.
                            combiner.lastDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                            codePoint = null
                        } else {
                            val lastDeadChar = combiner.lastDeadChar
                            if (lastDeadChar != null) {
                                // The pending accent is cleared whether or not it combines, so it
                                // affects only one following key.
                                combiner.lastDeadChar = null
                                val deadChar = KeyCharacterMap.getDeadChar(lastDeadChar, unicodeChar)
                                // getDeadChar returns 0 when the pair has no combined form. In
                                // that case the plain character is committed and the accent is
                                // dropped.
                                codePoint = if (deadChar != 0) deadChar else unicodeChar
                            } else {
                                codePoint = unicodeChar
                            }
                        }
                        if (codePoint != null) {
                            // appendCodePoint writes a surrogate pair for code points above the
                            // 16-bit range, so the committed string may hold two chars.
                            CommitTextEdit(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                if (commit != null) {
                    // Typed text is applied only when the field is editable. Otherwise the event
                    // stays unconsumed.
                    if (captureUnicodeChars) {
                        keyInput.applyCommands(listOf(commit))
                        // Typing clears the cached x value on the selection state.
                        pressedKeys.cachedX = null
                        consumed = true
                    }
                } else if (KeyEvents.typeOf(nativeEvent) == 2) {
                    // Key down mapped to an editing or cursor command
                    val command = KeyMappings.platformDefault.map(nativeEvent)
                    // Commands that edit text need an editable field; commands that leave the text
                    // unchanged run even when it is not editable.
                    if (command != null && (!command.editsText || captureUnicodeChars)) {
                        val handled = Ref.BooleanRef()
                        handled.element = true
                        val action = CommandAction(5, command, keyInput, handled)
                        val value = keyInput.value
                        // The command runs on a prepared selection built from the current value,
                        // offset mapping, layout result and selection state, not on the field
                        // directly.
                        val selection = PreparedSelection(value, keyInput.offsetMapping, keyInput.fieldState.layoutResult(), pressedKeys)
                        action.invoke(selection)
                        val sameSelection = TextRanges.sameRange(selection.selection, value.selection)
                        val text = selection.text
                        // onValueChange fires only when the selection or the text differs from the
                        // current value, so a command that changes nothing emits no new value.
                        if (!sameSelection || text != value.text) {
                            keyInput.onValueChange.invoke(FieldValue.copyWith(value, text, selection.selection, 4))
                        }
                        // The next change is forced into a new undo snapshot after every mapped
                        // command.
                        keyInput.undoManager.forceNextSnapshot = true
                        // handled starts true and the action may clear it, and that final value is
                        // what gets reported as consumed.
                        consumed = handled.element
                    }
                }
                return consumed
            }
        }
        // Every kind without its own return statement yields Unit.
        return Unit
    }
}
