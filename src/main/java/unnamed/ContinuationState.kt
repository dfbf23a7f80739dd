/*
 * Holds the suspension state for OuterFlowHost.collectFlow, and on resume re-enters collectFlow
 * with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda

class ContinuationState(
    val host: OuterFlowHost,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var outer: OuterFlowHost? = null
    var collector: CoroutineDispatcherRef? = null
    var lambdaBlock: SuspendLambda? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = run {
        this.result = result.value
        // The sign bit of label is set before re-entry, and the lower bits are kept.
        label = label or Integer.MIN_VALUE
        OuterFlowHost.collectFlow(host, null, null, this)
    }
}
