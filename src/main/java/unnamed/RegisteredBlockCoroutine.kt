/*
 * Runs a suspend block as the registry's current mutation while holding its lock. Whether the
 * block returns or throws, the token is cleared and the lock released.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

internal class RegisteredBlockCoroutine<T>(
    private val owner: CoroutineDispatcherRef,
    private val registry: MutationQueue,
    private val block: suspend () -> T,
) {
    suspend fun invokeSuspend(scope: kotlinx.coroutines.CoroutineScope): T {
        val currentJob = scope.coroutineContext[Job]!!
        val mutationToken = MutationToken(owner, currentJob)
        // The token is registered before the lock is awaited, so it becomes current before this
        // block runs.
        registry.replaceMutation(mutationToken)
        val mutex = registry.lock
        mutex.acquire()
        try {
            val result = block()
            clearCurrent(mutationToken)
            mutex.release(null)
            return result
        } catch (throwable: Throwable) {
            clearCurrent(mutationToken)
            mutex.release(null)
            throw throwable
        }
    }

    /**
     * Clears current only while it still holds this token. If a newer token has replaced it, the
     * loop exits and leaves that token in place.
     */
    private fun clearCurrent(token: MutationToken) {
        val ref: AtomicReference<Any?> = registry.current
        while (true) {
            if (ref.compareAndSet(token, null)) break
            if (ref.get() !== token) break
        }
    }
}
