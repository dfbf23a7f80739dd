/*
 * Holds process-wide static state and lazily creates a random UUID as the anonymous id. The id is
 * returned as null when CrashReporter lists this class as failed or when creating it throws.
 */
package unnamed;

import android.hardware.SensorManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/** Provides functionality to retrieve or create an anonymous id. */
public final class AnonymousIdStore {
    public static final AnonymousIdStore INSTANCE;
    public static final EventLogger logger;
    public static final AtomicBoolean firstLaunch;
    public static final AtomicBoolean pending;
    public static volatile boolean initialized;
    public static String anonymousId;
    public static SensorManager sensorManager;
    public static SensorListener listener;

    /**
     * Returns the cached id, or generates and caches a random UUID on the first successful call,
     * so later calls see the same string.
     */
    public static final String getAnonymousId() {
        // Once this class appears in CrashReporter.failedClasses, every call returns null without
        // reading or creating the id.
        if (CrashReporter.failedClasses.contains(AnonymousIdStore.class)) {
            return null;
        }

        try {
            String str = anonymousId;
            if (str == null) {
                str = UUID.randomUUID().toString();
                anonymousId = str;
            }
            return str;
        } catch (Throwable throwable) {
            CrashReporter.reportCrash(AnonymousIdStore.class, throwable);
            return null;
        }
    }

    static {
        INSTANCE = new AnonymousIdStore();
        logger = new EventLogger();

        firstLaunch = new AtomicBoolean(true);
        pending = new AtomicBoolean(false);
    }
}
