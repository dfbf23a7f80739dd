/*
 * Makes a CoroutineContext usable as a closeable CoroutineScope. Closing it cancels the context's
 * Job and so the coroutines launched in this scope.
 */
package viewmodel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeCloseable(private val context: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context
    override fun close() {
        coroutineContext.cancel()
    }
}
