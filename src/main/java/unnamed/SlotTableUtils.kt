/*
 * Slot table helpers: gather the leaves of a group tree, binary search and range removal on
 * key-sorted lists, search a pair tree, and clear a checked slot.
 */
package unnamed

object SlotTableUtils {
    val sentinel: Sentinel = Sentinel(19)

    fun collectLeaves(reader: kn7, list: ArrayList<Any?>, index: Int) {
        if (reader.l(index)) {
            list.add(reader.n(index))
        } else {
            val groupsIndex = reader.b
            // Groups take five ints each, and the fourth is the span added to index, so the loop
            // steps from child to sibling until end.
            val end = index + groupsIndex[index * 5 + 3]
            var i = index + 1
            while (i < end) {
                collectLeaves(reader, list, i)
                i += groupsIndex[i * 5 + 3]
            }
        }
    }

    fun findIndexByKey(key: Int, list: List<SlotEntry>): Int {
        var low = 0
        var high = list.size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midKey = list[mid].key
            val comparison = midKey.compareTo(key)
            when {
                comparison < 0 -> low = mid + 1
                comparison > 0 -> high = mid - 1
                else -> return mid
            }
        }
        // On a miss, returns -(insertion point + 1); for example, key 5 in keys [2, 4, 7] ends
        // with low 2 and gives -3.
        return -(low + 1)
    }

    fun findPair(node: Any?, key1: Any?, key2: Any?): Any? {
        return when (node) {
            is PairNode -> {
                val second = node.second
                val first = node.first
                if (first == key1 && second == key2) node else
                    findPair(first, key1, key2) ?: findPair(second, key1, key2)
            }

            else -> null
        }
    }

    fun verifyAndClearSlot(writer: pn7, index: Int, expected: Any?) {
        val dataIndex = writer.g(index)
        val slots = writer.c
        val current = slots[dataIndex]
        // The slot is emptied before the check, so a mismatch is only reported.
        slots[dataIndex] = Empty.value
        if (expected !== current) {
            ComposeErrorLogger.report("Slot table is out of sync (expected $expected, got $current)")
        }
    }

    fun removeRangeByKey(startKey: Int, endKey: Int, list: MutableList<SlotEntry>) {
        var pos = findIndexByKey(startKey, list)
        // Turns a miss into its insertion point, then removes keys in [startKey, endKey) from the
        // sorted list.
        if (pos < 0) pos = -(pos + 1) // ~pos
        while (pos < list.size && list[pos].key < endKey) {
            list.removeAt(pos)
        }
    }
}
