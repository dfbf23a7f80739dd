/*
 * CoroutineLauncher: starts coroutines in a scope and switches context (the launch and withContext
 * builders of kotlinx.coroutines). The compiled callers pass their blocks as suspend lambda objects
 * (Function2 of receiver and continuation) and the default-argument mask of the compiled call;
 * the start argument of launch was dropped there, so every job starts at once (CoroutineStart.DEFAULT).
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {

    /** Bit 0 of a compiled call's mask: the context was left at its default. */
    private const val DEFAULT_CONTEXT = 1

    @Suppress("UNCHECKED_CAST")
    private fun <T> asBlock(block: Function2<*, *, *>): suspend CoroutineScope.() -> T =
        block as suspend CoroutineScope.() -> T

    private fun contextOf(context: CoroutineContext?, mask: Int): CoroutineContext =
        if (context == null || mask and DEFAULT_CONTEXT != 0) EmptyCoroutineContext else context

    /** Launches a compiled suspend block (receiver scope, continuation) in scope. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        launchIn(scope, context, asBlock(block), mask)

    @JvmStatic
    @JvmName("launchSuspend")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        launchIn(scope, context, block, mask)

    @JvmStatic
    @JvmName("launchBlock")
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        launchIn(scope, null, block, DEFAULT_CONTEXT)

    /** The same launch under its short compiled name. */
    @JvmStatic
    fun b(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        launch(scope, context, block, mask)

    private fun launchIn(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(contextOf(context, mask), block = block)

    /** Runs a compiled suspend block in context and returns its result. */
    suspend fun withContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.withContext(context, asBlock<Any?>(block))

    @JvmName("withContextBlock")
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
