/*
 * Routes one two-argument callable to one of 27 bodies chosen by caseId, and each body casts
 * receiver and both arguments to that case's own types. Most cases are composable content: they
 * read a view model's state through StateCollector and pass it to ScreenHost or ClickableHost, or
 * skip the group when the composer says so. Other cases handle sets of changed state: they queue
 * invalidations, wake a watcher, or batch notifications without a lock. The rest check coroutine
 * context elements during flow collection, order semantics entries by position, clamp a range
 * slider and compute aligned offsets from packed sizes. Each case returns its own result: Unit, a
 * Boolean, an Int, a String, a comparison value or a packed offset.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.view.textclassifier.TextClassification
import com.valsania.englishradio.views.tabviews.radio.`ComposableSingletons$ProductListScreenKt`
import com.valsania.englishradio.views.tabviews.radio.`ComposableSingletons$RadioSearchScreenKt`
import com.valsania.englishradio.views.tabviews.radio.`ComposableSingletons$RadioV2ScreenKt`
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.ProductListViewModel
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.RadioEditorialAd
import com.valsania.englishradio.views.tabviews.radio.RadioSearchViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * Holds one receiver and a case number that are both fixed at construction. invoke casts receiver
 * to the type its case expects, so pairing a receiver with the wrong caseId fails with
 * ClassCastException on the first call.
 */
