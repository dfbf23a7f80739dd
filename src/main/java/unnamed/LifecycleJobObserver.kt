/*
 * Reacts to lifecycle events. A block is launched when startEvent arrives, the job is cancelled
 * and cleared on stopEvent, and the waiting continuation is resumed with Unit on ON_DESTROY.
 */
package unnamed

import kotlin.jvm.internal.Ref

class LifecycleJobObserver(
    private val startEvent: LifecycleEvent,
    private val jobRef: Ref.ObjectRef<TaskJob?>,
    private val scope: TaskScope,
    private val stopEvent: LifecycleEvent,
    private val continuation: CancellableResume,
    private val dispatcher: LifecycleHost,
    private val block: Function2<Any?, Any?, Any?>
) : LifecycleObserverCallback {
    override fun onStateChanged(source: LifecycleSource, event: LifecycleEvent) {
        // The start branch returns early, so if startEvent also equals stopEvent or ON_DESTROY,
        // only the launch happens.
        if (event == startEvent) {
            jobRef.element = CoroutineLauncher.launch(scope, null, LaunchBlockLambda(dispatcher, block, null, 15), 3)
            return
        }
        if (event == stopEvent) {
            jobRef.element?.cancel(null)
            jobRef.element = null
        }
        // This runs after the stop check, so when stopEvent is ON_DESTROY the job is cancelled
        // before the continuation resumes.
        if (event == LifecycleEvent.ON_DESTROY) {
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
