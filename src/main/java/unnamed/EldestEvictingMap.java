/*
 * LinkedHashMap calls removeEldestEntry after each insertion. The check locks the shared store, so
 * its maxSize and evicted list are read and changed together.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/* LinkedHashMap that drops its eldest entry once it grows past the store's size limit
 * and records the dropped key and payload in the store. */
public final class EldestEvictingMap extends LinkedHashMap {
    public final EntryCache store;

    public EldestEvictingMap(EntryCache store) {
        this.store = store;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        synchronized (store) {
            // Example: with maxSize 2, the third put makes size 3, so the eldest pair is recorded
            // and dropped. At size 2 nothing is removed.
            if (size() <= store.maxSize) return false;
            store.evicted.add(new Pair<>((String) eldest.getKey(), ((CacheEntry) eldest.getValue()).payload));
            return size() > store.maxSize;
        }
    }
}
