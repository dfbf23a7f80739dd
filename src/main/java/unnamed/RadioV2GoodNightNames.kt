/*
 * Names that the RadioV2 tab's good-night greeting uses for kotlinx.coroutines flow operators and
 * for androidx.lifecycle's repeatOnLifecycle: each hands on to the library member.
 * unnamed/CombinedFlow.kt is a copy of the library's combine and stays out.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map as mapValues

/** combine(flow, flow2, transform): the transform of the latest values of both flows. */
fun <T1, T2, R> CombinedFlow(flow: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> =
    combine(flow, flow2, transform)

object FlowOperators {
    /** Flow.distinctUntilChanged(). */
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}

/**
 * The block that runs block each time lifecycle is started and cancels it when stopped
 * (Lifecycle.repeatOnLifecycle(STARTED, block)), as the suspend function of a scope that
 * CoroutineScopes.runInScope runs; continuation is the compiled lambda's and is unused.
 */
@Suppress("UNCHECKED_CAST")
fun LifecycleScopedBlock(
    lifecycle: Lifecycle,
    block: suspend CoroutineScope.() -> Unit,
    continuation: Continuation<*>?,
): Function2<*, *, *> {
    val scoped: suspend CoroutineScope.() -> Unit = { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
    return scoped as Function2<*, *, *>
}

/** Flow.map(transform). */
fun <T, R> Flow<T>.map(transform: suspend (T) -> R): Flow<R> = mapValues(transform)
