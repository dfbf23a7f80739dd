/*
 * Holds the application context and providers for settings, history, catalog and gateway, each
 * wrapped by ResultFactory.cached. It builds a CacheStore and a SessionStore, and both are handed
 * the same cached settings and history providers. The static ensureInitialized installs a
 * DefaultHandler into GlobalHooks when no handler exists and pendingRef is empty.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class RadioRepositoryHolder {
    public static final Object instanceLock = new Object();
    public static final AtomicReference pendingRef = new AtomicReference<>();
    /**
     * Volatile, so a write from one thread is seen by readers on other threads.
     */
    public static volatile RadioRepositoryHolder instance = null;
    public static final Provider2 defaultValue = ResultFactory.cached(StaticProviders.defaultProvider);
    public final Response2 fetchState = new Response2(15);
    public final Context context;
    public final Provider2 settingsProvider;
    public final Provider2 historyProvider;
    public final Provider2 catalogProvider;
    public final CacheStore cacheStore;
    public final Provider2 gateway;
    public final SessionStore sessionStore;

    public RadioRepositoryHolder(Context context, Provider2 settingsProvider, Provider2 historyProvider, Provider2 catalogProvider, Provider2 cacheProvider, Provider2 gateway) {
        // Keeps the application context instead of the one passed in, so a shorter-lived context
        // such as an Activity is not retained.
        Context context2 = context.getApplicationContext();
        Provider2 cachedSettings = ResultFactory.cached(settingsProvider);
        Provider2 cachedHistory = ResultFactory.cached(historyProvider);
        Provider2 cachedCatalog = ResultFactory.cached(new ProviderAdapter(catalogProvider, 0));
        ResultFactory.cached(cacheProvider);
        Provider2 cachedGateway = ResultFactory.cached(gateway);
        this.context = context2;
        this.settingsProvider = cachedSettings;
        this.historyProvider = cachedHistory;
        this.catalogProvider = cachedCatalog;
        // Must follow the field assignments above, because it reads this.context,
        // this.settingsProvider and this.historyProvider.
        this.cacheStore = new CacheStore(this.context, this.settingsProvider, this.historyProvider);
        this.gateway = cachedGateway;
        // SessionStore receives the catalog provider after it was adapted through ProviderAdapter
        // and then cached.
        this.sessionStore = new SessionStore(this.context, this.settingsProvider, this.catalogProvider, this.historyProvider);
    }

    public static void ensureInitialized() {
        // Empty block only waits for any current holder of the lock
        synchronized (GlobalHooks.lock) {
        }
        if (pendingRef.get() == null && GlobalHooks.handler == null) {
            GlobalHooks.handler = new DefaultHandler(17);
        }
    }

    public final SettingsStore getSettings() {
        // Each call goes through the cached settings provider and casts its value to
        // SettingsStore.
        return (SettingsStore) this.settingsProvider.get();
    }
}
