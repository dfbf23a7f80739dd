/*
 * Process-wide holder of a ready flag and a lazily created cached thread pool. markReady sets the
 * flag unless CrashReporter reports this object as crashing. A throwable is handed to
 * CrashReporter instead of propagating.
 */
package app.topics

import app.fensatix.CrashReporter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object TopicsManager {
    val classLabel: String = TopicsManager::class.java.toString()
    /**
     * The pool is created on the first read of executor.value.
     */
    val executor: Lazy<ExecutorService> = lazy {
        Executors.newCachedThreadPool()
    }
    val ready = AtomicBoolean(false)

    @JvmStatic
    fun markReady() {
        if (CrashReporter.isObjectCrashing(TopicsManager::class.java)) {
            return
        }
        try {
            ready.set(true)
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(e, TopicsManager::class.java)
        }
    }
}
