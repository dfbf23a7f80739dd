/*
 * Wraps a ConcurrentHashMap whose construction depends on the int argument: mode 1 uses the
 * no-argument constructor, and any other value gives an initial capacity of 16.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Holder of {@code ConcurrentMap}. */
public final class ConcurrentMapHolder {
    public final ConcurrentHashMap map;

    public ConcurrentMapHolder(int i) {
        switch (i) {
            case 1:
                this.map = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
            default:
                this.map = new ConcurrentHashMap(16);
                return;
        }
    }
}
