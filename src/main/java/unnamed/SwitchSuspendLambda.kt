/*
 * Runs one of four suspend bodies chosen by kind, using arg1 and arg2 as their inputs. Kind 0
 * collects with a ScrollbarCallback. Kind 1 shows an action mode and suspends until its completion
 * signal. Kind 2 publishes a pending request in snapshot state while awaiting it. Other kinds call
 * a suspend function with a cumulative value.
 */
package unnamed

import android.os.Looper
import android.view.ActionMode
import android.view.View

// kind selects which of the merged suspend bodies runs
class SwitchSuspendLambda(
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val scrollbar = arg1 as Scrollbar
                val callback = ScrollbarCallback(scrollbar, 2)
                val action = MergedSuspendLambda(arg2 as Function3<*, *, *, *>, scrollbar, null, 3)
                SuspendHelpers.collectWith(callback, action)
                return Unit
            }
            1 -> {
                val actionModeScope = arg1 as ActionModeScope
                val session = actionModeScope.session
                val view: View = actionModeScope.view
                val completion = ActionModeCompletion()
                val request = arg2 as MenuRequest
                var delegate: ActionModeDelegate = ActionModeCallbackImpl(
                    completion,
                    ActionModeLambda(actionModeScope, request, 0),
                    ActionModeLambda(actionModeScope, request, 1),
                    view,
                )
                // An optional wrapper may replace the delegate; a null result keeps the original.
                val wrapper = actionModeScope.delegateWrapper
                if (wrapper != null) {
                    val wrapped = wrapper.invoke(delegate) as ActionModeDelegate?
                    if (wrapped != null) {
                        delegate = wrapped
                    }
                }
                // startActionMode must run on the view's looper, so other threads post a runnable
                // cached in the scope, which lets the finally block remove that same instance.
                if (Looper.myLooper() != view.handler?.looper) {
                    val startRunnable = DispatchRunnable(1, actionModeScope, delegate, completion)
                    actionModeScope.startRunnable = startRunnable
                    view.post(startRunnable)
                } else {
                    // Type 1 is the floating action mode; a null result returns at once without
                    // awaiting completion.
                    val actionMode: ActionMode = view.startActionMode(ActionModeCallback(delegate), 1) ?: run {
                        session.close()
                        return Unit
                    }
                    actionModeScope.actionMode = actionMode
                }
                // The finally block runs on normal completion and on cancellation, so the session
                // closes, the mode is finished on its own thread, any unrun start is removed and
                // actionMode is cleared.
                try {
                    completion.signal.await()
                } finally {
                    session.close()
                    if (Looper.myLooper() != view.handler?.looper) {
                        var finishRunnable = actionModeScope.finishRunnable
                        if (finishRunnable == null) {
                            finishRunnable = DelayedAction(actionModeScope, 5)
                            actionModeScope.finishRunnable = finishRunnable
                        }
                        view.post(finishRunnable)
                    } else {
                        actionModeScope.actionMode?.finish()
                    }
                    val startRunnable = actionModeScope.startRunnable
                    if (startRunnable != null) {
                        view.removeCallbacks(startRunnable)
                    }
                    actionModeScope.actionMode = null
                }
                return Unit
            }
            2 -> {
                val request = arg2 as PendingRequest
                val currentRequest = (arg1 as RequestHost).currentRequest
                // The request is visible through currentRequest only while its completion is
                // awaited; finally resets it to null, even on cancellation.
                try {
                    (currentRequest as SnapshotValueState).setValue(request)
                    request.completion.await()
                } finally {
                    (currentRequest as SnapshotValueState).setValue(null)
                }
                return Unit
            }
            else -> {
                val function = arg1 as suspend (Any?) -> Any?
                return function.invoke((arg2 as CumulativeSuspendFunction).value)
            }
        }
    }
}
