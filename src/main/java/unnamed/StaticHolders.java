/*
 * Provides two process-wide AtomicReference slots, both starting null, for values shared across
 * threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class StaticHolders {
    public static final AtomicReference firstReference = new AtomicReference();
    public static final AtomicReference secondReference = new AtomicReference();

    static {
        new AtomicBoolean();
    }
}
