/*
 * Bundles fourteen-plus unrelated one-argument callbacks into a single Function1, picked by a mode
 * number fixed at construction. Each constructor stores its captured values in the five untyped
 * slots, first through fifth, and invoke casts them back to the types that mode expects. A caller
 * must pair a mode with values of exactly those types, or invoke throws ClassCastException on the
 * first mismatched cast. The branches cover result-launcher and lifecycle-observer registration,
 * radio feed caching, editor semantics, list and grid population, drag tracking, back-stack
 * restoring, episode playback, image transforms and cursor drawing.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import com.valsania.englishradio.views.tabviews.radio.ForYouEpisode
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioSearchViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry
import com.valsania.englishradio.views.tabviews.radio.RadioV2FeedPage
import com.valsania.englishradio.views.tabviews.radio.`RadioV2ScreenKt$RadioV2EpisodeDetail_yBXNGS4$lambda$15$0$$inlined$onDispose$1`
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import com.valsania.englishradio.views.tabviews.radio.`RadioSearchScreenKt$RadioSearchScreen$lambda$4$0$2$0$$inlined$itemsIndexed$default$1`
import com.valsania.englishradio.views.tabviews.radio.`RadioSearchScreenKt$RadioSearchScreen$lambda$4$0$2$0$$inlined$itemsIndexed$default$2`
import com.valsania.englishradio.views.tabviews.radio.`RadioSearchScreenKt$RadioSearchScreen$lambda$4$0$2$0$$inlined$itemsIndexed$default$3`
import com.valsania.englishradio.views.tabviews.radio.SearchLoadingItem
import com.valsania.englishradio.views.tabviews.radio.SearchStatusItem
import com.valsania.englishradio.views.tabviews.radio.openPick
import com.valsania.englishradio.views.tabviews.radio.toMediaItem
import kotlin.jvm.internal.Ref

/**
 * Holds a mode and five captured values. invoke dispatches on the mode and returns either Unit, a
 * disposer object or a Boolean, depending on the branch.
 */
