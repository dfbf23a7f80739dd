/*
 * Acts as a single flow collector whose emit behaviour and the meaning of primary and secondary
 * depend on kind. Kind 0 passes values downstream while a predicate holds, and kind 1 captures the
 * first matching value. Kind 2 runs the VIP upsell timing. Kinds 3 and 4 keep lists of active
 * interaction events, which drive a ripple node and its animations. Any other kind applies or
 * animates a packed size. Early termination is signalled by throwing StopException with this
 * collector.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class StepCollector(
    val kind: Int,
    val primary: Any,
    val secondary: Any,
) : FlowCollector2<Any?> {

    /**
     * Runs only for users who are not VIP while the store is available. The first call stores an
     * eligibility time three days ahead and shows nothing. Later calls past that time set the
     * secondary flag after 600 ms, but only if the upsell was never shown or was last shown at
     * least a week ago.
     */
    suspend fun maybeShowUpsell(unit: Unit) {
        val viewModel = primary as ScreenViewModel
        val store = viewModel.upsellStore
        val account = viewModel.account
        val isAvailable = account.store.isAvailable()
        // A null or non-VIP auth status counts as not VIP.
        val isVip = account.store.isAvailable() &&
            (account.authState.current as MemberStatus?)?.isVip() == true

        val now = System.currentTimeMillis()

        if (isAvailable && !isVip) {
            val sp = store.preferences
            val eligibleRaw = sp.getString("vip_upsell_eligible_from", null)
            // A stored value that does not parse as a number becomes null, so it restarts the
            // three-day window like a missing one.
            val eligibleAt = eligibleRaw?.toLongOrNull()

            if (eligibleAt == null) {
                // 3 days = 259,200,000 ms; first seen at t=0, the upsell becomes eligible at
                // t=259,200,000.
                store.putString("vip_upsell_eligible_from", (now + 3L * 24 * 60 * 60 * 1000).toString())
            } else if (now >= eligibleAt) {
                val lastRaw = sp.getString("vip_upsell_last_shown_at", null)
                val lastAt = lastRaw?.toLongOrNull()

                val oneWeekMs = 7L * 24 * 60 * 60 * 1000
                // An unreadable last-shown value counts as never shown. Last shown 8 days ago is
                // 691,200,000 ms, which is at least 604,800,000, so it shows again.
                val shouldShow = lastRaw == null || lastAt == null || (now - lastAt) >= oneWeekMs

                if (shouldShow) {
                    CoroutineDelay.b(600L)
                    (secondary as SettableState<Any?>).value = true
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Primary is the predicate and secondary the downstream collector; the first value
            // that fails ends collection through the exception.
            0 -> {
                if ((primary as SuspendPredicate).invoke(value)) {
                    (secondary as FlowCollector2<Any?>).emit(value)
                } else {
                    throw StopException(this)
                }
            }
            1 -> {
                // The result must be a Boolean; the matching value is written to the ref before
                // the stop, so the caller reads it after catching.
                val matches = (primary as suspend (Any?) -> Any?).invoke(value)
                if (matches as Boolean) {
                    (secondary as Ref.ObjectRef<Any?>).element = value
                    throw StopException(this)
                }
            }
            // The emitted value carries no data; every emission re-runs the timing check.
            2 -> maybeShowUpsell(value as Unit)
            3 -> {
                // The list holds add events still active; a remove event deletes the element equal
                // to its start.
                val list = primary as ArrayList<Any?>
                val event = value as StateEvent
                if (event is ItemAddEvent) {
                    list.add(event)
                } else if (event is ItemRemoveEvent) {
                    list.remove(event.start)
                }
                val hasAny = list.isNotEmpty()
                val node = secondary
                // The node is updated only when emptiness flips: two adds and then one remove keep
                // hasAny true, so no call is made.
                if (hasAny != (node as RippleIndicationNode).needsReset) {
                    node.needsReset = hasAny
                    node.startObservingInteractions()
                }
            }
            4 -> {
                val event = value as StateEvent
                val node = primary as RippleEffectNode
                // Compact nodes handle actions immediately; otherwise actions are queued on the
                // node's events list.
                if (event is ActionEvent) {
                    if (node.isCompact) {
                        node.handleAction(event)
                    } else {
                        node.events.add(event)
                    }
                } else {
                    val scope = secondary as CoroutineScope
                    // The tracker is created lazily on the first non-action event, copying the
                    // node's flag and dimensions provider, with its animation starting at 0f.
                    if (node.stateTracker == null) {
                        val isRtl = node.flag
                        val getDimensions = node.dimensionsProvider
                        val tracker = StateTracker()
                        tracker.flag = isRtl
                        tracker.dimensionsProvider = getDimensions
                        tracker.animation = Animatable(0.0f)
                        tracker.events = ArrayList<Any?>()
                        NodeHelpers.ensureInitialState(node)
                        node.stateTracker = tracker
                    }

                    val tracker = node.stateTracker!!
                    val eventsList = tracker.events as ArrayList<Any?>

                    // Adds append and removes delete their start event; any other event type
                    // returns without touching the tracker's current event.
                    when (event) {
                        is ListInsertEvent -> eventsList.add(event)
                        is ListRemoveEvent -> eventsList.remove(event.start)
                        is ItemAddEvent -> eventsList.add(event)
                        is ItemRemoveEvent -> eventsList.remove(event.start)
                        is ActionAddEvent -> eventsList.add(event)
                        is ActionRemoveEvent -> eventsList.remove(event.start)
                        is ActionClearEvent -> eventsList.remove(event.start)
                        else -> return
                    }

                    // The most recent still-active event decides the target, and an animation is
                    // launched only when it differs from the one last handled.
                    val latestEvent = eventsList.lastOrNull() as StateEvent?
                    if (tracker.current != latestEvent) {
                        if (latestEvent != null) {
                            // Dimensions are read at launch time, so later changes from the
                            // provider affect only future transitions.
                            val dimensions = (tracker.dimensionsProvider as () -> Any?).invoke() as Dimensions
                            val targetValue = if (latestEvent is ListInsertEvent) {
                                dimensions.insertValue
                            } else if (latestEvent is ItemAddEvent) {
                                dimensions.itemValue
                            } else if (latestEvent is ActionAddEvent) {
                                dimensions.actionValue
                            } else {
                                0f
                            }

                            val spec = if (latestEvent is ListInsertEvent) {
                                Animations.defaultSpec
                            } else if (latestEvent is ItemAddEvent) {
                                om8(45, 0, Dispatchers2.defaultValue)
                            } else if (latestEvent is ActionAddEvent) {
                                om8(45, 0, Dispatchers2.defaultValue)
                            } else {
                                Animations.defaultSpec
                            }

                            // Animates the tracker toward the chosen value in the given scope.
                            CoroutineLauncher.launch(scope, null, CancelledCoroutine(tracker, targetValue, spec, null, 2), 3)
                        } else {
                            // With no active event left, the exit spec depends on the event that
                            // was showing, and the tracker animates back down.
                            val prevEvent = tracker.current
                            val spec = if (prevEvent is ListInsertEvent || prevEvent is ItemAddEvent) {
                                Animations.defaultSpec
                            } else if (prevEvent is ActionAddEvent) {
                                om8(150, 0, Dispatchers2.defaultValue)
                            } else {
                                Animations.defaultSpec
                            }
                            CoroutineLauncher.launch(scope, null, RemoveSuspend(tracker, spec, null, 23), 3)
                        }
                        // Recorded after launching, so the next emission compares against this
                        // event.
                        tracker.current = latestEvent
                    }
                }
            }
            else -> {
                val size = value as SizeValue
                val newSize = size.packed
                val transformer = primary as Transformer
                // Launch only when both packed values are set and their low halves differ
                if (((transformer.currentValue() as SizeValue).packed and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (newSize and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits(((transformer.currentValue() as SizeValue).packed and 0xffffffffL).toInt()) !=
                    Float.fromBits((newSize and 0xffffffffL).toInt())
                ) {
                    // Animates from the current value to the new size in the secondary scope.
                    CoroutineLauncher.launch(secondary as CoroutineScope, null, SizeUpdateCoroutine(transformer, newSize, null, 2), 3)
                } else {
                    // Otherwise the new size is applied at once without animation.
                    transformer.applyValue(size)
                }
            }
        }
    }
}
