/*
 * Entry set view over a map whose values are collections. Size and contains look at the backing
 * store, and removals go through the owning multimap so its total value count stays right. Bulk
 * operations try the generic helpers first and fall back to element-by-element work when those
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// Entry set view over a map whose values are collections.
public final class MapEntrySetView extends BaseSetView {
    public final CollectionMapView map;
    public MapEntrySetView(CollectionMapView map) {
        super(1);
        this.map = map;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        // Matching is against the backing store's entries, so an entry counts as present only when
        // its key and its whole collection value both equal a stored pair.
        Collection collection = map.store.entrySet();
        try {
            return collection.contains(o);
        } catch (ClassCastException | NullPointerException unused) {
            // A query object of an incompatible type or a null is treated as absent instead of
            // failing.
            return false;
        }
    }

    @Override
    public final boolean isEmpty(){
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(map, (byte) 0);
    }

    @Override
    public final boolean remove(Object to_remove) {
        if (!contains(to_remove)) {
            return false;
        }
        // The contains check above guarantees the argument is a Map.Entry before this cast.
        Map.Entry entry = (Map.Entry) to_remove;
        Objects.requireNonNull(entry);
        Object key = entry.getKey();
        CollectionMultimap array_map = (CollectionMultimap) map.owner;
        int size_about_to_remove = 0;
        Object removed_and_return = null;
        Map map = array_map.store;
        try {
            // Exceptions from the backing remove are ignored, leaving removed_and_return null so
            // no size change follows.
            removed_and_return = map.remove(key);
        } catch (ClassCastException | NullPointerException unused) {
        }
        Collection value = (Collection) removed_and_return;
        if (value != null) {
            int size_old_value = value.size();
            size_about_to_remove = size_old_value;
            // The removed collection is cleared, so any other holder of it sees it empty.
            value.clear();
            // The owner's total drops by the number of values removed. For example, a key holding
            // 3 values lowers size by 3.
            array_map.size -= size_about_to_remove;
        }
        return true; // removed
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            if (collection == null) {
                // In Java, throw null raises a NullPointerException, so a null argument fails
                // before either path runs.
                throw null;
            }
            return SetHelpers.removeAllFrom(this, collection);
        } catch (UnsupportedOperationException unused) {
            // The fallback removes one element at a time and reports true if any single removal
            // succeeded.
            Iterator iterator = collection.iterator();
            boolean is_modified = false;
            while (iterator.hasNext()) {
                is_modified |= remove(iterator.next());
            }
            return is_modified;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            if (collection == null) {
                throw null;
            }
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            Collection collection_caller = collection;
            int size = collection_caller.size();
            int expectedSize;
            // The set capacity is sized to avoid rehashing. Below 3 the capacity is size + 1.
            // Otherwise it is ceil(size / 0.75): for example, 4 gives 6. From 2^30 upward it is
            // Integer.MAX_VALUE.
            if (size < 3) {
                AppUrls.checkNonnegative(size, "expectedSize");
                int size_expected = size;
                expectedSize = size_expected + 1;
            } else {
                if (size < 1073741824) {
                    expectedSize = (int) Math.ceil(size / 0.75d);
                } else {
                    expectedSize = Integer.MAX_VALUE;
                }
            }
            HashSet populated_hash_set = new HashSet(expectedSize);
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // Only entries actually present in this view contribute their keys. Anything else
                // in the argument is dropped, so its key is not retained.
                if (contains(key) && (key instanceof Map.Entry)) {
                    populated_hash_set.add(((Map.Entry) key).getKey());
                }
            }
            // Retaining by key removes whole key groups through the map's key set.
            return map.keySet().retainAll(populated_hash_set);
        }
    }

    @Override
    public final int size() {
        CollectionMapView mutable_array_map = map;
        // The count is the number of keys, not the total number of values across all collections.
        int size_of_keyset = mutable_array_map.store.size();
        return size_of_keyset;
    }

}
