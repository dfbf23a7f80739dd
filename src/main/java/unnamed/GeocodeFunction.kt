/*
 * A function reference whose invoke dispatches on the mode fixed at construction. It casts its
 * receiver and arguments to the types that mode expects, so a wrong type throws
 * ClassCastException. The geocoding path returns the first address's lines joined by ", ", or
 * null. The focus paths compare previous and current focus and act only on a change while the node
 * is attached. They pin or release a handle and return Unit.
 */
package unnamed

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

// mode 0 reverse-geocodes a coordinate pair, modes 1 and 2 react to focus changes of a node
class GeocodeFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val mode: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    @Suppress("DEPRECATION")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (mode) {
            0 -> {
                val latitude = (first as Number).toDouble()
                val longitude = (second as Number).toDouble()
                val resolver = receiver as LocationResolver
                try {
                    // The Geocoder is built from the application context and the default locale.
                    val geocoder = Geocoder(resolver.context.applicationContext, Locale.getDefault())
                    val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
                    return addresses?.firstOrNull()?.let { addr ->
                        (0..addr.maxAddressLineIndex)
                            .mapNotNull { addr.getAddressLine(it) }
                            .joinToString(", ")
                    }
                } catch (exc: Exception) {
                    // Any exception yields null. For an interrupt, the thread's interrupt flag is
                    // restored first.
                    if (exc is InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                null
            }
            1 -> {
                val previous = first as FocusStatus
                val current = second as FocusStatus
                val node = receiver as FocusPinNode
                if (node.isAttached) {
                    val focused = current.hasFocus()
                    // If focus did not change, nothing happens at all.
                    if (focused != previous.hasFocus()) {
                        if (focused) {
                            val ref = Ref.ObjectRef<PinHandle?>()
                            // observeReads runs PinLookup, which fills ref. The handle may stay
                            // null, in which case nothing is pinned.
                            ReadObserver.observeReads(node, PinLookup(ref, node))
                            val element = ref.element
                            element?.pin()
                            node.pinnedHandle = element
                        } else {
                            // Losing focus releases any pinned handle and clears it, so a handle
                            // is never released twice.
                            node.pinnedHandle?.release()
                            node.pinnedHandle = null
                        }
                    }
                }
                Unit
            }
            else -> {
                val previous = first as FocusStatus
                val current = second as FocusStatus
                val node = receiver as FocusableElementNode
                if (node.isAttached) {
                    val focused = current.hasFocus()
                    if (focused != previous.hasFocus()) {
                        val listener = node.onFocusChange
                        // The listener hears of the change before pinning, invalidation or
                        // interaction events happen.
                        if (listener != null) {
                            listener.invoke(focused)
                        }
                        val sentinel = FocusableDefaults.sentinel
                        if (focused) {
                            // Gaining focus first launches a NodeTask in the node's scope, then
                            // pins as in mode 1.
                            CoroutineLauncher.launch(node.nodeScope(), null, NodeTask(node, null, 4), 3)
                            val ref = Ref.ObjectRef<PinHandle?>()
                            ReadObserver.observeReads(node, RefLookup(27, ref, node))
                            val element = ref.element
                            element?.pin()
                            node.pinnedHandle = element
                            val coordinates = node.coordinates
                            // On gaining focus, invalidation happens only when the node has
                            // attached coordinates. On losing focus, only node attachment is
                            // checked.
                            if (coordinates != null && coordinates.isAttached() && node.isAttached) {
                                NodeInvalidator.invalidate(node, sentinel)
                            }
                        } else {
                            node.pinnedHandle?.release()
                            node.pinnedHandle = null
                            if (node.isAttached) {
                                NodeInvalidator.invalidate(node, sentinel)
                            }
                        }
                        // Semantics are invalidated on every focus change in either direction.
                        SemanticsUpdater.invalidate(node)
                        val source = node.interactionSource
                        if (source != null) {
                            val focusEvent = node.focusEvent
                            if (focused) {
                                // Any outstanding FocusEvent is closed with an UnfocusEvent before
                                // a new one is emitted. This keeps at most one open focus
                                // interaction per node.
                                if (focusEvent != null) {
                                    node.emitInteraction(source, UnfocusEvent(focusEvent))
                                    node.focusEvent = null
                                }
                                val newEvent = FocusEvent()
                                node.emitInteraction(source, newEvent)
                                node.focusEvent = newEvent
                            } else if (focusEvent != null) {
                                node.emitInteraction(source, UnfocusEvent(focusEvent))
                                node.focusEvent = null
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
