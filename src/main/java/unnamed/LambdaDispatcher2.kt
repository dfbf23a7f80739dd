/*
 * Runs one of twenty bodies, chosen by the branch number fixed at construction, against four
 * captured values and the call argument. Each branch casts captured0 to captured3 and the argument
 * back to the types it expects. The branch number and the order of the captured values must
 * therefore match what the caller built, or invoke fails with a ClassCastException. Most branches
 * return Unit, but branches 4 and 14 return the result of their last call. The secondary
 * constructors fix the branch number and place their parameters into the captured slots.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.valsania.englishradio.R
import com.valsania.englishradio.views.tabviews.radio.ForYouEpisode
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.`ProductListScreenKt$ProductListScreen$lambda$3$2$0$0$$inlined$itemsIndexed$default$2`
import com.valsania.englishradio.views.tabviews.radio.`ProductListScreenKt$ProductListScreen$lambda$3$2$0$0$$inlined$itemsIndexed$default$3`
import com.valsania.englishradio.views.tabviews.radio.ProductListViewModel
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import com.valsania.englishradio.views.tabviews.radio.toMediaItem
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Single-argument function whose body is chosen by [branch]; the values it works on are
 * held in [captured0] to [captured3].
 */
class LambdaDispatcher2(
    @JvmField val branch: Int,
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
) : (Any?) -> Any? {

    /**
     * Builds branch 13: sizes, counter, items and state fill captured0 to captured3 in that order,
     * and the Int parameter is not stored anywhere.
     */
    constructor(sizes: ArrayList<*>?, counter: Ref.IntRef, items: List<*>, ignored: Int, state: kf4) :
        this(13, sizes, counter, items, state)

    /**
     * Builds branch 17 with an order that differs from the parameter list. Navigator, destination
     * and args fill captured0 to captured2, and handled goes last into captured3, which is where
     * branch 17 reads it.
     */
    constructor(handled: Ref.BooleanRef, navigator: am5, destination: im5, args: Bundle?) :
        this(17, navigator, destination, args, handled)

    /**
     * The else arm takes every branch value not listed, including any number outside 0 to 19, so
     * it is not tied to a single case.
     */
    override fun invoke(arg: Any?): Any? {
        return when (branch) {
            // Reads the scope's current value and passes it through animatable.b; this runs after
            // y08.i has been given the scope and animatable.c. If the result differs, it writes
            // the new value into both animatable.c.b and state.b, notifies onUpdate, calls
            // scope.a() and sets clamped to true, so the holder of that ref can tell the run
            // stopped on a changed value. Otherwise only onUpdate runs.
            0 -> {
                val animatable = captured0 as xl
                val state = captured1 as jn
                val onUpdate = captured2 as Function1<Any?, Any?>?
                val clamped = captured3 as Ref.BooleanRef
                val scope = arg as hn
                y08.i(scope, animatable.c)
                val valueState = scope.e_2 as MutableState<Any?>
                val bounded = animatable.b(valueState.value)
                // The comparison uses equals, so a result equal to the current value counts as
                // unchanged even when it is a different object.
                if (bounded != valueState.value) {
                    (animatable.c.b as MutableState<Any?>).value = bounded
                    (state.b as MutableState<Any?>).value = bounded
                    // onUpdate is nullable, so with no callback the state writes and scope.a()
                    // still happen.
                    onUpdate?.invoke(animatable)
                    scope.a()
                    clamped.element = true
                } else {
                    onUpdate?.invoke(animatable)
                }
                Unit
            }

            // Reads the list from itemsState once, so the count, key function, content-type
            // function and item content given to scope.f all work on the same snapshot.
            1 -> {
                val itemsState: State<Any?> = captured0 as MutableState<Any?>
                val first = captured1 as q71
                val second = captured2 as eh0
                val third = captured3 as State<Any?>
                val scope = arg as ei4
                val items = itemsState.value as List<*>
                val keyFactory = y5(20)
                val size = items.size
                val key = xw(3, keyFactory, items)
                val contentType = yw(3, items)
                val content = df0(items, first, second, third, 1)
                scope.f(size, key, contentType, ComposableLambda(content, true, 802480018))
                Unit
            }

            // Collects (String, ew3) pairs from the view model's items and finds the first pair
            // whose String equals item.a. Only on a match does it build tw0 from that index and
            // every pair's ew3, in the same order. Example: pairs keyed a, b, c with item.a == "b"
            // give index 1 and a queue of all three.
            2 -> {
                val viewModel = captured0 as ItemsViewModel
                val screenState = captured1 as gy4
                val navigator = captured2 as pu8
                val entry = captured3 as NavBackStackEntry
                val item: hb0 = arg as uw0
                val entries = viewModel.items.asSequence()
                    .filter(zl0(12) as (Any?) -> Boolean)
                    .mapNotNull(zl0(13) as (Any?) -> Any?)
                    .toList()
                var playlist: tw0? = null
                // An empty pair list, or no matching key, leaves playlist null, so the state
                // update and the navigation below are both skipped.
                if (entries.isNotEmpty()) {
                    var index = -1
                    var position = 0
                    for (pair in entries) {
                        if ((pair as Pair<*, *>).component1() as String == item.a) {
                            index = position
                            break
                        }
                        position++
                    }
                    if (index >= 0) {
                        val queue = ArrayList<ew3>(entries.size)
                        for (pair in entries) {
                            queue.add((pair as Pair<*, *>).second as ew3)
                        }
                        playlist = tw0(index, queue)
                    }
                }
                // Order kept: queueState.a() first, then b is set, then the index is passed, and
                // only after the queue state is filled does navigator.h(entry) run.
                if (playlist != null) {
                    val queueState = screenState.j
                    queueState.a()
                    queueState.b = playlist.b
                    queueState.b(playlist.a)
                    navigator.h(entry)
                }
                Unit
            }

            // Handles a microphone permission result. A message or initialization happens only
            // while requested is true, so a result with no pending request changes nothing except
            // clearing the flag. If permission is granted and the recorder's initialize returns
            // false, an error message is shown; if it is denied, the permission message is shown.
            // requested is reset on every path.
            3 -> {
                val recorder = captured0 as MicRecorder
                val context = captured1 as Context
                val viewModel: BaseViewModel = captured2 as ItemsViewModel
                val requested = captured3 as MutableState<Any?>
                val granted = arg as Boolean
                if (granted && requested.value as Boolean) {
                    if (!recorder.initialize(context)) {
                        val message = context.getString(R.string.text_failed_to_initialize_mic)
                        viewModel.showMessage(message)
                    }
                } else if (!granted && requested.value as Boolean) {
                    val message = context.getString(R.string.text_permission_record)
                    viewModel.showMessage(message)
                }
                requested.value = false
                Unit
            }

            // Registers only when owner.b() is true. The steps are: build a callback from owner.d,
            // owner.v and an empty holder; register it with target, source and owner.w through
            // registry.a; then store the resulting p88 in registry.b, the holder and owner.e_2.
            // The holder is filled after the callback is made, so the callback can reach its own
            // registration. ij(1) is returned either way, and arg is not used.
            4 -> {
                val owner = captured0 as tj4
                val registry = captured1 as m88
                val target = captured2 as d88
                val source = captured3 as ww3
                if (owner.b()) {
                    val first = owner.d
                    val second = owner.v
                    val third = owner.w
                    val holder = Ref.ObjectRef<Any?>()
                    val callback = fw7(4, first, second, holder)
                    val handler = registry.a
                    handler.a(target, source, callback, third)
                    val registration = p88(registry, handler)
                    registry.b.set(registration)
                    holder.element = registration
                    owner.e_2 = registration
                }
                ij(1)
            }

            // Hides the view through visible, clears screenState.f, then navigates to the route
            // passed as arg, with entry.
            5 -> {
                val screenState = captured0 as pj6
                val navigator = captured1 as pu8
                val entry = captured2 as NavBackStackEntry
                val visible = captured3 as MutableState<Any?>
                val route = arg as String
                visible.value = false
                screenState.f = null
                navigator.m(route, entry)
                Unit
            }

            // A null Uri does nothing; otherwise all handling goes to
            // ImagePickHelper.onImagePicked with both state holders.
            6 -> {
                val context = captured0 as Context
                val viewModel = captured1 as ImageViewModel
                val fileState = captured2 as MutableState<Any?>
                val cropState = captured3 as MutableState<Any?>
                val uri = arg as Uri?
                if (uri != null) {
                    ImagePickHelper.onImagePicked(context, viewModel, fileState, cropState, uri)
                }
                Unit
            }

            // Adds one item to the list scope passed as arg, with content built from pick,
            // onClick, state and model.
            7 -> {
                val pick = captured0 as ForYouPick
                val onClick = captured1 as Function0<*>
                val state = captured2 as MutableState<Any?>
                val model = captured3 as ForYouViewModel
                val scope = arg as ei4
                val content = k23(pick, onClick, state, model, 1)
                ei4.e(scope, null, ComposableLambda(content, true, 1698345980), 3)
                Unit
            }

            // Same lookup and queue build as branch 2, but the pairs come from the list held in
            // itemsState, the filter and mapper come from y62, and the result is a yf3.
            8 -> {
                val screenState = captured0 as gy4
                val navigator = captured1 as pu8
                val entry = captured2 as NavBackStackEntry
                val itemsState = captured3 as State<Any?>
                val item: hb0 = arg as pd3
                val entries = (itemsState.value as List<*>).asSequence()
                    .filter(y62(26) as (Any?) -> Boolean)
                    .mapNotNull(y62(27) as (Any?) -> Any?)
                    .toList()
                var playlist: yf3? = null
                if (entries.isNotEmpty()) {
                    var index = -1
                    var position = 0
                    for (pair in entries) {
                        if ((pair as Pair<*, *>).component1() as String == item.a) {
                            index = position
                            break
                        }
                        position++
                    }
                    if (index >= 0) {
                        val queue = ArrayList<ew3>(entries.size)
                        for (pair in entries) {
                            queue.add((pair as Pair<*, *>).second as ew3)
                        }
                        playlist = yf3(index, queue)
                    }
                }
                if (playlist != null) {
                    val queueState = screenState.j
                    queueState.a()
                    queueState.b = playlist.b
                    queueState.b(playlist.a)
                    navigator.h(entry)
                }
                Unit
            }

            // An empty list adds one item keyed "empty" with fv0.w as its content, so the scope
            // always receives at least one item. A non-empty list adds one keyed item per element,
            // built with the selection set and both callbacks.
            9 -> {
                val items = captured0 as List<*>
                val selected = captured1 as Set<*>
                val onSelect = captured2 as Function1<*, *>
                val onOpen = captured3 as Function1<*, *>
                val scope = arg as ei4
                if (items.isEmpty()) {
                    ei4.e(scope, "empty", fv0.w, 2)
                } else {
                    val keyFactory = u91(29, 0.toByte())
                    val size = items.size
                    val key = xw(20, keyFactory, items)
                    val contentType = yw(18, items)
                    val content = df0(items, selected, onSelect, onOpen, 2)
                    scope.f(size, key, contentType, ComposableLambda(content, true, 2039820996))
                }
                Unit
            }

            // Same permission handling as branch 3; only the view model that shows the messages
            // differs.
            10 -> {
                val recorder = captured0 as MicRecorder
                val context = captured1 as Context
                val viewModel: BaseViewModel = captured2 as RecordViewModel
                val requested = captured3 as MutableState<Any?>
                val granted = arg as Boolean
                if (granted && requested.value as Boolean) {
                    if (!recorder.initialize(context)) {
                        val message = context.getString(R.string.text_failed_to_initialize_mic)
                        viewModel.showMessage(message)
                    }
                } else if (!granted && requested.value as Boolean) {
                    val message = context.getString(R.string.text_permission_record)
                    viewModel.showMessage(message)
                }
                requested.value = false
                Unit
            }

            // Copies the picked Uri to a cache file with the prefix group_crop_src_. If the copy
            // fails, it shows the connection error and leaves both states untouched. On success it
            // deletes the file previously held in fileState before replacing it, so only the
            // latest copy is kept, and then sets cropState to true.
            11 -> {
                val context = captured0 as Context
                val viewModel: BaseViewModel = captured1 as GroupViewModel
                val fileState = captured2 as MutableState<Any?>
                val cropState = captured3 as MutableState<Any?>
                val uri = arg as Uri?
                if (uri != null) {
                    val file = UriFileUtils.copyToCache(context, uri, "group_crop_src_")
                    if (file == null) {
                        val message = context.getString(R.string.error_failedToConnect)
                        viewModel.showMessage(message)
                    } else {
                        val previous = fileState.value as File?
                        previous?.delete()
                        fileState.value = file
                        cropState.value = true
                    }
                }
                Unit
            }

            // Per-frame update for the animations in transition.a, with arg as the frame time. If
            // playTimeHolder holds a state, that state's value is used as the play time instead of
            // the frame time. The start time is reset to the frame time, and every animation is
            // flagged to restart, when the start is still Long.MIN_VALUE or the scale read from
            // scaleSource has changed since the last frame.
            12 -> {
                val playTimeHolder: State<Any?> = captured0 as MutableState<Any?>
                val transition = captured1 as d14
                val lastScale = captured2 as Ref.FloatRef
                val scaleSource = captured3 as CoroutineScope
                val frameTime = arg as Long
                val playTimeState = playTimeHolder.value as State<Any?>?
                val playTime = if (playTimeState != null) (playTimeState.value as Number).toLong() else frameTime
                val startTime = transition.c
                val animations = transition.a
                if (startTime == Long.MIN_VALUE || lastScale.element != y08.h(scaleSource.s())) {
                    transition.c = frameTime
                    val array = animations.a
                    val size = animations.c
                    for (i in 0 until size) {
                        (array[i] as a14).f = true
                    }
                    lastScale.element = y08.h(scaleSource.s())
                }
                val scale = lastScale.element
                // A scale of zero jumps every animation to animation.d.c and flags it, without any
                // elapsed-time math, so the division below never sees zero.
                if (scale == 0.0f) {
                    val array = animations.a
                    val size = animations.c
                    for (i in 0 until size) {
                        val animation = array[i] as a14
                        val target = animation.d.c
                        (animation.c as MutableState<Any?>).value = target
                        animation.f = true
                    }
                } else {
                    // Elapsed play time is divided by the scale. Example: play time 1000, start
                    // 200 and scale 2.0 give a scaledTime of 400.
                    val scaledTime = ((playTime - transition.c) / scale).toLong()
                    val array = animations.a
                    val size = animations.c
                    var allFinished = true
                    for (i in 0 until size) {
                        val animation = array[i] as a14
                        // Finished animations are skipped. transition.d ends true while at least
                        // one animation is still unfinished.
                        var finished = animation.e_2
                        if (!finished) {
                            (animation.w.b as MutableState<Any?>).value = false
                            // A flagged animation takes the current scaledTime as its own start,
                            // so its elapsed time begins at zero on this frame.
                            if (animation.f) {
                                animation.f = false
                                animation.v = scaledTime
                            }
                            val elapsed = scaledTime - animation.v
                            val value = animation.d.h(elapsed)
                            (animation.c as MutableState<Any?>).value = value
                            finished = animation.d.g(elapsed)
                            animation.e_2 = finished
                        }
                        if (!finished) {
                            allFinished = false
                        }
                    }
                    (transition.d as MutableState<Any?>).value = !allFinished
                }
                Unit
            }

            // Sums one extent per placeable: the low 32 bits when the orientation is vertical,
            // otherwise the high 32 bits. It then appends the sum to sizes, if sizes is non-null,
            // and advances counter.
            13 -> {
                val sizes = captured0 as MutableList<Any?>?
                val counter = captured1 as Ref.IntRef
                val items = captured2 as List<*>
                val state = captured3 as kf4
                val handle = (arg as oh4) as ce6
                val placeables = handle.e
                // A null handle.e counts as zero items, so the total stays 0 and 0 is still
                // appended.
                val count = placeables?.a() ?: 0
                var total = 0
                for (index in 0 until count) {
                    val orientation = state.q
                    val current = handle.e
                    var packed = 0L
                    // Packed size: width in the high 32 bits, height in the low 32 bits.
                    val extent: Long
                    if (orientation == iy5.Vertical) {
                        if (current != null) {
                            packed = current.d(index)
                        }
                        extent = 0xffffffffL and packed
                    } else {
                        if (current != null) {
                            packed = current.d(index)
                        }
                        extent = packed shr 32
                    }
                    total += extent.toInt()
                }
                sizes?.add(total)
                // counter stops at items.size. With 3 items it goes 1, 2, 3 and then stays at 3 on
                // later calls.
                if (counter.element != items.size) {
                    counter.element++
                }
                Unit
            }

            // Sets holder.c from the three captured values and returns the result of h8(holder,
            // 13); arg is not used.
            14 -> {
                val holder = captured0 as ph4
                val first = captured1 as zg4
                val second = captured2 as sy7
                val third = captured3 as ee6
                holder.c = iz(first, second, third)
                h8(holder, 13)
            }

            // Same as branch 5 but with a gy4 state, where field r is cleared instead of f.
            15 -> {
                val screenState = captured0 as gy4
                val navigator = captured1 as pu8
                val entry = captured2 as NavBackStackEntry
                val visible = captured3 as MutableState<Any?>
                val route = arg as String
                visible.value = false
                screenState.r = null
                navigator.m(route, entry)
                Unit
            }

            // Scrolls by the part of the animated value not yet consumed; for example, value 30
            // with 10 consumed gives a delta of 20. When i34.x(delta) is false, delta goes to
            // scrollable.E. If i34.x is also false for the part left over, scope.a() ends the run
            // without recording delta. Otherwise delta is added to consumed, and shouldStop checks
            // the running total.
            16 -> {
                val consumed = captured0 as Ref.FloatRef
                val scrollable = captured1 as cg5
                val scrollScope = captured2 as p67
                val shouldStop = captured3 as f8
                val scope = arg as hn
                val delta = ((scope.e_2 as MutableState<Any?>).value as Number).toFloat() - consumed.element
                if (!i34.x(delta)) {
                    if (!i34.x(delta - scrollable.E(scrollScope, delta))) {
                        scope.a()
                        return Unit
                    }
                    consumed.element += delta
                }
                if (shouldStop.invoke(consumed.element) as Boolean) {
                    scope.a()
                }
                Unit
            }

            // Sets handled before calling navigator.a with destination, args, the entry passed as
            // arg and an empty list, so any code sharing the ref sees the entry was processed.
            17 -> {
                val handled = captured3 as Ref.BooleanRef
                val navigator = captured0 as am5
                val destination = captured1 as im5
                val args = captured2 as Bundle?
                val entry = arg as NavBackStackEntry
                handled.element = true
                navigator.a(destination, args, entry, emptyList<Any?>())
                Unit
            }

            // Adds one unkeyed item per product, then a single footer item built from state.
            // Because the footer is added after the products, it always comes last.
            18 -> {
                val model = captured0 as ProductListViewModel
                val first = captured1 as km6
                val entry = captured2 as NavBackStackEntry
                val state = captured3 as State<Any?>
                val scope = arg as ei4
                val products = model.products
                val size = products.size
                val contentType = `ProductListScreenKt$ProductListScreen$lambda$3$2$0$0$$inlined$itemsIndexed$default$2`(products)
                val content = `ProductListScreenKt$ProductListScreen$lambda$3$2$0$0$$inlined$itemsIndexed$default$3`(
                    products,
                    model,
                    first,
                    entry,
                )
                scope.f(size, null, contentType, ComposableLambda(content, true, 2039820996))
                val footer = kx0(state, 6)
                ei4.e(scope, null, ComposableLambda(footer, true, 1954291463), 3)
                Unit
            }

            // Accepts an episode only if it belongs to pick: a null episode, or one whose pickId
            // differs from pick.id, produces no item. A match is converted using the pick title,
            // stored in selectedItem and opened through the model. failed is written on every call
            // and is true exactly when no item was produced.
            19 -> {
                val pick = captured0 as ForYouPick
                val model = captured1 as RadioV2ViewModel
                val selectedItem = captured2 as MutableState<Any?>
                val failed = captured3 as MutableState<Any?>
                var episode = arg as ForYouEpisode?
                val openPick = RADIO_V2_OPEN_PICK
                var item: w07? = null
                if (episode != null) {
                    if (episode.pickId != pick.id) {
                        episode = null
                    }
                    if (episode != null) {
                        item = toMediaItem(episode, pick.title)
                    }
                }
                if (item != null) {
                    selectedItem.value = item
                    model.openPick(pick, item)
                }
                failed.value = item == null
                Unit
            }

            else -> {
                // Reached for any branch value not listed above; adds one keyed item per element
                // of items, built with the other captured values.
                val items = captured0 as ArrayList<*>
                val first = captured1 as on0
                val onItem = captured2 as Function2<*, *, *>
                val second = captured3 as fu8
                val scope = arg as ei4
                val keyFactory = i37(19)
                val size = items.size
                val key = cu8(0, keyFactory, items)
                val contentType = pg3(2, items)
                val content = lk0(items, first, onItem, items, second, 3)
                scope.f(size, key, contentType, ComposableLambda(content, true, 2039820996))
                Unit
            }
        }
    }
}
