/*
 * Combines two state flows through a suspending transform. Each collect call builds a combine
 * block over both flows and the transform, then runs it undispatched in a scope coroutine tied to
 * the caller's continuation. As a result, collect either returns directly or suspends until the
 * block finishes.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CombinedFlow<T1, T2, R>(
    flow: StateDataFlow,
    flow2: StateDataFlow,
    private val transform: suspend (T1, T2) -> R
) : DataFlow {
    private val flow: DataFlow = flow
    private val flow2: DataFlow = flow2

    override suspend fun collect(sw: FlowCollector2) {
        val flows = arrayOf(flow, flow2)
        val combiner = CombineTransform(transform, null, 1)
        val block = CombineBlock(flows, combiner, sw, null)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val coroutine = ScopeCoroutine(continuation, continuation.context)
            CoroutineStarter.startUndispatchedOrReturn(coroutine, true, coroutine, block)
        }
    }
}