class MultiLambdaDispatcher(
    val receiver: Any,
    val caseId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The flags argument is accepted and then dropped; only receiver and caseId are stored.
     */
    constructor(receiver: Any, flags: Int, caseId: Int) : this(receiver, caseId)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Cases 0 through 26 are matched explicitly. Every other caseId, negative ones included,
        // falls to the final branch and treats receiver as a TwoAxisAligner.
        return when (caseId) {
            0 -> {
                (receiver as ProductListViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    // p2 is an Int of change bits. The second argument to shouldRun is false only
                    // when the two low bits equal 2 (for example v = 2 or 6) and true for 0, 1 or
                    // 3. When shouldRun returns false, the composer skips to the end of the
                    // current group instead of emitting content.
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        // State is collected through the composer, so the content reads current
                        // view model state; the product list is rendered with no modifier.
                        val state = StateCollector.collect(viewModel, p1, ProductListViewModel.`$stable`).state
                        ScreenHost.render(
                            state,
                            null,
                            `ComposableSingletons$ProductListScreenKt`.productListContent(),
                            p1,
                            384,
                            2
                        )
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }

            }
            // Renders the editorial ad item directly. p2 is never read, and the changed flags
            // always come from ChangedFlags.update(1).
            1 -> {
                (receiver as EditorialAdItem).let { item ->
                    RadioEditorialAd(
                        item,
                        p1 as ComposeContext,
                        ChangedFlags.update(1)
                    )
                    Unit
                }
            }
            2 -> {
                (receiver as RadioSearchViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, RadioSearchViewModel.`$stable`).state
                        // Same run-or-skip gate as case 0. This screen differs by using a max-size
                        // modifier built from the root and by passing 0 rather than 2 as the last
                        // ScreenHost argument.
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(
                            state,
                            modifier,
                            `ComposableSingletons$RadioSearchScreenKt`.searchContent(),
                            p1,
                            384,
                            0
                        )
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            3 -> {
                (receiver as ForYouViewModel).let { viewModel ->
                    val onOpenPick = RADIO_V2_OPEN_PICK
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        // The click callback is rebuilt only when changedInstance reports a
                        // different view model or nothing has been remembered yet. Otherwise the
                        // remembered ViewModelCallback is reused, so the button gets the same
                        // lambda across recompositions for the same view model.
                        val invalid = p1.changedInstance(viewModel)
                        var invokedValue = p1.rememberedValue()
                        if (invalid || invokedValue == RememberSentinel.empty) {
                            invokedValue = ViewModelCallback(viewModel, 1)
                            p1.updateRememberedValue(invokedValue)
                        }
                        ClickableHost.button(
                            (invokedValue as () -> Unit),
                            null,
                            false,
                            null,
                            null,
                            null,
                            `ComposableSingletons$RadioV2ScreenKt`.buttonContent(),
                            p1,
                            805306368,
                            510
                        )
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            4 -> {
                (receiver as RecompositionDriver).let { compositionImpl ->
                    val values = p1 as Set<*>
                    // Values are queued and the awaiter is taken while stateLock is held. When
                    // runState is below Idle, the values are dropped and no continuation is
                    // resumed.
                    val continuation = synchronized(compositionImpl.stateLock) {
                        if ((compositionImpl.runState.value as DriverState) >= DriverState.Idle) {
                            val l = compositionImpl.pendingInvalidations
                            // A SetWrapper exposes its packed store, so the walk reads the
                            // elements and metadata arrays directly instead of going through the
                            // Set interface. Any other set uses a plain loop with the same filter.
                            if (values is SetWrapper) {
                                // Walk the packed hash set: each metadata word covers 8 slots, a byte below 0x80 marks a used slot
                                val store = values.set
                                val elements = store.elements
                                val metadata = store.metadata
                                // lastIndex is the last metadata word visited. If metadata has
                                // fewer than 2 words, lastIndex is negative and the walk is
                                // skipped.
                                val lastIndex = metadata.size - 2
                                if (lastIndex >= 0) {
                                    var i = 0
                                    while (true) {
                                        var slot = metadata[i]
                                        // When this test on the whole word fails, all eight slots
                                        // of the group are skipped without per-slot checks.
                                        if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                            // count is 8 for every word before lastIndex and 7 at
                                            // lastIndex. For i = 2 and lastIndex = 5, (i -
                                            // lastIndex).inv() is 2, which shifts to 0; for i = 5
                                            // it is -1, which shifts to 1.
                                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                                            for (j in 0 until count) {
                                                if ((slot and 0xffL) < 128L) {
                                                    // Slot j of word i maps to element index i * 8 + j;
                                                    // for example, word 2 slot 3 is elements[19].
                                                    val value = elements[(i shl 3) + j]
                                                    // A StateRecordHolder is queued only when it has
                                                    // flag 1; any other value is always queued.
                                                    if (value !is StateRecordHolder || value.hasFlag(1)) {
                                                        l.add(value)
                                                    }
                                                }
                                                // Shifting right by 8 moves the next slot's byte
                                                // into the low byte tested above.
                                                slot = slot shr 8
                                            }
                                            // A partial group only occurs at lastIndex, so
                                            // reaching one ends the walk.
                                            if (count != 8) {
                                                break
                                            }
                                        }
                                        if (i == lastIndex) {
                                            break
                                        }
                                        i++
                                    }
                                }
                            } else {
                                for (value in values) {
                                    if (value !is StateRecordHolder || value.hasFlag(1)) {
                                        l.add(value)
                                    }
                                }
                            }
                            compositionImpl.takeAwaiter()
                        } else {
                            null
                        }
                    }
                    (continuation as PendingContinuation?)?.resumeWith(Result.success(Unit))
                    Unit
                }

            }
            // Cases 5, 6, 9, 13, 20 and 21 share this shape. They differ only in receiver type,
            // the stability argument passed to StateCollector and the content body passed to
            // ScreenHost.
            5 -> {
                (receiver as PanelViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, 8).state
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(state, modifier, PanelContent.body, p1, 384, 0)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            6 -> {
                (receiver as PageViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, PageViewModel.stability).state
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(state, modifier, PageContent.body, p1, 384, 0)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            7 -> {
                (receiver as FlowCollectorGuard).let { function ->
                    var count = p1 as Int
                    val element = p2 as CoroutineContext.Element
                    val key = element.key
                    // collectContext holds the element recorded under the same key, and the
                    // current element is compared against it.
                    val stateFlowValue = function.collectContext[key]
                    if (key === JobKeys.key) {
                        val expected = stateFlowValue as JobHandle?
                        var current: JobHandle? = element as JobHandle
                        var job: JobHandle? = null
                        // Climb through scoped coroutines until the expected job or a non-scoped job is found
                        while (current != null) {
                            if (current === expected || current !is ScopedJob) {
                                job = current
                                break
                            }
                            // The parent link is read with a volatile Unsafe load at
                            // ParentOffsets.parentHandle. A null link ends the climb and leaves
                            // job null.
                            val link = UnsafeAccess.unsafe.getObjectVolatile(current, ParentOffsets.parentHandle) as ParentLink?
                            current = link?.parent
                        }
                        // check throws IllegalStateException with this message whenever the job
                        // found differs from expected. A null expected passes only if the climb
                        // also ends with job null.
                        check(job === expected) {
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $job, expected child of $expected.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        }
                        // A Job adds to the count only when one was recorded in collectContext.
                        if (expected != null) count++
                    } else if (element !== stateFlowValue) {
                        // A mismatch on any other key forces the count to Int.MIN_VALUE, and later
                        // increments keep it negative. For example, one mismatch followed by two
                        // matches gives Int.MIN_VALUE + 2.
                        count = Int.MIN_VALUE
                    } else {
                        count++
                    }
                    count
                }

            }
            8 -> {
                (receiver as GestureNode).let { viewModel ->
                    val x = p1 as Float
                    val y = p2 as Float
                    // The gesture update runs in a coroutine launched on the node's scope. The
                    // call returns true at once and does not wait for that coroutine.
                    ScopeLauncher.launch(viewModel.coroutineScope(), null, GestureUpdateTask(viewModel, x, y, null), 3)
                    true
                }
            }
            9 -> {
                (receiver as SheetViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, 8).state
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(state, modifier, SheetContent.body, p1, 384, 0)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            10 -> {
                (receiver as Ref.LongRef).let { intSize ->
                    val change = p1 as InputChange
                    val delta = p2 as OffsetDelta
                    // The change is consumed before the delta is stored. The LongRef keeps only
                    // the latest packed delta, overwriting any earlier one.
                    change.consume()
                    intSize.element = delta.packedValue
                    Unit
                }
            }
            11 -> {
                (receiver as LaunchHost).let { factory ->
                    val scope = p1 as LaunchScope
                    val context = p2 as Context
                    val (requestPermission, settings) =
                            factory.currentPair() ?: Pair(null, null)
                    LaunchHelper.launch(
                            scope,
                            context,
                            false,
                            requestPermission as LaunchRequest?,
                            settings as LaunchResult?,
                            factory.options,
                            ContextCallback(17, factory, context)
                    )
                    Unit
                }
            }
            12 -> {
                (receiver as NodeCoordinates).let { interaction2 ->
                    val bounds = p1 as SemanticsEntry
                    val interaction = p2 as SemanticsEntry
                    // Either entry may lack coordinates; that entry's rectangle is then all zeros
                    // at the origin.
                    val first = bounds.coordinates()
                    val second = interaction.coordinates()

                    // Edges of both entries relative to the receiver; absent coordinates count as zero
                    var left1 = 0f
                    var top1 = 0f
                    var right1 = 0f
                    var bottom1 = 0f
                    if (first != null) {
                        val position = interaction2.localPositionOf(first, 0L)
                        // localPositionOf returns a packed Long: the high 32 bits hold the bits of
                        // the x Float and the low 32 bits hold the y Float. size() packs width in
                        // the high half and height in the low half as Ints.
                        left1 = Float.fromBits((position shr 32).toInt())
                        top1 = Float.fromBits((position and 0xffffffffL).toInt())
                        right1 = left1 + (first.size() shr 32).toInt()
                        bottom1 = top1 + (first.size() and 0xffffffffL).toInt()
                    }
                    var left2 = 0f
                    var top2 = 0f
                    var right2 = 0f
                    var bottom2 = 0f
                    if (second != null) {
                        val position = interaction2.localPositionOf(second, 0L)
                        left2 = Float.fromBits((position shr 32).toInt())
                        top2 = Float.fromBits((position and 0xffffffffL).toInt())
                        right2 = left2 + (second.size() shr 32).toInt()
                        bottom2 = top2 + (second.size() and 0xffffffffL).toInt()
                    }

                    // heightCompare and widthCompare are the first entry's height and width;
                    // middleHeight and middleWidth are the second entry's.
                    val heightCompare = bottom1 - top1
                    val widthCompare = right1 - left1
                    val middleHeight = bottom2 - top2
                    val middleWidth = right2 - left2

                    // Overlaps are clamped at 0, so rectangles that do not meet give 0 rather than
                    // a negative length.
                    val verticalIntersection = maxOf(0f, minOf(bottom1, bottom2) - maxOf(top1, top2))
                    val horizontalIntersection = maxOf(0f, minOf(right1, right2) - maxOf(left1, left2))

                    // Entries sharing a row but not a column are ordered by left edge, all others by top edge
                    if ((verticalIntersection >= heightCompare * 0.5f ||
                                verticalIntersection >= middleHeight * 0.5f) &&
                            horizontalIntersection < widthCompare * 0.5f &&
                            horizontalIntersection < middleWidth * 0.5f
                    ) {
                        // Example: first at (0, 0) sized 100x40 and second at (120, 10) sized
                        // 100x40. The vertical overlap of 30 is at least half of 40, and the
                        // horizontal overlap of 0 is under half of 100 for both, so left edges
                        // decide and the result is -1.
                        compareValues(left1, left2)
                    } else {
                        // Entries that overlap by half in both directions, or by less than half of
                        // either height vertically, fall back to top edges; equal tops give 0.
                        compareValues(top1, top2)
                    }
                }

            }
            13 -> {
                (receiver as SectionViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, 8).state
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(state, modifier, SectionContent.body, p1, 384, 0)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            14 -> {
                (receiver as ChangeWatcher).let { holder ->
                    val location = p1 as Set<Any?>
                    var continuation: SignalChannel? = null
                    synchronized(holder.lock) {
                        val tracked = holder.trackedSet
                        // With no tracked set, only the single trackedObject is checked against
                        // the changes.
                        if (tracked == null) {
                            if (location.contains(holder.trackedObject)) {
                                continuation = holder.signal
                            }
                        } else {
                            // Same packed hash set walk: stop at the first tracked element found in the changes
                            val elements = tracked.elements
                            val metadata = tracked.metadata
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                scan@ while (true) {
                                    var slot = metadata[i]
                                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // The scan stops at the first tracked element found
                                            // among the changes, because one hit is enough to
                                            // signal.
                                            if ((slot and 0xffL) < 128L && location.contains(elements[(i shl 3) + j])) {
                                                continuation = holder.signal
                                                break@scan
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                    }
                    // offer is called outside holder.lock, and only when a match was found.
                    continuation?.offer(Unit)
                    Unit
                }
            }
            15 -> {
                (receiver as ApplyObserver).let { stateFlowImpl ->
                    val values = p1 as Set<*>
                    // pendingChanges holds null, a single Set, or a List of Sets. The first batch
                    // is stored as is, a second turns it into a two-element list, and later ones
                    // append; for example, S1, then S2, then S3 becomes [S1, S2, S3].
                    val pending = stateFlowImpl.pendingChanges
                    retry@ while (true) {
                        val state = pending.get()
                        val merged: Collection<*> = when (state) {
                            null -> values
                            is Set<*> -> listOf(state, values)
                            is List<*> -> state + listOf(values)
                            else -> {
                                // Any other stored value is reported through RuntimeErrors.fail
                                // with this message. If control returns, Unreachable.fail follows
                                // and the case returns null.
                                RuntimeErrors.fail("Unexpected notification")
                                Unreachable.fail()
                                return null
                            }
                        }
                        // Keep trying the swap while the stored value is unchanged, start over once it changes
                        while (!pending.compareAndSet(state, merged)) {
                            // merged was built from the old state, so once the stored value
                            // changes it must be re-read and merged again; reusing the stale merge
                            // would drop a batch stored in between.
                            if (pending.get() !== state) {
                                continue@retry
                            }
                        }
                        break
                    }
                    // An ObserverTask goes to the scheduler only when tryScheduleSend returns
                    // true; otherwise the batch stays in pendingChanges.
                    if (stateFlowImpl.tryScheduleSend()) {
                        stateFlowImpl.scheduler.invoke(ObserverTask(stateFlowImpl, 26))
                    }
                    Unit
                }
            }
            16 -> {
                (receiver as LabelHolder).let { pipeline ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(1 and v, (v and 3) != 2)) {
                        // Only the item's title text is drawn; every other TextRenderer argument
                        // is passed as null, zero or false.
                        val urlString = pipeline.item.title.text
                        TextRenderer.draw(
                                urlString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                p1, 0, 0, 262142
                        )
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            17 -> {
                (receiver as TextClassification).let { entity ->
                    p1 as ComposeContext
                    // The label is read between startGroup and endGroup with a fixed key. A null
                    // label yields the string "null".
                    p1.startGroup(950061013)
                    val result = entity.label?.toString() ?: "null"
                    p1.endGroup(false)
                    result
                }
            }
            18 -> {
                (receiver as RemoteAction).let { action ->
                    val composer = p1 as ComposeContext
                    composer.startGroup(-1376593684)
                    // The action title is converted with toString between a matching startGroup
                    // and endGroup.
                    val result = action.title.toString()
                    composer.endGroup(false)
                    result
                }
            }
            19 -> {
                (receiver as ItemRenderer).let { component ->
                    p1 as ComposeContext
                    // The item renders with changed flags from ChangedFlags.update(1); p2 is
                    // ignored.
                    val itemContent = ChangedFlags.update(1)
                    component.render(itemContent, p1)
                    Unit
                }
            }
            20 -> {
                (receiver as ListingViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, 8).state
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(state, modifier, ListingContent.body, p1, 384, 0)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            21 -> {
                (receiver as OverviewViewModel).let { viewModel ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        val state = StateCollector.collect(viewModel, p1, 8).state
                        val modifier = SizeModifiers.fillMax(ModifierRoot.root)
                        ScreenHost.render(state, modifier, OverviewContent.body, p1, 384, 0)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            22 -> {

                (receiver as RangeSliderState).let { state ->
                    var uiRadius = p1 as Float
                    var lastPos = p2 as Float

                    // The upper bound is read from maxValueState as any Number and converted
                    // through Double to Float.
                    val selectionMaxBounds = (state.maxValueState.value as Number).toDouble().toFloat()
                    // Example with bound 100 and maxSpan 30: start 20 and end 90 give a span of
                    // 70, which exceeds 30, so end becomes 50. A start of -5 clamps to 0.
                    uiRadius = uiRadius.coerceIn(0f, selectionMaxBounds)
                    lastPos = lastPos.coerceIn(0f, selectionMaxBounds)
                    if (lastPos - uiRadius > state.maxSpan) {
                        lastPos = uiRadius + state.maxSpan
                    }

                    if (lastPos > selectionMaxBounds) {
                        lastPos = selectionMaxBounds
                    }

                    // notifyChange runs only after both startValue and endValue have been written.
                    state.startValue.set(null, uiRadius)
                    state.endValue.set(null, lastPos)
                    state.notifyChange()

                    Unit
                }
            }
            23 -> {
                (receiver as ScreenState).let { adapter ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        // The whole ScreenState is passed as ScreenHost's first argument, with no
                        // modifier and no content.
                        ScreenHost.render(adapter, null, null, p1, 6, 6)
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            24 -> {
                (receiver as PickerModel).let { recorder ->
                    p1 as ComposeContext
                    val v = p2 as Int
                    if (p1.shouldRun(v and 1, (v and 3) != 2)) {
                        // Same remembered-callback pattern as case 3, here storing a PickerAction
                        // built from the recorder.
                        val invalid = p1.changedInstance(recorder)
                        var invokedValue = p1.rememberedValue()
                        if (invalid || invokedValue == RememberSentinel.empty) {
                            invokedValue = PickerAction(recorder, 4)
                            p1.updateRememberedValue(invokedValue)
                        }
                        ClickableHost.button(
                            (invokedValue as () -> Unit),
                            null,
                            false,
                            null,
                            null,
                            null,
                            SharedContent.actionButton,
                            p1,
                            805306368,
                            510
                        )
                    } else {
                        p1.skipToGroupEnd()
                    }
                    Unit
                }
            }
            25 -> {
                (receiver as HorizontalAligner).let { alignment ->
                    val parentSize = p1 as IntSizeValue
                    val direction = p2 as Direction
                    // The width in the high 32 bits of parentSize is aligned from 0, and the
                    // result is shifted into the x half with y left at zero. For example, width
                    // 200 aligned to 50 gives 50 shl 32.
                    IntOffsetValue(
                            alignment.align(
                                    0,
                                    (parentSize.packed shr 32).toInt(),
                                    direction
                            ).toLong() shl 32
                    )
                }

            }
            26 -> {
                (receiver as VerticalAligner).let { alignment ->
                    val parentSize = p1 as IntSizeValue
                    // Height comes from the low 32 bits. Masking with 0xffffffffL keeps a negative
                    // result such as -10 from spreading sign bits into the x half, so x stays 0.
                    IntOffsetValue(
                            alignment.align(
                                    0,
                                    (parentSize.packed and 0xffffffffL).toInt()
                            ).toLong() and 0xffffffffL
                    )
                }

            }
            else -> {
                (receiver as TwoAxisAligner).let { alignment ->
                    val parentSize = p1 as IntSizeValue
                    val direction = p2 as Direction
                    // Both axes are aligned in one call on the whole packed size, and the packed
                    // result is used directly as the offset.
                    IntOffsetValue(alignment.align(0L, parentSize.packed, direction))
                }

            }
        }
    }
}
