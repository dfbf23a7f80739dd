/*
 * Wraps parameterless calls as bound function references. [kind] picks the body that invoke runs,
 * and the companion maps each kind to the owner class, method name and JVM signature that the
 * reference reports. Most bodies cast [receiver] to one view model and change its state,
 * subscriptions or media. Kinds 7 to 9 come from the kind-only constructor, bind the shared
 * thread-check instance and report which thread the caller runs on. Kind 11 flushes pending focus
 * changes by walking up the tree from the active focus target, and markAllInactive sends the
 * inactive state to every listener that walk did not reach.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import com.valsania.englishradio.R
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function references to view-model and helper methods, selected by [kind].
 * See [Companion] for the kind to (class, name, signature) mappings.
 */
class ReceiverFunction0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {

    /** Bound form. */
    constructor(receiver: Any?, kind: Int) : this(
        0, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0, kind,
    )

    /** Thread checks bound to the shared [ThreadChecks] instance. */
    constructor(kind: Int) : this(
        0, ThreadCheckHolder.instance, ThreadChecks::class.java, threadNameOf(kind), threadSignatureOf(kind), 0, kind,
    )

    /**
     * Each branch casts receiver without a check, so a receiver of the wrong type for its kind
     * throws ClassCastException. Any kind not listed, including 14, runs the send-message branch
     * at the end.
     */
    override fun invoke(): Any? = when (kind) {
        // ── content capture ────────────────────────────────────────
        0 -> {
            val view = receiver as View
            val sdk = Build.VERSION.SDK_INT
            // On API 30 and above the view is enabled for capture first. On API 29 only the
            // session lookup runs, and below 29 the result is null. Example: on API 29 with a
            // session present, the holder is returned without the enable call.
            if (sdk >= 30) {
                ContentCaptureApi30.enable(view)
            }
            var holder: SessionHolder? = null
            if (sdk >= 29) {
                val captureSession: ContentCaptureSession? = ContentCaptureApi29.sessionFor(view)
                if (captureSession != null) {
                    holder = SessionHolder(9, captureSession, view)
                }
            }
            // This is null when the platform has no session for the view, so callers must handle a
            // missing holder.
            holder
        }
        // ── PostComposerViewModel ──────────────────────────────────
        1 -> {
            (receiver as PostComposerViewModel).setPaused(false)
            Unit
        }
        2 -> {
            val viewModel = receiver as PostComposerViewModel
            val blogId = viewModel.blogId
            // Without a blog id nothing is deleted and no state changes.
            if (blogId != null) {
                // The pause is cleared and the deleting flag is raised before the request starts,
                // so the UI can show progress. PostComposerAction and ViewModelErrorAction receive
                // the outcome on the main scheduler.
                viewModel.setPaused(false)
                viewModel.setDeleting(true)
                val disposables = viewModel.disposables()
                val request = viewModel.blogRepository.deleteBlog(blogId, viewModel.accountId)
                val scheduler = MainSchedulers.main()
                val onComplete = PostComposerAction(viewModel, 0)
                val onError = ViewModelErrorAction(viewModel, 8)
                val observer = CallbackObserver(0, onError, onComplete)
                try {
                    request.subscribe(SchedulerBoundObserver(observer, scheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    FatalErrors.throwIfFatal(e)
                    ErrorPlugins.onError(e)
                    val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    wrapped.initCause(e)
                    throw wrapped
                }
                // The observer is tracked only after subscribe returns normally, so it is disposed
                // together with the view model's other subscriptions.
                disposables.add(observer)
            }
            Unit
        }
        3 -> {
            (receiver as PostComposerViewModel).setPaused(false)
            Unit
        }
        4 -> {
            val viewModel = receiver as PostComposerViewModel
            // The file is deleted on disk before the reference is dropped, and then the path is
            // reset to empty and the duration to zero.
            viewModel.videoFile?.delete()
            viewModel.videoFile = null
            viewModel.videoPath.value = ""
            viewModel.videoDuration.value = 0
            Unit
        }
        5 -> {
            val viewModel = receiver as PostComposerViewModel
            val voiceFile = viewModel.voiceFile
            val playing = viewModel.isVoicePlaying
            if (voiceFile != null) {
                // This works as a toggle. While playing, only the preview is stopped. Otherwise
                // any earlier player is stopped before a new one is built.
                if (playing.value as Boolean) {
                    viewModel.stopVoicePreview()
                } else {
                    viewModel.stopVoicePreview()
                    val result = runCatching {
                        val player = MediaPlayer()
                        try {
                            player.setDataSource(voiceFile.absolutePath)
                            // The completion listener lets the end of playback update the view model.
                            player.setOnCompletionListener(PlaybackListener(viewModel, 2))
                            player.prepare()
                            player.start()
                        } catch (e: Throwable) {
                            player.release()
                            throw e
                        }
                        player
                    }
                    // On success the player is stored and marked as playing. On failure the
                    // localized message is shown, or the connection error string when that message
                    // is null.
                    if (result.isSuccess) {
                        viewModel.voicePlayer = result.getOrNull()
                        playing.value = true
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        val message = error.localizedMessage
                            ?: viewModel.application.getString(R.string.error_failedToConnect)
                        viewModel.showError(message)
                    }
                }
            }
            Unit
        }
        6 -> {
            val viewModel = receiver as PostComposerViewModel
            // The preview stops before the voice file is deleted and cleared, so no running
            // playback is left using it.
            viewModel.stopVoicePreview()
            viewModel.voiceFile?.delete()
            viewModel.voiceFile = null
            viewModel.voiceDuration.value = 0
            Unit
        }
        // ── focus and context menu ─────────────────────────────────
        10 -> (receiver as ContextMenuDataSource).data()
        11 -> {
            val invalidator = receiver as FocusInvalidator
            val pendingTargets = invalidator.pendingTargets
            val pendingEvents = invalidator.pendingEvents
            val focusController = invalidator.focusController
            val activeTarget = focusController.activeTarget()
            // With no active target, every pending listener is told it is inactive.
            if (activeTarget == null) {
                markAllInactive(pendingEvents)
            } else if (activeTarget.isAttached) {
                // The target's own focus is refreshed only when it was queued for invalidation.
                // Its state is read afterwards, so listeners get the refreshed value.
                if (pendingTargets.contains(activeTarget)) {
                    activeTarget.invalidateFocus()
                }
                val state = activeTarget.focusState()
                if (!activeTarget.node.isAttached) {
                    InternalErrors.illegalState("visitAncestors called on an unattached node")
                }
                var node: ModifierNodeBase? = activeTarget.node
                var layoutNode: LayoutTreeNode? = NodeLookup.requireLayoutNode(activeTarget)
                // Number of focus targets passed on the way up; only the nearest one gets the real state
                var focusTargetCount = 0
                while (layoutNode != null) {
                    // Layout nodes whose aggregate kind set has none of the 0x1400 bits are
                    // skipped whole. The walk then continues from the parent layout node's tail.
                    if ((layoutNode.nodes.head.aggregateKindSet and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.kindSet
                            if ((kindSet and 0x1400) != 0) {
                                if ((kindSet and 0x400) != 0) {
                                    // Counting happens before the listener check, so a node that
                                    // is both counted and a listener sees its own count. Example:
                                    // a listener on the target gets count 1 and the real state,
                                    // while one above a second counted node gets count 2 and
                                    // ActiveParent.
                                    focusTargetCount++
                                }
                                if (node is FocusEventListener && pendingEvents.contains(node)) {
                                    if (focusTargetCount <= 1) {
                                        node.onFocusEvent(state)
                                    } else {
                                        node.onFocusEvent(FocusStateKind.ActiveParent)
                                    }
                                    // Removing the listener here stops the final markAllInactive
                                    // from sending it a second event.
                                    pendingEvents.remove(node)
                                }
                            }
                            node = node.parent
                        }
                    }
                    layoutNode = layoutNode.parentLayoutNode()
                    node = layoutNode?.nodes?.tail
                }
                // Listeners that were queued but not found among the ancestors are told they are
                // inactive.
                markAllInactive(pendingEvents)
            }
            // Focus is cleared when nothing is active or the root reports Inactive, and only after
            // the events above have been delivered.
            if (focusController.activeTarget() == null ||
                focusController.rootTarget.focusState() == FocusStateKind.Inactive
            ) {
                focusController.clearFocus()
            }
            pendingTargets.clear()
            pendingEvents.clear()
            // Both sets are emptied and the scheduled flag is reset, so the next invalidation
            // starts clean and can schedule another pass.
            invalidator.isScheduled = false
            Unit
        }
        12 -> FocusQueries.resolve((receiver as FocusQueryNode).target)
        // ── RadioPlayerViewModel ───────────────────────────────────
        13 -> {
            (receiver as RadioPlayerViewModel).mentionReceivers.value = emptyList()
            Unit
        }
        // ── thread checks ──────────────────────────────────────────
        7 -> Thread.currentThread().name.startsWith("Firebase Background Thread #")
        8 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
        // This is true on any thread other than the one running the main looper.
        9 -> !Looper.getMainLooper().isCurrentThread
        // ── RadioPlayerViewModel: send text message ────────────────
        else -> {
            val viewModel = receiver as RadioPlayerViewModel
            val mentions = viewModel.mentionReceivers
            val chatId = viewModel.chatId
            val input = viewModel.inputText
            val text = (input.value as String).trim()
            // The input is trimmed first, so a message made only of spaces is not sent. Nothing is
            // cleared when the chat id or the text is blank.
            if (!chatId.isBlank() && !text.isBlank()) {
                // Mention receivers are mapped, filtered and de-duplicated. For example, mapped
                // ids 7, 7, 9 become 7, 9.
                val receiverIds = (mentions.value as Iterable<*>).asSequence()
                    .map(MentionTransform(2))
                    .filter(MentionTransform(3))
                    .distinct()
                    .toList()
                // The input and mentions are cleared before the request is built, so the text
                // leaves the field even if sending later fails.
                input.value = ""
                mentions.value = emptyList()
                val disposables = viewModel.disposables
                val repository = viewModel.chatRepository
                val store = repository.messageStore
                // Without a login the request is an error result, and that error reaches
                // ViewModelCallback after the switch to the main thread.
                val request: AsyncResult = if (!store.session.account.isLoggedIn()) {
                    AsyncResult.error(IllegalStateException("User not logged in"))
                } else {
                    // Blank ids are dropped before joining. For example, ids 7, blank, 9 give the
                    // string 7,9.
                    val joinedIds = receiverIds.filter { !(it as String).isBlank() }.joinToString(",")
                    val message = store.createOutgoing(chatId, joinedIds, MessageKind.TEXT, text, null)
                    // The message is saved as pending before the network call. The chained
                    // handlers then update that stored message on send success and on failure.
                    store.savePending(message)
                    val sent = store.api.sendMessage(
                        SendMessageRequest(0, message.clientId, message.chatId, message.content, message.senderId),
                    ).map(MessageResponseMapper(message, 10))
                    val onSent = MessageSentHandler(message, store, 2)
                    val withSent = AsyncResultChain(sent, onSent, 2)
                    val onFailed = MessageFailedHandler(message, store, 3)
                    AsyncResultChain(withSent, onFailed, 0)
                }
                // The work runs on the io scheduler and results arrive on the main thread. Success
                // values are ignored, and errors go to the view model callback.
                disposables.add(
                    request.subscribeOn(IoSchedulers.io)
                        .observeOn(MainSchedulers.main())
                        .subscribe(NoOpCallbacks.ignore, ViewModelCallback(viewModel, 22)),
                )
            }
            Unit
        }
    }

    companion object {
        /**
         * Kinds with no explicit entry, including 1, 2 and the kinds that have no owner, default
         * to PostComposerViewModel and confirmDeleteBlog.
         */
        private fun ownerOf(kind: Int): Class<*> = when (kind) {
            10 -> ContextMenuDataSource::class.java
            13, 14 -> RadioPlayerViewModel::class.java
            else -> PostComposerViewModel::class.java
        }
        private fun nameOf(kind: Int): String = when (kind) {
            3 -> "dismissDeleteBlogConfirm"
            4 -> "clearVideoSelection"
            5 -> "toggleVoicePreview"
            6 -> "clearVoiceSelection"
            10 -> "data"
            13 -> "clearMentionReceivers"
            14 -> "sendTextMessage"
            else -> "confirmDeleteBlog"
        }
        private fun signatureOf(kind: Int): String = when (kind) {
            3 -> "dismissDeleteBlogConfirm()V"
            4 -> "clearVideoSelection()V"
            5 -> "toggleVoicePreview()V"
            6 -> "clearVoiceSelection()V"
            10 -> "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;"
            13 -> "clearMentionReceivers()V"
            14 -> "sendTextMessage()V"
            else -> "confirmDeleteBlog()V"
        }
        /**
         * Kind 7 and any other unlisted kind report isBackgroundThread.
         */
        private fun threadNameOf(kind: Int): String = when (kind) {
            8 -> "isBlockingThread"
            9 -> "isNotMainThread"
            else -> "isBackgroundThread"
        }
        private fun threadSignatureOf(kind: Int): String = when (kind) {
            8 -> "isBlockingThread()Z"
            9 -> "isNotMainThread()Z"
            else -> "isBackgroundThread()Z"
        }

        /** Sends [FocusStateKind.Inactive] to every listener still held in [targets]. */
        private fun markAllInactive(targets: NodeScatterSet) {
            val elements = targets.elements
            val metadata = targets.metadata
            // The last metadata word is never visited. With fewer than two words, the method
            // returns at once.
            val lastIndex = metadata.size - 2
            if (lastIndex < 0) return
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Groups in which every slot is empty or deleted are skipped
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // count is 8 for every group before lastIndex and 7 for the last group. When i
                    // < lastIndex, the difference is negative, its inverse is non-negative, and
                    // the shift gives 0. When i = lastIndex, (0).inv() is -1 and the shift gives
                    // 1.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // Each slot's metadata byte is tested from the lowest up. A value below
                        // 128 marks an occupied slot, and that slot's element is notified.
                        if ((slot and 0xffL) < 128L) {
                            (elements[(i shl 3) + j] as FocusEventListener).onFocusEvent(FocusStateKind.Inactive)
                        }
                        slot = slot shr 8
                    }
                    // A partial count means the last group has just been processed, so the scan
                    // ends.
                    if (count != 8) return
                }
                if (i == lastIndex) return
                i++
            }
        }
    }
}
