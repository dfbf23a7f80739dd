/*
 * Exposes a PersistentStateMap as a mutable set, either of its entries (kind 0) or of its values
 * (any other kind). Lookups and single removals go straight to the map, and iteration walks the
 * entries of map.readable.map. Value removeAll and both retainAll variants use an optimistic loop.
 * Each pass reads the current record's persistent map and modification count under sync, builds a
 * trimmed copy with a builder, and returns early if nothing changed. Otherwise it writes through
 * attemptUpdate under lock, calls notifyWrite, and repeats from a fresh read until attemptUpdate
 * reports success.
 */
package unnamed

/**
 * Entry view (kind 0) or value view (any other kind) of a [PersistentStateMap].
 */
@Suppress("UNCHECKED_CAST")
internal class MapView<K, V>(
    map: PersistentStateMap<K, V>,
    val kind: Int
) : DelegatingSet<K, V>(map) {

    override fun add(element: Any?): Boolean = unsupported()

    override fun addAll(elements: Collection<Any?>): Boolean = unsupported()

    override fun contains(element: Any?): Boolean = when (kind) {
        // An entry counts as contained when looking up its key gives an equal value; an element
        // that is not a MutableEntry is never contained.
        0 -> element is MutableMap.MutableEntry<*, *> && map[element.key as K] == element.value
        else -> map.containsValue(element as V)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean = when (kind) {
        // Each element is cast to Map.Entry before the check, so a non-entry element throws
        // ClassCastException instead of yielding false.
        0 -> elements.all { contains(it as Map.Entry<*, *>) }
        else -> elements.all { map.containsValue(it as V) }
    }

    /**
     * Both kinds walk the same entries; the only difference is the last argument to
     * MapEntryIterator, 0 here and 2 for the value view.
     */
    override fun iterator(): MutableIterator<Any?> = when (kind) {
        0 -> MapEntryIterator(map, map.readable.map.entries.iterator(), 0)
        else -> MapEntryIterator(map, map.readable.map.entries.iterator(), 2)
    }

    override fun remove(element: Any?): Boolean {
        when (kind) {
            // Removal goes by the entry's key, and the result is true only when map.remove returns
            // a non-null previous value.
            0 -> return element is MutableMap.MutableEntry<*, *> && map.remove(element.key as K) != null
            else -> {
                // Only the first entry holding an equal value is removed, even when several keys
                // share it; the scan returns right after that removal, so the iterator is never
                // advanced past a change.
                for (entry in map.entries) {
                    if (entry.value == element) {
                        map.remove(entry.key)
                        return true
                    }
                }
                return false
            }
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        when (kind) {
            0 -> {
                var anyRemoved = false
                for (element in elements) {
                    // The remove call is the left operand of or, so it runs for every element even
                    // after anyRemoved is already true.
                    anyRemoved = (map.remove((element as Map.Entry<*, *>).key as K) != null) or anyRemoved
                }
                return anyRemoved
            }

            else -> {
                // Duplicate elements collapse into one set entry. anyRemoved survives retries, so
                // it stays true once any pass found a match.
                val elementSet = elements.toSet()
                var anyRemoved = false
                do {
                    val oldMap: PersistentMap<K, V>?
                    val currentModification: Int
                    synchronized(sync) {
                        // The map and its count are read in one sync block, so the count later
                        // handed to attemptUpdate belongs to the same version the builder copies.
                        val record = current(map.firstStateRecord) as StateRecord<K, V>
                        oldMap = record.map
                        currentModification = record.modification
                    }
                    val newMap = oldMap!!.builder()
                    for (entry in map.entries) {
                        if (elementSet.contains(entry.value)) {
                            newMap.remove(entry.key)
                            anyRemoved = true
                        }
                    }
                    val result = newMap.snapshot()
                    // When no entry matched, the builder's snapshot equals oldMap, and the method
                    // returns without writing or notifying.
                    if (result == oldMap) return anyRemoved
                    val startRecord = map.firstStateRecord
                    val snapshot: Snapshot
                    val updated: Boolean
                    synchronized(lock) {
                        snapshot = currentSnapshot()
                        // attemptUpdate gets the count read at the start of this pass and the new
                        // map; a false result sends the loop back to rebuild from a fresh read.
                        updated = PersistentStateMap.attemptUpdate(
                            writableRecord(startRecord, map, snapshot) as StateRecord<K, V>,
                            currentModification,
                            result
                        )
                    }
                    // notifyWrite runs outside the lock on every pass, including one whose update
                    // failed.
                    notifyWrite(snapshot, map)
                } while (!updated)

                return anyRemoved
            }
        }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        when (kind) {
            0 -> {
                // Keys map to the values that must match; for duplicate keys, associate keeps the
                // last one. Example: retaining {a=1, b=2} from {a=1, b=3, c=4} removes b (value
                // differs) and c (key absent), leaving {a=1}.
                val elementMap = elements.associate { (it as Map.Entry<*, *>).key to it.value }
                var anyRemoved = false
                do {
                    val oldMap: PersistentMap<K, V>?
                    val currentModification: Int
                    synchronized(sync) {
                        val record = current(map.firstStateRecord) as StateRecord<K, V>
                        oldMap = record.map
                        currentModification = record.modification
                    }
                    val newMap = oldMap!!.builder()

                    val iterator = map.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // The containment test comes first because elementMap[key] is also null
                        // for a missing key, so a map entry with a null value would otherwise
                        // survive.
                        if (entry.key !in elementMap || elementMap[entry.key] != entry.value) {
                            newMap.remove(entry.key)
                            anyRemoved = true
                        }
                    }
                    val result = newMap.snapshot()
                    if (result == oldMap) return anyRemoved

                    val startRecord = map.firstStateRecord
                    val snapshot: Snapshot
                    val updated: Boolean
                    synchronized(lock) {
                        snapshot = currentSnapshot()
                        updated = PersistentStateMap.attemptUpdate(
                            writableRecord(startRecord, map, snapshot) as StateRecord<K, V>,
                            currentModification,
                            result
                        )
                    }
                    notifyWrite(snapshot, map)
                } while (!updated)

                return anyRemoved
            }

            else -> {
                val elementSet = elements.toSet()
                var anyRemoved = false
                do {
                    val oldMap: PersistentMap<K, V>?
                    val currentModification: Int
                    synchronized(sync) {
                        val record = current(map.firstStateRecord) as StateRecord<K, V>
                        oldMap = record.map
                        currentModification = record.modification
                    }
                    val newMap = oldMap!!.builder()
                    val iterator = map.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // An entry stays only if its value is in the set; an empty elements
                        // collection removes every entry.
                        if (entry.value !in elementSet) {
                            newMap.remove(entry.key)
                            anyRemoved = true
                        }
                    }
                    val result = newMap.snapshot()
                    if (result == oldMap) return anyRemoved
                    val startRecord = map.firstStateRecord
                    val snapshot: Snapshot
                    val updated: Boolean
                    synchronized(lock) {
                        snapshot = currentSnapshot()
                        updated = PersistentStateMap.attemptUpdate(
                            writableRecord(startRecord, map, snapshot) as StateRecord<K, V>,
                            currentModification,
                            result
                        )
                    }
                    notifyWrite(snapshot, map)
                } while (!updated)

                return anyRemoved
            }
        }
    }
}
