/*
 * Keeps AutoCloseables, some stored under string keys, and closes them in one pass when closeAll
 * runs. After that, anything added is closed at once instead of being stored. Both collections are
 * guarded by one lock, and closed is read without that lock.
 */
package viewmodel

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    private val lock = LockObject()
    private val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    private val closeables = LinkedHashSet<AutoCloseable>()
    /**
     * Volatile so that a closeAll on one thread is seen by adders on other threads.
     */
    @Volatile
    private var closed = false

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeOrThrow(closeable)
        } else {
            synchronized(lock) { closeables.add(closeable) }
        }
    }

    fun getKeyedCloseable(key: String): AutoCloseable? {
        val closeable: AutoCloseable? = synchronized(lock) { keyedCloseables[key] }
        return closeable
    }

    /**
     * If key "a" already holds a closeable, putting a new one under "a" closes the old one.
     */
    fun putKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeOrThrow(closeable)
        } else {
            // The replaced closeable is closed outside the lock
            closeOrThrow(synchronized(lock) { keyedCloseables.put(key, closeable) }
            )
        }
    }

    /**
     * Setting closed before taking the lock makes later adds close their argument right away.
     */
    fun closeAll() {
        if (closed) {
            return
        }
        closed = true
        synchronized(lock) {
            keyedCloseables.forEach { (key, closeable) ->
                closeOrThrow(closeable)
            }
            closeables.forEach(::closeOrThrow)
            closeables.clear()
        }
    }

    /**
     * Accepts null because map put returns null when no earlier value existed, and it wraps
     * checked close failures in RuntimeException.
     */
    private fun closeOrThrow(closeable: AutoCloseable?) {
        try {
            if (closeable != null) {
                closeable.close()
            }
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
