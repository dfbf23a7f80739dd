/*
 * Base for flow operators that wrap an upstream flow and supply their logic through collectFlow.
 * Collecting either runs collectFlow in place, when the merged context allows it, or defers to
 * FlowBase, whose produce path feeds collectFlow through a ProducerCollector.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

abstract class FlowTransform<T>(
    @JvmField val flow: DataFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: OverflowPolicy
) : FlowBase<T>(context, capacity, onBufferOverflow) {
    abstract suspend fun collectFlow(collector: FlowCollector2<T>)

    final override suspend fun collect(collector: FlowCollector2<T>) {
        // The in-place paths are tried only when capacity is -3; every other capacity goes
        // straight to super.collect.
        if (capacity == -3) {
            val collectContext = coroutineContext
            val originalContext = context
            // Fast-path: optimize pass-through transformations
            val newContext = if (!(originalContext.fold(false, ElementFoldLambda(18, 0.toByte())) as Boolean)) {
                collectContext + originalContext
            } else {
                ContextCopying.mergeCopies(collectContext, originalContext, false)
            }
            // Unchanged context: collect directly
            if (newContext == collectContext) {
                return collectFlow(collector)
            }
            // Same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Producer and channel collectors pass through unchanged; any other collector is
                // wrapped with the caller's context before the switch.
                val safeCollector: FlowCollector2<T> = when (collector) {
                    is ProducerCollector<*>,
                    is ChannelCollector -> collector
                    else -> ContextCollector(collector, collectContext)
                }
                ContextSwitch.runUndispatched(newContext, safeCollector, ContextElements.count(newContext), FlowOperatorLambda(this, 13))
                return
            }
        }
        // Reached when capacity differs or the dispatchers differ.
        super.collect(collector)
    }

    final override suspend fun produce(scope: ProducingScope<T>) = collectFlow(ProducerCollector(scope))

    final override fun toString(): String = "$flow -> ${super.toString()}"
}
