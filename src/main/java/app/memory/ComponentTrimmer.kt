/*
 * Forwards Android memory-trim callbacks to a Cache that it holds only weakly, and tracks whether
 * a memory monitor reports itself enabled. It registers itself with the Context on construction.
 * The first time any callback finds the cache collected, it tears itself down by unregistering and
 * shutting the monitor down.
 */
package app.memory

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.cache.Cache
import app.net3.MemoryMonitor
import app.net3.MonitorFactory
import app.net3.NoopMonitor
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class ComponentTrimmer(
    cache: Cache,
    val context: Context,
    isEnabled: Boolean
) : ComponentCallbacks2, MemoryMonitor.Listener {
    val cacheRef: WeakReference<Cache>
    val monitor: MemoryMonitor

    @Volatile
    var isEnabled: Boolean = false
        private set
    private val closed: AtomicBoolean

    init {
        cacheRef = WeakReference(cache)
        closed = AtomicBoolean(false)
        // When isEnabled is false a NoopMonitor is used, and isEnabled then mirrors whatever that
        // monitor reports.
        if (isEnabled) {
            cache.logger()
            monitor = MonitorFactory.create(context, this, null)
        } else {
            monitor = NoopMonitor()
        }
        this.isEnabled = monitor.isEnabled()
        // Registration comes last, so component callbacks arrive only once every field is
        // assigned.
        context.registerComponentCallbacks(this)
    }

    override fun onStateChanged(enabled: Boolean) {
        val cache = cacheRef.get()
        if (cache == null) {
            release()
        } else {
            cache.logger()
            isEnabled = enabled
        }
    }

    fun release() {
        // getAndSet lets only the first caller, on any thread, unregister and shut down the
        // monitor; later calls return at once.
        if (closed.getAndSet(true)) {
            return
        }
        context.unregisterComponentCallbacks(this)
        monitor.shutdown()
    }

    override fun onConfigurationChanged(config: Configuration) {
        if (cacheRef.get() == null) {
            release()
        }
    }

    override fun onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        val cache = cacheRef.get()
        if (cache == null) {
            release()
        } else {
            cache.logger()
            cache.onTrimMemory(level)
        }
    }
}