class RadioActionFunction : Function1<Any?, Any?> {
    /**
     * Selects the branch of invoke. Values 0 to 13 each have their own branch, and every other
     * value falls through to the grid branch.
     */
    val mode: Int
    /**
     * The five slots have no fixed meaning of their own. Each mode reads them as its own types,
     * and some constructors fill them in a different order from their parameters.
     */
    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        episode: RssPodcast?,
        viewModel: ForYouViewModel?,
        pick: ForYouPick?,
        radioViewModel: RadioV2ViewModel?,
        primaryState: MutableValueHolder?,
        secondaryState: MutableValueHolder?
    ) {
        // Episode playback mode. The episode, the pick, the radio model and both states are read
        // back by branch 10.
        this.mode = 10
        this.first = episode
        this.second = pick
        this.third = radioViewModel
        this.fifth = primaryState
        this.fourth = secondaryState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts the slots it needs before doing any work, so a wrong slot type fails
        // before any side effect.
        return when (this.mode) {
            0 -> {
                val holder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fourth as ResultContract
                val callbackState = fifth as MutableValueHolder
                // The registration is kept on the holder so that the returned disposer can reach
                // it later.
                holder.registration = registry.register(key, contract, ResultCallback(callbackState, 0))
                // Returned to the caller, who disposes it when the registration should end.
                LauncherDisposer(holder, 0)
            }
            1 -> {
                val feedCache = first as FeedCache
                val key = third as String?
                val state = second as FeedState
                val rssId = fourth as String?
                val label = fifth as String?
                val page = p1 as RadioV2FeedPage
                // Keeps only the page's episodes whose rssId equals the captured one. A null rssId
                // matches only episodes whose rssId is also null.
                val matching = ArrayList<Any?>()
                for (item in page.episodes as Iterable<*>) {
                    if ((item as ForYouEpisode).rssId == rssId) {
                        matching.add(item)
                    }
                }
                // Episodes that toMediaItem cannot convert come back as null and are dropped here.
                val mediaItems = ArrayList<RssPodcast>()
                for (item in matching) {
                    val media = toMediaItem(item as ForYouEpisode, label)
                    if (media != null) {
                        mediaItems.add(media)
                    }
                }
                // MPEG4 items are excluded, so only the other formats reach the cache and the
                // listeners.
                val playable = ArrayList<RssPodcast>()
                for (media in mediaItems) {
                    if (media.mimeType != MediaFormat.MPEG4) {
                        playable.add(media)
                    }
                }
                // Caps the result at the first 100 entries in page order. For example, 150
                // playable items become 100, and 40 stay 40.
                val limited = playable.take(100)
                // The cache entry records the page cursor and the current time beside the items,
                // under the captured key, which may be null.
                feedCache.cache.put(key, RadioCacheEntry(limited, page.cursor, System.currentTimeMillis()))
                // Emits after caching, so a listener that reads the cache on this emission sees
                // the same list.
                state.emit(RadioLoadResult(limited, page.cursor))
                Unit
            }
            2 -> {
                val value = first as EditorValue
                val holder = second as NodeHolder
                val mapping = third as TextMapping
                val textState = fourth as TextState
                val onValueChange = fifth as Function1<Any?, Any?>
                // Copies the captured editor value, mapping, state and change callback onto the
                // semantics receiver that is passed in.
                val semantics = p1 as EditorSemantics
                val node = holder.node
                semantics.value = value
                semantics.mapping = mapping
                semantics.state = textState
                semantics.onValueChange = onValueChange
                // Density, direction and input config all come from the current node. Each is null
                // when the holder has no node.
                semantics.density = node?.density
                semantics.direction = node?.direction
                semantics.config = if (node != null) LocalReader.current(node, Locals.inputConfig) as InputConfig else null
                Unit
            }
            3 -> {
                val itemsState = first as ValueHolder
                val actions = second as ListItemActions
                val fifthState = fifth as MutableValueHolder
                val thirdState = third as MutableValueHolder
                val fourthState = fourth as MutableValueHolder
                val scope = p1 as LazyScope
                // The list is read from the state at call time, so each invocation renders the
                // latest value.
                val items = itemsState.value as List<Any?>
                val keySelector = KeySelector(16, 0.toByte())
                val size = items.size
                // Keys and content types are both built from the same list instance, so their
                // indexes line up with the size passed to items.
                val keys = ItemKeys(8, keySelector, items)
                val types = ItemTypes(8, items)
                val content = ListItemContent(items, actions, fifthState, thirdState, fourthState, 1)
                // Registers one lazy item per list entry, with its key, content type and
                // composable content.
                scope.items(size, keys, types, ComposableBlock(content, true, 2039820996))
                Unit
            }
            4 -> {
                val uriState = fifth as MutableValueHolder
                val context = first as Context
                val target = second as CaptureTarget
                val thirdState = third as MutableValueHolder
                val fourthState = fourth as MutableValueHolder
                // The Boolean argument gates the whole branch. Nothing happens on false, or when
                // no Uri is stored.
                if (p1 as Boolean) {
                    val uri = uriState.value as Uri?
                    if (uri != null) {
                        // Receives the stored Uri together with the context, the target and both
                        // states.
                        CaptureActions.onCaptured(context, target, thirdState, fourthState, uri)
                    }
                }
                Unit
            }
            5 -> {
                val onOpen = first as Function1<Any?, Any?>
                val entry = second as RadioV2Entry
                val scope = third as LaunchScope
                val fifthState = fifth as MutableValueHolder
                val fourthState = fourth as MutableValueHolder
                val source = p1 as PickSource
                // When the source yields no pick, the call is silently ignored.
                val pick = ForYouState.pickFrom(source)
                if (pick != null) {
                    // The trailing true and the null argument are passed unchanged to openPick.
                    // The captured callback is also handed on.
                    openPick(scope, fifthState, fourthState, pick, entry, null, onOpen, true)
                }
                Unit
            }
            6 -> {
                val owner = first as LifecycleHost
                val preferences = second as SharedPreferences
                val fifthState = fifth as MutableValueHolder
                val thirdState = third as MutableValueHolder
                val fourthState = fourth as MutableValueHolder
                // The observer shares the preferences and the three states, so lifecycle events
                // can update them.
                val observer = PreferencesObserver(1, preferences, fifthState, thirdState, fourthState)
                owner.lifecycle.addObserver(observer)
                // The returned disposer holds both the owner and the observer so that it can
                // detach the observer later.
                ObserverDisposer(5, owner, observer)
            }
            7 -> {
                val node = first as DragGestureNode
                val total = second as Ref.ObjectRef<DragEvent>
                val delta = third as Ref.FloatRef
                val converter = fourth as AxisConverter
                val moved = fifth as Ref.BooleanRef
                val previous = p1 as Float
                // Takes at most one pending event per call. The returned Boolean tells the caller
                // whether one was consumed, so a loop can drain the queue.
                val event = DragGestureNode.nextDragEvent(node.pendingEvents)
                if (event != null) {
                    val tracker = node.velocityTracker as VelocityTracker2D
                    val time = event.time
                    val position = event.position
                    // The position packs x in the high and y in the low 32 bits.
                    (tracker.xTracker as AxisVelocityTracker).addSample(Float.fromBits((position shr 32).toInt()), time)
                    (tracker.yTracker as AxisVelocityTracker).addSample(Float.fromBits((position and 0xffffffffL).toInt()), time)
                    // Accumulates the event into the running total shared through the ObjectRef,
                    // so successive calls build one total drag.
                    val sum = total.element.add(event)
                    total.element = sum
                    // Projects the accumulated position onto the converter's axis and stores it as
                    // the scalar drag value.
                    delta.element = converter.toAxisValue(converter.project(sum.position))
                    // Marks movement only when the new axis value differs from the argument's
                    // previous value, as judged by FloatChecks.isZero.
                    moved.element = !FloatChecks.isZero(delta.element - previous)
                }
                event != null
            }
            8 -> {
                val restored = first as Ref.BooleanRef
                val entries = second as ArrayList<Any?>
                val nextIndex = third as Ref.IntRef
                val handler = fourth as EntryHandler
                val bundle = fifth as Bundle?
                val entry = p1 as BackStackEntry
                // Set on every call, even when the entry is not found in the list.
                restored.element = true
                // Finds the entry by equality. Each call hands over the slice from the shared
                // cursor through the entry, inclusive.
                val indexOf = entries.indexOf(entry)
                val restoredEntries: List<Any?>
                if (indexOf != -1) {
                    val start = nextIndex.element
                    val end = indexOf + 1
                    // For example, with nextIndex at 1 and the entry at index 3, this yields
                    // indexes 1 to 3 and moves the cursor to 4. The entry must not come before
                    // nextIndex, or subList throws.
                    restoredEntries = entries.subList(start, end)
                    nextIndex.element = end
                } else {
                    // An unknown entry yields an empty slice and leaves the cursor where it was.
                    restoredEntries = emptyList()
                }
                handler.onEntry(entry.destination, bundle, entry, restoredEntries)
                Unit
            }
            9 -> {
                val model = first as RadioSearchViewModel
                val onSelect = second as Function1<Any?, Any?>
                val listState = third as SearchListState
                val entry = fourth as BackStackEntry
                val queryState = fifth as ValueHolder
                val scope = p1 as LazyScope
                // Adds one item per search result, then at most one trailing status row.
                val list = model.results
                val keyProvider = KeyProvider(19)
                val size = list.size
                val keys = `RadioSearchScreenKt$RadioSearchScreen$lambda$4$0$2$0$$inlined$itemsIndexed$default$1`(keyProvider, list)
                val types = `RadioSearchScreenKt$RadioSearchScreen$lambda$4$0$2$0$$inlined$itemsIndexed$default$2`(list)
                val content = `RadioSearchScreenKt$RadioSearchScreen$lambda$4$0$2$0$$inlined$itemsIndexed$default$3`(list, onSelect, listState, entry, model)
                scope.items(size, keys, types, ComposableBlock(content, true, 2039820996))
                // An error row takes precedence. The loading row appears only when there is no
                // error message.
                if (model.errorMessage != null) {
                    val status = SearchStatusItem(model, 1)
                    LazyScope.item(scope, null, ComposableBlock(status, true, -1147201308), 3)
                } else if (model.isLoadingMore) {
                    val loading = SearchLoadingItem(model, queryState)
                    LazyScope.item(scope, null, ComposableBlock(loading, true, 514800589), 3)
                }
                Unit
            }
            10 -> {
                val episode = first as RssPodcast?
                val pick = second as ForYouPick
                val model = third as RadioV2ViewModel
                val fifthState = fifth as MutableValueHolder
                val fourthState = fourth as MutableValueHolder
                // Stays null when playback starts directly, so the returned disposer then wraps a
                // null handle.
                var handle: LoadHandle? = null
                val rssId: String? = episode?.rssID
                // A non-blank rssID can only exist when the episode is non-null, so requireNotNull
                // cannot fail in the first branch.
                if (rssId != null && !rssId.isBlank()) {
                    model.playPick(pick, requireNotNull(episode))
                } else {
                    // Without a usable rssID the pick is loaded first. The callback receives the
                    // pick, the model and both states for when loading finishes.
                    handle = ForYouViewModel.loadPick(pick, PickLoadedCallback(19, pick, model, fifthState, fourthState))
                }
                // Returned as the disposer, so that disposal can reach the pending load handle.
                `RadioV2ScreenKt$RadioV2EpisodeDetail_yBXNGS4$lambda$15$0$$inlined$onDispose$1`(handle)
            }
            11 -> {
                val bitmap = first as Bitmap
                val width = second as ContainerWidth
                val scale = third as FloatCell
                val offsetX = fourth as FloatCell
                val offsetY = fifth as FloatCell
                val layer = p1 as LayerScope
                // Multiplies the user scale by the bitmap's fit factor for the container width.
                // For example, a user scale of 2 with a fit of 0.5 gives 1 on both axes.
                val fit = BitmapScaling.fitScale(bitmap, width.floatValue)
                layer.scaleX = scale.floatValue * fit
                layer.scaleY = scale.floatValue * fit
                layer.translationX = offsetX.floatValue
                layer.translationY = offsetY.floatValue
                Unit
            }
            12 -> {
                val animation = first as CursorAnimation
                val translator = second as OffsetTranslator
                val value = third as EditorValue
                val editorState = fourth as EditorState
                val brush = fifth as CursorBrush
                val drawScope = p1 as CursorDrawScope
                // Draws the underlying content first, so the cursor line is painted over it.
                drawScope.drawContent()
                val canvasScope = drawScope.canvasScope
                // A fully transparent cursor skips all measuring and drawing.
                val alpha = (animation.alphaState as FloatCell).floatValue
                if (alpha != 0.0f) {
                    val selection = value.selection
                    // Maps the high 32 bits of the selection through the offset translator before
                    // looking up the cursor rectangle.
                    val offset = translator.toTransformed((selection shr 32).toInt())
                    val layout = editorState.layoutResult?.layout
                    val bounds = if (layout != null) {
                        layout.cursorRect(offset)
                    } else {
                        // With no layout yet, the line collapses to the origin, then gets clamped
                        // into the canvas.
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The line is 2 dp floored to whole pixels, never thinner than 1. At density
                    // 1.5 that is 3 px, and at density 1 it is 2 px.
                    val strokeWidth = Math.floor(drawScope.toPx(2.0f).toDouble()).toFloat().coerceAtLeast(1.0f)
                    val left = bounds.left
                    val halfWidth = strokeWidth / 2.0f
                    // Keeps the whole stroke inside the canvas width. For example, a left edge of
                    // 0 with a 3 px stroke gives 1.5, the smallest allowed centre.
                    val clampedX = (left + halfWidth)
                        .coerceAtMost(Float.fromBits((canvasScope.size shr 32).toInt()) - halfWidth)
                        .coerceAtLeast(halfWidth)
                    // Snap the line to the pixel grid so odd widths stay sharp.
                    val x = if (strokeWidth.toInt() % 2 == 1) {
                        Math.floor(clampedX.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    val top = bounds.top
                    // Packs x with top, and x with bottom, into Longs in the same high/low layout
                    // as the drag position.
                    val start = (x.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = bounds.bottom
                    val end = (x.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.drawParams.canvas
                    // The paint is created once per canvas scope and reused. Each property below
                    // is written only when it differs, which avoids redundant native calls.
                    var paint = canvasScope.strokePaint
                    if (paint == null) {
                        paint = PaintFactory.createPaint()
                        paint.setStyle(1)
                        canvasScope.strokePaint = paint
                    }
                    val nativePaint = paint.nativePaint as Paint
                    // The brush sets the colour from the animated alpha and the canvas size before
                    // the fixed stroke settings are enforced.
                    brush.applyTo(alpha, canvasScope.size, paint)
                    if (paint.colorFilter != null) {
                        paint.setColorFilter(null)
                    }
                    if (paint.blendMode != 3) {
                        paint.setBlendMode(3)
                    }
                    if (nativePaint.strokeWidth != strokeWidth) {
                        paint.setStrokeWidth(strokeWidth)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        nativePaint.strokeMiter = 4.0f
                    }
                    if (paint.getStrokeCap() != 0) {
                        paint.setStrokeCap(0)
                    }
                    if (paint.getStrokeJoin() != 0) {
                        paint.setStrokeJoin(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.setFilterQuality(1)
                    }
                    // Draws a single vertical line at the snapped x, from the cursor's top to its
                    // bottom.
                    canvas.drawLine(start, end, paint)
                }
                Unit
            }
            13 -> {
                val browseState = first as BrowseState<Any?>
                val navigator = second as RadioNavigator
                val category = third as String?
                val entry = fourth as BackStackEntry
                val selectionState = fifth as MutableValueHolder
                val selected = p1 as String
                // In pick mode the choice is stored and the picker is shown, and no navigation
                // happens.
                if (browseState.isPickMode) {
                    selectionState.value = selected
                    browseState.pickerShown.updateState(null, true)
                } else {
                    // Outside pick mode, navigates using the captured category and entry, with the
                    // browse source label.
                    navigator.open(category, selected, entry, "browse")
                }
                Unit
            }
            else -> {
                // Handles every mode other than 0 to 13, so an unexpected mode lands here and
                // fails on the first cast.
                val itemsState = first as ValueHolder
                val actions = second as GridItemActions
                val onClick = third as Function2<Any?, Any?, Any?>
                val fourthState = fourth as ValueHolder
                val fifthState = fifth as ValueHolder
                val scope = p1 as GridScope
                val items = itemsState.value as List<Any?>
                val size = items.size
                val types = ItemTypes(29, items)
                val content = GridItemContent(items, actions, onClick, fourthState, fifthState, itemsState, 3)
                // Grid items get content types but no keys, so the grid keys them by position.
                scope.items(size, null, types, ComposableBlock(content, true, -1942245546))
                Unit
            }
        }
    }

    /**
     * Capture callback constructor. The slot order differs from the parameter order, and branch 4
     * reads them back accordingly.
     */
    constructor(
        target: CaptureTarget,
        uriState: MutableValueHolder,
        thirdState: MutableValueHolder,
        fourthState: MutableValueHolder,
        context: Context
    ) {
        this.mode = 4
        this.fifth = uriState
        this.first = context
        this.second = target
        this.third = thirdState
        this.fourth = fourthState
    }

    /**
     * Feed caching constructor. The key goes to the third slot and the state to the second.
     */
    constructor(feedCache: FeedCache, key: String?, state: FeedState, rssId: String?, label: String?) {
        this.mode = 1
        this.first = feedCache
        this.third = key
        this.second = state
        this.fourth = rssId
        this.fifth = label
    }

    /**
     * The caller supplies the mode, so the stored values must match that mode's casts.
     */
    constructor(
        target: Any?,
        source: Any?,
        fifthState: MutableValueHolder?,
        thirdState: MutableValueHolder?,
        fourthState: MutableValueHolder?,
        mode: Int
    ) {
        this.mode = mode
        this.first = target
        this.second = source
        this.fifth = fifthState
        this.third = thirdState
        this.fourth = fourthState
    }

    /**
     * Fully generic. The slots are stored in argument order, with the mode chosen by the caller.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Pick opening constructor for branch 5.
     */
    constructor(
        onOpen: Function1<*, *>,
        entry: RadioV2Entry,
        scope: LaunchScope,
        fifthState: MutableValueHolder,
        fourthState: MutableValueHolder
    ) {
        this.mode = 5
        this.first = onOpen
        this.second = entry
        this.third = scope
        this.fifth = fifthState
        this.fourth = fourthState
    }
}
