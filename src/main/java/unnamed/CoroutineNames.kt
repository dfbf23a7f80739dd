/*
 * Names that the recovered classes give to kotlinx.coroutines (and the lifecycle scopes): scopes,
 * jobs, dispatchers, delay and the launch builder, under the short or renamed names that their
 * callers use. Each hands on to the real kotlinx.coroutines member. The compiled callers pass
 * suspend blocks as lambda objects (Function2 of receiver and continuation) and the default-argument
 * mask of the compiled call; where a caller drives a hand-written state machine it passes its own
 * continuation and checks for COROUTINE_SUSPENDED.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/** kotlinx.coroutines.CoroutineScope. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** A launched coroutine's kotlinx.coroutines.Job. */
typealias LaunchedJob = Job

/** A launched task's kotlinx.coroutines.Job. */
typealias TaskJob = Job

/** kotlinx.coroutines.flow.FlowCollector. */
typealias FlowCollector2<T> = FlowCollector<T>

/** A kotlinx.coroutines.flow.FlowCollector of any values. */
typealias ValueCollector = FlowCollector<Any?>

/** A kotlinx.coroutines.flow.Flow of any values. */
typealias DataFlow = Flow<Any?>

/** A read-only kotlinx.coroutines.flow.StateFlow. */
typealias StateReader<T> = StateFlow<T>

/** kotlinx.coroutines.channels.BufferOverflow. */
typealias OverflowPolicy = BufferOverflow

@Suppress("UNCHECKED_CAST")
private fun <T> suspendBlock(block: Function2<*, *, *>): suspend kotlinx.coroutines.CoroutineScope.() -> T =
    block as suspend kotlinx.coroutines.CoroutineScope.() -> T

/** Calls a suspend function with the caller's own continuation, as compiled code does. */
@Suppress("UNCHECKED_CAST")
private fun callSuspend(block: suspend () -> Unit, continuation: Continuation<*>): Any? =
    (block as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)

/** Calls a suspend function that returns a value with the caller's own continuation. */
@Suppress("UNCHECKED_CAST")
private fun callSuspendValue(block: suspend () -> Any?, continuation: Continuation<*>): Any? =
    (block as Function1<Continuation<Any?>, Any?>).invoke(continuation as Continuation<Any?>)

/** The launch builder, for compiled suspend blocks (mask bit 0: context left at its default). */
object LaunchHandOn {
    @JvmStatic
    fun launch(scope: kotlinx.coroutines.CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(if (context == null || mask and 1 != 0) EmptyCoroutineContext else context, block = suspendBlock<Unit>(block))

    @JvmStatic
    @JvmName("launchBlock")
    fun launch(scope: kotlinx.coroutines.CoroutineScope, context: CoroutineContext?, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (context == null || mask and 1 != 0) EmptyCoroutineContext else context, block = block)
}

/** kotlinx.coroutines.delay. */
object CoroutineDelay {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    suspend fun b(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}

/** kotlinx.coroutines.delay, also called from hand-written state machines. */
object Delays {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    suspend fun pause(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    @JvmName("delayWith")
    fun delay(timeMillis: Long, continuation: Continuation<*>): Any? =
        callSuspend({ kotlinx.coroutines.delay(timeMillis) }, continuation)
}

/** The IO dispatcher (Dispatchers.IO), which the callers run file and image work on. */
object MainDispatcher {
    @JvmStatic
    val instance: CoroutineDispatcher get() = Dispatchers.IO

    @JvmStatic
    val main: CoroutineDispatcher get() = Dispatchers.IO

    @JvmStatic
    val shared: CoroutineDispatcher get() = Dispatchers.IO
}

/** Scope factories: CoroutineScope(context), a view model's viewModelScope, coroutineScope { }. */
object CoroutineScopes {
    @JvmStatic
    fun create(context: CoroutineContext): kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

    @JvmStatic
    fun scopeOf(viewModel: ViewModel): kotlinx.coroutines.CoroutineScope = viewModel.viewModelScope

    suspend fun runInScope(block: Function2<*, *, *>): Any? = coroutineScope(suspendBlock<Any?>(block))

    @JvmName("runBlockInScope")
    suspend fun <R> runInScope(block: suspend kotlinx.coroutines.CoroutineScope.() -> R): R = coroutineScope(block)
}

/** The launch and withContext builders. */
object Coroutines {
    @JvmStatic
    fun launch(scope: kotlinx.coroutines.CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        LaunchHandOn.launch(scope, context, block, mask)

    suspend fun withContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.withContext(context, suspendBlock<Any?>(block))
}

/** Job factories: SupervisorJob() and the job of a scope or context. */
object Jobs {
    @JvmStatic
    fun supervisor(): CompletableJob = SupervisorJob()

    @JvmStatic
    fun jobOf(scope: kotlinx.coroutines.CoroutineScope): Job = scope.coroutineContext.job

    @JvmStatic
    fun jobOf(context: CoroutineContext): Job = context.job
}

/** MutableStateFlow.asStateFlow() under the names its callers use. */
object StateFlowConverter {
    @JvmStatic
    fun <T> readOnly(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

    /** A Compose state as a read-only flow of its values (snapshotFlow, shared on the main thread). */
    @JvmStatic
    fun <T> readOnly(state: androidx.compose.runtime.State<T>): StateFlow<T> =
        androidx.compose.runtime.snapshotFlow { state.value }
            .stateIn(kotlinx.coroutines.MainScope(), kotlinx.coroutines.flow.SharingStarted.Eagerly, state.value)

    @JvmStatic
    fun <T> asStateReader(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

    @JvmStatic
    fun <T> toFlow(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}

/** runBlocking and withContext, for compiled suspend blocks. */
object CoroutineRunner {
    @JvmStatic
    fun runBlocking(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.runBlocking(context, suspendBlock<Any?>(block))

    suspend fun runWith(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.withContext(context, suspendBlock<Any?>(block))
}

/** CoroutineContext.isActive. */
object ContextChecks {
    @JvmStatic
    fun isActive(context: CoroutineContext): Boolean = context.isActive
}

/** Flow.first() and Flow.firstOrNull(), also from hand-written state machines. */
object FlowReads {
    suspend fun <T> firstValue(flow: Flow<T>): T = flow.first()

    suspend fun <T> firstOrNull(flow: Flow<T>): T? = flow.firstOrNull()

    @JvmStatic
    @JvmName("firstOrNullWith")
    fun firstOrNull(flow: Flow<*>, continuation: Continuation<*>): Any? =
        callSuspendValue({ flow.firstOrNull() }, continuation)
}

/** Flow.first(predicate) and Flow.collect(collector). */
object FlowUtils {
    suspend fun <T> first(flow: Flow<T>, predicate: suspend (T) -> Boolean): T = flow.first(predicate)

    suspend fun <T> collectFlow(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)
}
