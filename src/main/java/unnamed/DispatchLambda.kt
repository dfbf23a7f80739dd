/*
 * Packs fourteen small callbacks into one function type. kind selects the callback, first and
 * second are captured values, and o is the call argument. The callbacks cover creating and
 * disposing an input session, repositioning a popup, removing frame callbacks, chaining elements,
 * and placing a placeable with a z-index or layer. Others complete a completer, handle an activity
 * result, forward touch events and set composition content. Each branch casts its values to the
 * types it needs, so a kind paired with the wrong values fails with ClassCastException when
 * called.
 */
package unnamed

import android.os.Looper
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import java.util.concurrent.CancellationException

class DispatchLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {
    /**
     * Any kind outside 0 to 12, including negatives, falls to the final branch, which places first
     * at 0, 0 with second's zIndex.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> InputSession(first as SessionOwner, SessionAction(second as SessionHost, 0))
        1 -> {
            val session = first as InputSession
            synchronized(session.lock) {
                // Disposal runs under the session lock. disposed is set first, then every
                // reachable connection is closed and cleared, and finally the list is emptied.
                session.disposed = true
                val refs = session.connections
                val items = refs.items
                val count = refs.size
                for (i in 0 until count) {
                    // A weak reference whose holder has been collected yields null and is skipped.
                    val fevSpan = (items[i] as WeakRef).get() as ConnectionHolder?
                    if (fevSpan != null) {
                        val closeable = fevSpan.connection
                        if (closeable != null) {
                            closeable.closeConnection()
                            // The field is nulled after closing, so this loop closes a holder's
                            // connection at most once.
                            fevSpan.connection = null
                        }
                    }
                }
                session.connections.clear()
            }
            val host = second as SessionHost
            // After the lock is released, the host's current value is cleared and its pending
            // state is reset.
            host.state.current.set(null)
            host.state.pending.reset()
            Unit
        }
        2 -> {
            val popup = first as PositionedPopup
            popup.setPositionProvider(second as PopupPositioner)
            // The new positioner is set before refreshPosition, so the refresh uses it.
            popup.refreshPosition()
            EffectResult(0)
        }
        3 -> {
            val dispatcher = first as FrameDispatcher
            val frameCallback = second as FrameAwaiter
            synchronized(dispatcher.lock) {
                // The awaiter is removed from pending while holding the dispatcher lock.
                dispatcher.pending.remove(frameCallback)
            }
            Unit
        }
        // Removes the awaiter from the clock's Choreographer.
        4 -> {
            (first as ChoreographerClock).choreographer.removeFrameCallback(second as FrameAwaiter)
            Unit
        }
        // The element passed in is chained with second, and the result is stored on first.
        5 -> {
            (first as Key).setChain((o as ChainElement).then(second as ChainElement))
            Unit
        }
        // The z-index is read from the float cell at placement time, so the cell's current value
        // is used.
        6 -> {
            (o as UnitHolder).place(first as LayoutPlaceable, 0, 0, ((second as ZIndexHolder).zIndexState as FloatCell).floatValue())
            Unit
        }
        7 -> {
            // Kinds 7 and 11 both place at 0, 0 with a layer block, differing only in the node
            // type that supplies it.
            UnitHolder.placeWithLayer(o as UnitHolder, first as LayoutPlaceable, 0, 0, (second as LayerNode).layerBlock, 4)
            Unit
        }
        8 -> {
            val completer = first as ResultCompleter
            // A null throwable means success, and second's completed value completes the
            // completer.
            val coroutine = o as Throwable?
            if (coroutine != null) {
                // Cancellation always marks the completer cancelled; its future, tag and
                // cancellation are cleared only when the wrapped future's cancel(true) returns
                // true.
                if (coroutine is CancellationException) {
                    completer.cancelled = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellation = null
                    }
                } else {
                    // Any other throwable fails the completer.
                    completer.fail(coroutine)
                }
            } else {
                val result = (second as DeferredValue).completedValue()
                completer.complete(result)
            }
            Unit
        }
        9 -> {
            val result = o as ActivityResult
            val code = result.getResultCode()
            // Result code -1 is Activity.RESULT_OK: the code and data are forwarded with
            // Formatter.toRequestCode(1). Any other code finishes the host activity.
            if (code == -1) {
                (first as com.facebook.login.h).U().i(Formatter.toRequestCode(1), code, result.getData())
            } else {
                (second as HostActivity).finish()
            }
            Unit
        }
        10 -> {
            val motionEvent = o as MotionEvent
            val subDisposable = second as TouchEventFilter
            // actionMasked 0 is ACTION_DOWN. Only that event sets the dispatch state from
            // onTouchEvent's Boolean result; later events are forwarded and their result is
            // ignored.
            if (motionEvent.actionMasked == 0) {
                val dispatchState = first as TouchDispatchState
                val onTouch = subDisposable.onTouchEvent
                val isDispatching = onTouch.invoke(motionEvent) as Boolean
                val status = if (isDispatching) DispatchMode.Dispatching else DispatchMode.NotDispatching
                dispatchState.state = status
            } else {
                val onTouch = subDisposable.onTouchEvent
                onTouch.invoke(motionEvent)
            }
            Unit
        }
        11 -> {
            UnitHolder.placeWithLayer(o as UnitHolder, first as LayoutPlaceable, 0, 0, (second as BlockNode).layerBlock, 4)
            Unit
        }
        12 -> {
            val owners = o as ViewOwners
            val content = second as ComposableContent
            val composition = first as ViewComposition
            // Nothing happens once the composition is disposed.
            if (!composition.disposed) {
                val lifecycleOwner = owners.lifecycleOwner
                val view = owners.view
                val lifecycle = lifecycleOwner.lifecycle()
                // lastContent is recorded in every case, even when the content is not set now.
                composition.lastContent = content
                if (composition.lifecycle == null) {
                    // With no lifecycle yet, the observer is attached only on the view's handler
                    // looper; from any other thread the work is posted to the view.
                    if (Looper.myLooper() != view.handler.looper) {
                        view.post(IndexedRunnable(29, composition, lifecycle))
                    } else {
                        composition.lifecycle = lifecycle
                        lifecycle.addObserver(composition)
                    }
                } else if (lifecycle.currentState().compareTo(LifecycleStage.CREATED) >= 0) {
                    val original = composition.original
                    val wrapper = ContentWrapper(composition, owners, content)
                    original.setContent(ComposableContent(wrapper, true, -1723985096))
                }
            }
            Unit
        }
        else -> {
            (o as UnitHolder).place(first as LayoutPlaceable, 0, 0, (second as ZIndexNode).zIndex)
            Unit
        }
    }
}
