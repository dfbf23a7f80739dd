/*
 * Keeps one job at a time in a shared reference. Each new value cancels and awaits the previous
 * job, then launches the block with that value in the scope.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SingleJobLauncher(
    val job: Ref.ObjectRef<TaskJob?>,
    val scope: TaskScope,
    val block: suspend (Any?) -> Unit
) : telegram {
    override suspend fun calculateScaleBasedOnOffset(newValue: Any?) {
        // Cancel and await the previous job before launching a new one.
        job.element?.let {
            it.cancel(AnchoredDragCancelledException())
            it.join()
        }
        job.element = CoroutineLauncher.launch(scope, null, ScopeBlock(block, newValue, scope, null, 2), 1)
    }
}
