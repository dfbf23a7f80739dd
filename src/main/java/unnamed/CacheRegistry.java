/*
 * Groups a shared lock object with three concurrent maps, kept separately for pages, sessions and
 * results.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {
    public final Object lock = new Object();
    public final ConcurrentHashMap pagesByKey = new ConcurrentHashMap();
    public final ConcurrentHashMap sessionsByKey = new ConcurrentHashMap();
    public final ConcurrentHashMap resultsByKey = new ConcurrentHashMap();
}
