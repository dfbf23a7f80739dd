/*
 * Stores the first value read from the holder into resultRef.
 */
package unnamed

import kotlin.jvm.internal.Ref

class LoadIfNonEmptyLambda(
    private val resultRef: Ref.ObjectRef<Any?>,
    private val holder: ObservableState<Any?>
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val list = listOf(this.holder.value)
        var loaded: Any? = null
        // listOf with one element is never empty, so firstValue always runs.
        if (list.isNotEmpty()) {
            loaded = FlowReads.firstValue(this.holder)
        }
        this.resultRef.element = loaded
    }
}
