/*
 * Runs one of many small deferred jobs. The constructor pairs a payload with an integer kind, and
 * run() casts the payload to the type that kind expects and does a single action, so a payload of
 * the wrong type throws ClassCastException. Several jobs keep shared state consistent in one of
 * two ways. Some lock the same object other code locks, such as the operation deque or the topic
 * store. Others clear a posted or pending field before doing their work.
 */
package unnamed

import android.app.Activity
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import org.conscrypt.metrics.StatsLogImpl

class TaggedTask(
    val payload: Any,
    val kind: Int,
) : Runnable {
    /**
     * The kind is not range-checked: 0 to 14 each have a branch, and every other value posts a new
     * DispatchAdapter of kind 17 to the payload's executor.
     */
    override fun run() {
        when (kind) {
            0 -> (payload as CleanupTask).cleanup()
            1 -> requeueTopicOperations(payload as MessagingHelper)
            2 -> finishSettling(payload as SheetState)
            3 -> (payload as ClickDispatch).let { (it.owner as DispatchOwner).handler.handle(it.value) }
            4 -> releaseInternalSurface(payload as SurfaceHolder2)
            5 -> StatsLogImpl.b(payload as StatsLogImpl)
            // Only a view whose parent is a ViewGroup is removed; a detached view is left as it
            // is.
            6 -> (payload as ViewRemover).let { (it.view.parent as? ViewGroup)?.removeView(it.view) }
            7 -> (payload as TextInputLayout).e.requestLayout()
            8 -> restartInput(payload as InputFocusState)
            // quitSafely still delivers messages that are already due before the looper stops.
            9 -> (payload as HandlerThread).quitSafely()
            10 -> flushTopicSync(payload as TopicSyncTask)
            11 -> (payload as VsyncCallbackTask).let { it.choreographer.postVsyncCallback(it) }
            12 -> auditView(payload as ViewAuditTask)
            13 -> abortMuxer((payload as DispatchAdapter).target as MuxerTrack)
            14 -> timeoutService(payload as ServiceTimeoutTask)
            else -> (payload as ServiceAggregate).let { agg -> (agg.auxiliary as TaskExecutor).post(DispatchAdapter(agg, 17)) }
        }
    }

    /**
     * Stores every queued operation followed by a comma, so ["a", "b"] becomes "a,b," and an empty
     * deque becomes "". Holding the deque's lock while folding stops code that locks the same
     * deque from changing it mid-iteration.
     */
    private fun requeueTopicOperations(wrapper: MessagingHelper) {
        val log = wrapper.secondary as ArrayDeque<String>
        synchronized(log) {
            val prefs = wrapper.primary as android.content.SharedPreferences
            val joined = log.fold(StringBuilder()) { sb, op -> sb.append(op).append(",") }.toString()
            prefs.edit().putString("topic_operation_queue", joined).apply()
        }
    }

    /**
     * settlingPosted is cleared first so that settleTo can post this job again. This happens while
     * the helper reports that settling continues. Otherwise, when the behavior's h field equals 2,
     * it calls r with the target state.
     */
    private fun finishSettling(tracker: SheetState) {
        tracker.settlingPosted = false
        val behavior = tracker.behavior as SideSheetBehavior<*>
        val dragHelper = behavior.i
        if (dragHelper != null && dragHelper.continueSettling()) {
            tracker.settleTo(tracker.targetState)
        } else if (behavior.h == 2) {
            behavior.r(tracker.targetState)
        }
    }

    private fun releaseInternalSurface(holder: SurfaceHolder2) {
        val surface = holder.surface
        if (surface != null) {
            // Listeners receive null only if a surface existed, and they receive it before that
            // surface is released.
            for (entry in holder.listeners as CopyOnWriteArrayList<SurfaceListenerEntry>) {
                entry.listener.onSurfaceChanged(null)
            }
        }
        holder.surfaceTexture?.release()
        surface?.release()
        // Nulling both fields makes a second run do nothing.
        holder.surfaceTexture = null
        holder.surface = null
    }

    private fun restartInput(state: InputFocusState) {
        val helper = state.helper
        state.pendingTask = null
        val commands = state.commands
        val view = state.view
        // Commands are kept only if this view has focus, or if the focused view is not a text
        // editor.
        if (!view.isFocused) {
            val focused = view.rootView.findFocus()
            if (focused != null && focused.onCheckIsTextEditor()) {
                // Another text editor holds the focus; the queued commands are dropped.
                commands.clear()
                return
            }
        }
        // Each command overwrites the previous result. For example, [ordinal 0] gives restart true
        // and showKeyboard true. [ordinal 1, then ordinal 2] leaves both false, because ordinals 2
        // and 3 are ignored once restart is false.
        var restart: Boolean? = null
        var showKeyboard: Boolean? = null
        val items = commands.items
        val count = commands.size
        for (index in 0 until count) {
            val command = items[index] as TextInputCommand
            when (command.ordinal) {
                0 -> { restart = true; showKeyboard = true }
                1 -> { restart = false; showKeyboard = false }
                2, 3 -> if (restart != false) showKeyboard = command == TextInputCommand.ShowKeyboard
                else -> throw NoWhenBranchMatchedException()
            }
        }
        commands.clear()
        // The order depends on restart. When it is true, input restarts before the keyboard is
        // shown or hidden. When it is false, hiding runs first and the restart follows.
        if (restart == true) {
            ((helper.secondary as Lazy<*>).value as InputMethodManager).restartInput(helper.primary as View)
        }
        val show = showKeyboard
        if (show != null) {
            val controller = (helper.tertiary as ControllerHolder).controller as KeyboardController
            if (show) controller.show() else controller.hide()
        }
        if (restart == false) {
            ((helper.secondary as Lazy<*>).value as InputMethodManager).restartInput(helper.primary as View)
        }
    }

    private fun flushTopicSync(sync: TopicSyncTask) {
        (sync.pendingSnapshot as AtomicReference<Any?>).set(null)
        var snapshot: Map<Any?, Any?>? = null
        synchronized(sync) {
            val markable = sync.storeRef as AtomicMarkableReference<TopicStore>
            // Only a marked reference holds unsent changes; if it is unmarked, nothing is written.
            if (markable.isMarked()) {
                val store = markable.reference
                synchronized(store) {
                    val inner = store.data
                    // The copy is taken under the store's lock and the mark is cleared afterwards.
                    // The client write below then works on a fixed snapshot while holding no lock.
                    snapshot = Collections.unmodifiableMap(HashMap(inner))
                }
                markable.set(markable.reference, false)
            }
        }
        snapshot?.also {
            val target = sync.target as TopicTarget
            (target.client as TopicClient).writeKeys(target.sessionId as String, it, sync.isInternal)
        }
    }

    private fun auditView(task: ViewAuditTask) {
        // Once CrashGuard lists this class, every later audit returns at once.
        if (CrashGuard.failedClasses.contains(ViewAuditTask::class.java)) return
        try {
            val activityRef = task.activityRef
            val root = ActivityViews.rootView(activityRef.get() as Activity?)
            val activity = activityRef.get() as Activity?
            if (root != null && activity != null) {
                for (item in ViewTree.children(root)) {
                    val child = item as View
                    if (ViewFilter.isExcluded(child)) continue
                    val text = ViewTree.textOf(child)
                    // Only text between 1 and 300 characters long is recorded.
                    if (text.length > 0 && text.length <= 300) {
                        ViewIndexer.record(child, root, activity.localClassName)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are ignored; other throwables are reported.
        } catch (e: Throwable) {
            CrashGuard.handle(ViewAuditTask::class.java, e)
        }
    }

    private fun abortMuxer(track: MuxerTrack) {
        val timeoutMs = track.timeoutMs
        synchronized(TraceLog::class.java) {}
        val message = StringConcat.join(
            timeoutMs,
            "Abort: no output sample written in the last ",
            " milliseconds. DebugTrace: \"Tracing disabled\"",
        )
        val error = ExportError("Muxer error", IllegalStateException(message), 7002, 0)
        val session = track.session
        // With a session, the error goes to its error handler; without one, the listener gets
        // onFailed with a newly built result.
        if (session != null) {
            session.errorHandler.onError(error)
        } else {
            track.listener.onFailed(ResultBuilder().build(), error)
        }
    }

    private fun timeoutService(task: ServiceTimeoutTask) {
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.action + " finishing.")
        // trySetResult completes the task with null only if it has not completed already, so a
        // late timeout does not throw.
        task.taskSource.trySetResult(null)
    }
}
