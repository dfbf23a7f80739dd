/*
 * Keeps the session configuration in an atomic reference. The reference is filled either by a
 * background fetch launched at construction or by a blocking fetch on the first read.
 * shouldRefresh compares the cached time and duration with the clock, and updateConfig persists
 * changes through the settings store.
 */
package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SessionConfigFetcher(
    val context: CoroutineContext,
    val timeProvider: TimeProvider,
    val configStore: Settings,
) {

    val configRef = AtomicReference<SessionConfig?>()

    init {
        CoroutineLauncherDiagnostics.launch(CoroutineScopes.scopeOf(context), null, ConfigFetchAction(this, null, 0), 3)
    }

    fun getConfig(): SessionConfig {
        if (configRef.get() == null) {
            val fetched = BlockingCalls.runBlocking(EmptyCoroutineContext, ConfigFetchAction(this, null, 1))
            // If another thread stores a value first, the CAS fails and the loop ends, keeping
            // that value.
            while (!configRef.compareAndSet(null, fetched as SessionConfig?) && configRef.get() == null) {
            }
        }
        return configRef.get()!!
    }

    fun shouldRefresh(): Boolean {
        val updatedAt = getConfig().cacheUpdatedTime
        val duration = getConfig().cacheDuration
        // A missing time or duration forces a refresh. Example: updated at 1000 s with a duration
        // of 3600 s, at 4700 s gives 3700 ≥ 3600, so the result is true.
        return updatedAt == null ||
            duration == null ||
            (timeProvider as SystemTimeProvider).currentTime().seconds - updatedAt >= duration
    }

    suspend fun updateConfig(config: SessionConfig) {
        try {
            // Write failures are only logged, so the stored values can remain unchanged.
            configStore.update(StoreTransform(config, null, 15))
        } catch (ioe: IOException) {
            Log.w("FirebaseSessions", "Failed to update config values: $ioe")
        }
    }
}
