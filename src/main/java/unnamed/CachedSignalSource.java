/*
 * Wraps another SignalSource and caches the future it returns in a CachedSignal built with the
 * refresh interval and clock, whose expiresAt is compared with SystemClock.elapsedRealtime(). With
 * the lockedSignalCache flag off, fetch reuses an unexpired entry or else fetches anew and stores
 * the result without locking. With it on, the first entry is created under the object lock, a
 * fixed-delay SignalRefreshTask is scheduled once if scheduledSignalRefresh is on, and an expired
 * entry is replaced on demand only while refreshing is FALSE. With serveStaleSignal on, that
 * caller gets the expired future while the new one is cached.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedSignalSource implements SignalSource {
    public final TimeSource clock;
    public final SignalSource delegate;
    public final long refreshIntervalMillis;
    public final wwa config;
    public final EventSink eventLogger;
    /**
     * Holds the current CachedSignal, or null until the first fetch stores one.
     */
    public final AtomicReference cache;
    /**
     * Flipped to TRUE by the first caller that schedules the periodic task. While it is TRUE,
     * fetch stops checking expiry itself.
     */
    public final AtomicReference refreshing;

    public CachedSignalSource(SignalSource delegate, long millis, TimeSource clock, wwa flags, EventSink eventEmitter) {
        this.cache = new AtomicReference();
        this.clock = clock;
        this.delegate = delegate;
        this.refreshIntervalMillis = millis;
        this.config = flags;
        this.eventLogger = eventEmitter;
        this.refreshing = new AtomicReference(Boolean.FALSE);
    }

    @Override
    public final en4 fetch() {
        // Flags are read on every call, so changing a flag affects the next fetch without
        // rebuilding this object.
        boolean isRefreshProblemFlagEnabled = (Boolean) Settings2.instance.flags.read(Flags.lockedSignalCache);
        CachedSignal cachedResult;
        if (!isRefreshProblemFlagEnabled) {
            AtomicReference cache = this.cache;
            CachedSignal existing = (CachedSignal) cache.get();
            if (existing != null) {
                long lastUpdateTime = existing.expiresAt;
                // getClass() only throws NullPointerException if the entry's clock is null; the
                // expiry test itself reads SystemClock directly.
                existing.clock.getClass();
                // An entry counts as fresh while expiresAt is not earlier than now; expiresAt 5000
                // with now 5000 is still reused.
                if (lastUpdateTime >= SystemClock.elapsedRealtime()) {
                    cachedResult = existing;
                    return cachedResult.future;
                }
            }

            long refreshIntervalMillis = this.refreshIntervalMillis;

            // The delegate is called synchronously and its future is returned as soon as the new
            // entry replaces the old one.
            CachedSignal cachedResult2 = new CachedSignal(this.delegate.fetch(), refreshIntervalMillis, this.clock);
            cache.set(cachedResult2);
            cachedResult = cachedResult2;
            return cachedResult.future;
        }

        boolean isRefreshTriggerEnabled = (Boolean) Settings2.instance.flags.read(Flags.scheduledSignalRefresh);
        if (isRefreshTriggerEnabled) {
            // getAndSet returns the old value, so only the caller that changes it from FALSE to
            // TRUE schedules the task; later callers see TRUE and skip.
            boolean isAlreadyRefreshing = (Boolean) this.refreshing.getAndSet(Boolean.TRUE);
            if (!isAlreadyRefreshing) {
                long refreshIntervalMillis = this.refreshIntervalMillis;

                // The task first runs one interval after scheduling, then one interval after each
                // run ends; with 60000 ms the first run is at 60 s.
                Utils.scheduler.scheduleWithFixedDelay(new SignalRefreshTask(this, 1), refreshIntervalMillis, refreshIntervalMillis, TimeUnit.MILLISECONDS);
            }
        }

        // In this path the lock covers the first-fill check, so only one caller creates the
        // initial entry.
        synchronized (this) {
            AtomicReference cache = this.cache;
            CachedSignal stored = (CachedSignal) cache.get();
            if (stored == null) {
                en4 signalFuture = this.delegate.fetch();
                cache.set(new CachedSignal(signalFuture, this.refreshIntervalMillis, this.clock));
                // On first fill the caller gets the very future that was just stored.
                return signalFuture;
            }
            cachedResult = stored;
        }

        // While refreshing is TRUE, no expiry check happens here and whatever entry is cached is
        // returned, even an expired one.
        boolean refreshInProgress = (Boolean) this.refreshing.get();
        if (!refreshInProgress) {
            long lastUpdateTime = cachedResult.expiresAt;

            cachedResult.clock.getClass();
            if (lastUpdateTime < SystemClock.elapsedRealtime()) {
                // The expired future is still handed out once while a fresh one replaces it.
                en4 serveAndRefreshFuture = cachedResult.future;

                SignalSource delegate = this.delegate;

                long refreshIntervalMillis = this.refreshIntervalMillis;

                TimeSource clock = this.clock;

                cachedResult = new CachedSignal(delegate.fetch(), refreshIntervalMillis, clock);
                this.cache.set(cachedResult);

                // With serveStaleSignal off, the fresh future is returned through the final return
                // instead.
                boolean isTelemetryEnabled = (Boolean) Settings2.instance.flags.read(Flags.serveStaleSignal);
                if (isTelemetryEnabled) {
                    boolean isDebugTelemetryEnabled = (Boolean) Settings2.instance.flags.read(Flags.logStaleSignal);
                    if (isDebugTelemetryEnabled) {
                        // The optional event records the delegate's sourceId as a string.
                        odb event = this.eventLogger.newEvent();
                        event.r("action", "");
                        int signal = delegate.sourceId();
                        event.r("", String.valueOf(signal));
                        event.s();
                    }
                    return serveAndRefreshFuture;
                }
            }
        }
        return cachedResult.future;
    }

    @Override
    public final int sourceId() {
        // Caching does not change identity: the id reported is the delegate's.
        return this.delegate.sourceId();
    }
}
