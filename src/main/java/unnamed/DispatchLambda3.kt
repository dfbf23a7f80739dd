/*
 * Packs many small UI callbacks into one no-argument function object: the integer id picks a
 * branch in invoke, and receiver and argument hold the two captured values that the branch casts
 * to the types it needs. The constructors only store these three fields, so an instance always
 * repeats the same branch with the same values. Branches write to state holders, call view-model
 * methods, start network requests whose subscriptions are added to the owner's disposables,
 * compute packed positions for selection handles, or forward a value to a stored callback. Most
 * branches return Unit, but some return a Boolean, SharedPreferences or a SizeValue, so a caller
 * must know what its id yields.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import com.valsania.englishradio.R
import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode
import com.valsania.englishradio.views.tabviews.radio.RadioV2Category
import com.valsania.englishradio.views.tabviews.radio.RadioV2CategoryVisit
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import java.io.File
import java.io.IOException

class DispatchLambda3 : () -> Any? {
    /**
     * Any id outside 0 to 27 falls to the last branch, which casts receiver to
     * VoiceRecorderViewModel, so an unexpected id fails with a ClassCastException unless the
     * captured values happen to fit.
     */
    @JvmField
    val id: Int

    /**
     * The type of receiver and argument depends on id, and every branch casts them without
     * checking, so a mismatched pair fails only when invoked, not when constructed.
     */
    @JvmField
    val receiver: Any?

    @JvmField
    val argument: Any?

    constructor(scope: TextLinkScope, range: LinkRange, opener: UriOpener) {
        // The link constructor always selects branch 23 and does not keep scope.
        id = 23
        receiver = range
        argument = opener
    }

    /**
     * Takes argument before receiver; argumentFirst is never read and only keeps this overload
     * apart from the three-argument one.
     */
    constructor(id: Int, argument: Any?, receiver: Any?, argumentFirst: Boolean) {
        this.id = id
        this.argument = argument
        this.receiver = receiver
    }

    constructor(id: Int, receiver: Any?, argument: Any?) {
        this.id = id
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Needed for the unchecked casts to function types in the forwarding branches and the last
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val podcast = receiver as RssPodcast
                val state = argument as MutableState2<Any?>
                state.value = podcast
                return Unit
            }
            1 -> {
                val state = argument as MutableState2<Any?>
                val counter = receiver as StateHolder2
                // The flag is cleared before the counter is bumped, and counter must also be a
                // MutableIntStateHolder or the cast fails; a count of 2 becomes 3.
                state.value = false
                val holder = counter as MutableIntStateHolder
                holder.setIntValue(holder.getIntValue() + 1)
                return Unit
            }
            2 -> {
                val model = receiver as RadioV2ViewModel
                val category = argument as RadioV2Category
                model.loadEditorial(category.getPageID(), true)
                return Unit
            }
            3 -> {
                val model = receiver as RadioV2ViewModel
                val node = argument as RadioBrowseNode
                model.onBrowseNodeSelected(node, true)
                return Unit
            }
            4 -> {
                // Roles are swapped here: argument holds the view model and receiver the podcast.
                val model = argument as RadioV2ViewModel
                val podcast = receiver as RssPodcast
                model.startDownload(podcast)
                return Unit
            }
            5 -> {
                val list = receiver as ListRow
                val key = argument as String
                // True when any visible item's key equals key, false when nothing is visible;
                // every visible item must be a ListItem or the cast fails.
                return list.getLayoutInfo().visibleItems.any { (it as ListItem).key == key }
            }
            6 -> {
                val node = receiver as RadioBrowseNode
                val state = argument as MutableState2<Any?>
                state.value = node
                return Unit
            }
            7 -> {
                val visit = receiver as RadioV2CategoryVisit
                val enabled = argument as StateHolder
                val scroll = visit.getScroll()
                // True only when the first item is at the top, offset at most 4, no scroll is
                // running and the flag is set; index 0 with offset 3, idle and enabled gives true,
                // while offset 5 gives false.
                return scroll.scrollPosition.getIndex() == 0 &&
                    scroll.scrollPosition.getScrollOffset() <= 4 &&
                    !visit.getScroll().scrollableState.isScrollInProgress() &&
                    enabled.value as Boolean
            }
            8 -> {
                // Walks every group of the set's metadata and hands each element in an occupied
                // slot to the sink, in slot order.
                val set: ScatterSetBase = receiver as ObjectSet
                val sink = argument as ElementSink
                val elements = set.elements
                val metadata = set.metadata
                // With three metadata words lastIndex is 1, so groups 0 and 1 are scanned; with
                // fewer than two words nothing is visited.
                val lastIndex = metadata.size - 2
                // Each metadata word describes 8 slots; a byte below 0x80 marks an occupied slot.
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // A group whose metadata matches the whole mask is skipped without
                        // per-slot checks.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Before the last group, group minus lastIndex is negative, its
                            // inverse is non-negative and shifts to 0, giving 8; at the last group
                            // the difference is 0, its inverse is -1, which shifts to 1, giving 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    // Element index is the group times 8 plus the slot, so group 2
                                    // slot 3 reads element 19.
                                    val element = elements[(group shl 3) + slot]
                                    (sink as MessageStream).accept(element)
                                }
                                // Moves the next slot's byte into the low 8 bits, lowest byte
                                // first.
                                slots = slots shr 8
                            }
                            // Only the last group yields fewer than 8 slots, so this ends the scan
                            // after it.
                            if (count != 8) {
                                break
                            }
                        }
                        // Also ends the scan when the last group was skipped by the mask test.
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                return Unit
            }
            9 -> {
                // A report is sent only with a non-empty screenshot path and a non-empty user id;
                // otherwise a message is shown and nothing is sent.
                val session = receiver as Session
                val reasons = argument as List<*>
                val context = session.context
                val userId = session.userId
                val screenshotPath = session.screenshotPath.value as String?
                if (screenshotPath != null && screenshotPath.length != 0) {
                    if (userId.length == 0) {
                        val message = context.getString(R.string.text_none)
                        session.showMessage(message)
                    } else {
                        val reasonIndex = (session.selectedReason.value as Number).toInt()
                        // An out-of-range reason index gives an empty reason instead of an
                        // exception.
                        var reason = reasons.getOrNull(reasonIndex) as String?
                        if (reason == null) {
                            reason = ""
                        }
                        val detail = (session.detailText.value as String).trim()
                        // The detail is appended only for the last reason: with reasons a, b,
                        // Other, index 2 and detail "spam" the text is "Other: spam", while index
                        // 1 drops the detail.
                        val reasonText = if (reasonIndex == reasons.lastIndex && detail.length > 0) {
                            reason + ": " + detail
                        } else {
                            reason
                        }
                        // Loading is set before the request starts; results are observed on the
                        // main scheduler and the subscription goes into the session's disposables.
                        session.setLoading(true)
                        val disposables = session.getDisposables()
                        val repository: ReportRepository = session.repository
                        // The reason index is sent as text alongside the reason text.
                        val indexText = reasonIndex.toString()
                        val repositoryImpl = repository as ReportRepositoryImpl
                        val api = repositoryImpl.api
                        disposables.add(
                            (api.service as ApiService).call(ReportRequest(userId, indexText, reasonText, 2))
                                .map(ResponseHandlers.CHECK_RESPONSE)
                                .observeOn(UiSchedulers.main())
                                .subscribe(ResultCallback(3, session, screenshotPath), ErrorCallback(session, 12))
                        )
                    }
                } else {
                    val message = context.getString(R.string.text_screenshot_alert)
                    session.showMessage(message)
                }
                return Unit
            }
            10 -> {
                val session = receiver as Session
                val dialog: Dismissable = argument as Tracker
                val dialogVisible = session.dialogVisible
                // The visible flag is cleared before the dialog is dismissed.
                dialogVisible.updateState(null, false)
                dialog.dismiss()
                return Unit
            }
            11 -> {
                val search = receiver as SearchState
                val dialog: Dismissable = argument as Tracker
                val dialogShown = search.dialogShown
                (dialogShown as StateImpl).value = false
                dialog.dismiss()
                return Unit
            }
            12 -> {
                val selection = receiver as SelectionState
                // Computes the anchor position of the handle being dragged, using the container
                // size held in the state.
                val size = ((argument as MutableState2<Any?>).value as PackedSize).packed
                // Two packed NaN floats: no position.
                var position = 9205357640488583168L
                val range = selection.getSelection()
                if (range != null) {
                    // With no selection or no dragging handle the no-position value is returned.
                    when (selection.getDraggingHandle()) {
                        null -> {}
                        SelectionHandle.SelectionStart -> {
                            position = SelectionOffsets.anchorOffset(selection, size, range.start)
                        }
                        SelectionHandle.SelectionEnd -> {
                            position = SelectionOffsets.anchorOffset(selection, size, range.end)
                        }
                        SelectionHandle.Cursor -> {
                            // The cursor handle is not supported; the null return is reached only
                            // if fail returns.
                            Errors.fail("SelectionContainer does not support cursor")
                            return null
                        }
                    }
                }
                return SizeValue(position)
            }
            13 -> {
                val profile = receiver as ProfileViewModel
                val context = argument as Context
                val updating = profile.isUpdating
                // Skips the request while an update is already running, and sets the flag before
                // subscribing to prevent double submission.
                if (!(updating.value as Boolean)) {
                    updating.updateState(null, true)
                    val disposables = profile.getDisposables()
                    val repository = profile.repository
                    // Requests the opposite of the current enabled setting, so each call toggles
                    // it.
                    val enabled = !profile.isEnabled()
                    val request: Observable2 = repository.api.call(Filter(enabled, 2)).map(Category.RESULT)
                    val mapper = Mapper(enabled, 5)
                    disposables.add(
                        Observable2(request, mapper, 1)
                            .subscribe(Observer(profile, 12), AudioSession(12, profile, context))
                    )
                }
                return Unit
            }
            14 -> {
                val preferences: SharedPreferences =
                    (receiver as Context).getSharedPreferences(argument as String, 0)
                return preferences
            }
            15 -> {
                val key = receiver as Key2
                val group = argument as SubscriptionGroup
                // Nothing happens when key is already current; otherwise matching items are
                // removed and the attachment, if any, is released from its host.
                if (key != group.current) {
                    group.items.removeAll(DispatchPredicate(key, 18))
                    val attachment = group.attachment
                    if (attachment != null) {
                        val host = attachment.host
                        host?.release(attachment, null)
                    }
                }
                return Unit
            }
            16 -> {
                (receiver as (Any?) -> Any?).invoke(argument as ListOption)
                return Unit
            }
            17 -> {
                // A checked entry is deleted and the list reloaded; an unchecked one is saved
                // locally with all its items, reloaded, then reported to the server.
                val pipe = receiver as Pipe
                val entry = pipe.entry
                val dao = pipe.dao
                val checked = (argument as StateHolder).value as Boolean
                val saving = pipe.saving
                if (checked) {
                    // Saving is set before the database work and cleared after the reload, so it
                    // is true only while the local changes run.
                    saving.updateState(null, true)
                    dao.delete(pipe.ownerId, entry.id)
                    pipe.reload()
                    saving.updateState(null, false)
                } else {
                    saving.updateState(null, true)
                    dao.insertBox(BoxRecord(pipe.ownerId, 0, 0, entry.id, true, entry.name))
                    (pipe.items.value as Iterable<*>).forEachIndexed { index, item ->
                        val price = item as PriceWrapper
                        // The forEachIndexed index becomes each row's position, so the third item
                        // is stored with 2 and list order is kept.
                        dao.insertItem(EmoticonRow(pipe.ownerId, price.code, price.getLabel(), entry.id, index, true, 0, null))
                    }
                    pipe.reload()
                    saving.updateState(null, false)
                    val disposables = pipe.disposables
                    val adapter = pipe.adapter
                    val entryId = entry.id
                    val call: PendingCall = adapter.api.call(RadioRequest4(entryId, 1))
                    val onComplete = CompletionActions.DONE
                    val scheduler: WorkScheduler = UiSchedulers.main()
                    val onErrorAction = ActionDispatch(28)
                    val errorHandler = ResponseHandlers.LOG_ERROR
                    val observer = CallbackObserver(0, errorHandler, onErrorAction)
                    // NullPointerException passes through unchanged; any other throwable is
                    // checked for fatality, reported, then wrapped as the cause of a
                    // NullPointerException so it can leave subscribe.
                    try {
                        val scheduled: ObserverBase = ScheduledObserver(observer, scheduler)
                        try {
                            val completion = CallbackObserver(3, scheduled, onComplete)
                            scheduled.attach(completion)
                            call.subscribe(completion)
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            ErrorUtils.throwIfFatal(e)
                            Sha256Util.report(e)
                            val wrapped: Throwable = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                            wrapped.initCause(e)
                            throw wrapped
                        }
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        ErrorUtils.throwIfFatal(e)
                        Sha256Util.report(e)
                        val wrapped: Throwable = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                        wrapped.initCause(e)
                        throw wrapped
                    }
                    // The observer is added to disposables only after subscribe returns without
                    // throwing.
                    disposables.add(observer)
                }
                return Unit
            }
            18 -> {
                val suggestion = receiver as SuggestionViewModel
                val path = (argument as StateHolder).value as String?
                var attachment: File? = null
                // The attachment file exists only when a path was chosen.
                if (path != null) {
                    attachment = File(path)
                }
                val text = (suggestion.text.value as String).trim()
                // Text that is empty after trimming, such as "  ", sends nothing and leaves
                // submitted and loading untouched.
                if (text.length != 0) {
                    suggestion.submitted = true
                    suggestion.setLoading(true)
                    val sender = suggestion.sender
                    val api = sender.api
                    val handle: SubscriptionHandle = api.send(RadioRequest4(text, 5, false))
                        .map(BufferPolicy(api, 14))
                        .observeOn(UiSchedulers.main())
                        .subscribe(SuggestionCallback(25, attachment, suggestion, text), Callback3(suggestion, 15))
                    // Keeping the handle in disposables ties the request to the view model's
                    // lifetime.
                    suggestion.getDisposables().add(handle)
                }
                return Unit
            }
            19 -> {
                (receiver as (Any?) -> Any?).invoke((argument as MainTab).key)
                return Unit
            }
            20 -> {
                val context = receiver as Context
                val classification = argument as TextClassification
                val text = classification.text
                // The request code comes from the text's hash so different texts get separate
                // PendingIntents; null text uses 0.
                val activity = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent,
                    201326592
                )
                // On API 34 and above the intent is sent with options from ActivityOptionsHelper
                // and a cancelled intent is only logged; below that, a CanceledException
                // propagates to the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(ActivityOptionsHelper.applyStartMode(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
                    }
                } else {
                    activity.send()
                }
                return Unit
            }
            21 -> {
                val scope = receiver as LaunchScope
                val block = argument as (Any?) -> Any?
                CoroutineLauncher.launch(scope, null, SuspendBlock(block, null, 24), 1)
                return Unit
            }
            22 -> {
                // Computes where a text-field handle should sit while dragged, or returns the
                // no-position value when any needed piece is missing.
                val state = receiver as FieldSelectionState
                val size = ((argument as MutableState2<Any?>).value as PackedSize).packed
                // Two packed NaN floats: no position.
                var position = 9205357640488583168L
                val dragPosition = state.getDragPosition()
                if (dragPosition != null) {
                    val dragPacked = dragPosition.packed
                    val annotated = state.getAnnotatedText()
                    if (annotated != null && annotated.text.length != 0) {
                        val handle = (state.draggingHandle as StateImpl).value as SelectionHandle?
                        if (handle != null) {
                            val bound = when (handle) {
                                SelectionHandle.Cursor, SelectionHandle.SelectionStart ->
                                    state.getFieldValue().selection shr 32
                                SelectionHandle.SelectionEnd ->
                                    state.getFieldValue().selection and 0xffffffffL
                            }
                            val index = bound.toInt()
                            val layoutHolder = state.layoutHolder
                            if (layoutHolder != null) {
                                val layout = layoutHolder.getLayout()
                                if (layout != null) {
                                    val holder = state.layoutHolder
                                    if (holder != null) {
                                        val layoutText = holder.core.text as AnnotatedText?
                                        if (layoutText != null) {
                                            // The original offset is mapped to the transformed
                                            // text and clamped into its length, so an offset past
                                            // the end lands on the last position.
                                            val offset = state.offsetMapping.originalToTransformed(index)
                                                .coerceIn(0, layoutText.text.length)
                                            // The drag position is converted to layout coordinates
                                            // and x is read from its high 32 bits.
                                            val x = Float.fromBits((layout.toLocal(dragPacked) shr 32).toInt())
                                            val paragraphs = layout.paragraphs
                                            val lines = paragraphs.lines
                                            val line = lines.getLineForOffset(offset)
                                            val left = paragraphs.getLineLeft(line)
                                            val right = paragraphs.getLineRight(line)
                                            // Min and max keep the range valid when a line's right
                                            // edge is left of its left edge.
                                            val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                                            // Keep the handle on its line unless the drag moved too far sideways.
                                            if (PackedSize.isEqual(size, 0L) ||
                                                !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)
                                            ) {
                                                val top = lines.getLineTop(line)
                                                // The handle is centred vertically on the line: top
                                                // 10 and bottom 30 give 20.
                                                val centerY = (lines.getLineBottom(line) - top) / 2.0f + top
                                                val packedX = clampedX.toRawBits().toLong()
                                                // Packs x into the high 32 bits and y into the low
                                                // 32.
                                                position = (centerY.toRawBits().toLong() and 0xffffffffL) or (packedX shl 32)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return SizeValue(position)
            }
            23 -> {
                val range = receiver as LinkRange
                val opener = argument as UriOpener
                val target = range.item as LinkTarget
                // Only UrlTarget links are opened; an IllegalArgumentException from the opener is
                // swallowed.
                if (target is UrlTarget) {
                    try {
                        opener.open(target.url)
                    } catch (e: IllegalArgumentException) {
                        // Links that cannot be opened are ignored.
                    }
                }
                return Unit
            }
            24 -> {
                (receiver as (Any?) -> Any?).invoke((argument as RadioV2Category2).getName())
                return Unit
            }
            25 -> {
                (receiver as (Any?) -> Any?).invoke(argument as String)
                return Unit
            }
            26 -> {
                (receiver as (Any?) -> Any?).invoke((argument as SubscriptionPlan).id)
                return Unit
            }
            27 -> {
                val recorder = receiver as VoiceRecorderViewModel
                val context = argument as Context
                val playbackState = recorder.playbackState
                val file = recorder.recordingFile
                if (file != null) {
                    // Toggles playback: from NONE_STOP it starts playing the recording, from
                    // PLAYING it stops.
                    when (playbackState.value as PlaybackState) {
                        PlaybackState.NONE_STOP -> {
                            val player = MediaPlayer()
                            try {
                                player.setDataSource(file.absolutePath)
                                player.setOnCompletionListener(CompletionListener(recorder, 5))
                                // If setting the source or preparing throws IOException, the state
                                // is never moved to PLAYING and an error message is shown instead.
                                player.prepare()
                                player.start()
                                recorder.player = player
                                playbackState.updateState(null, PlaybackState.PLAYING)
                                val job = recorder.progressJob
                                if (job != null) {
                                    // The previous progress job is cancelled first so only one
                                    // ticker runs per recorder.
                                    job.cancel(null)
                                }
                                recorder.progressJob = null
                                recorder.progressJob = CoroutineLauncher.launch(
                                    Sha256Util.scopeOf(recorder),
                                    null,
                                    ProgressTicker(recorder, null, 0),
                                    3
                                )
                            } catch (e: IOException) {
                                player.release()
                                val message = context.getString(R.string.text_failed_to_record)
                                recorder.showError(message)
                            }
                        }
                        PlaybackState.PLAYING -> {
                            recorder.stopPlayback()
                        }
                    }
                }
                return Unit
            }
            else -> {
                val recorder = receiver as VoiceRecorderViewModel
                val callback = argument as (Any?, Any?) -> Any?
                val file = recorder.recordingFile
                if (file != null) {
                    // Hands the recording file and the elapsed value to the callback only when a
                    // recording exists.
                    callback.invoke(file, recorder.elapsed.value)
                }
                return Unit
            }
        }
    }
}
