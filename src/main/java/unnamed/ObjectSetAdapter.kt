/*
 * Exposes an ObjectSet as a Kotlin MutableSet. The set and parent fields hold the same object,
 * typed as ObjectSet and ObjectSetView: writes go through set and reads through parent. Bulk add
 * and remove report a change by comparing the size before and after. retainAll walks the set's
 * slot metadata directly.
 */
package unnamed

class ObjectSetAdapter(
    set: ObjectSet
) : MutableSet<Any?> {

    val parent: ObjectSetView = set

    val set: ObjectSet = set

    override val size: Int
        get() = parent.size

    override fun add(element: Any?): Boolean = set.add(element)

    override fun addAll(elements: Collection<Any?>): Boolean {
        val originalSize = set.size
        for (element in elements) set.put(element)
        return originalSize != set.size
    }

    override fun clear() = set.clear()

    override fun contains(element: Any?): Boolean = parent.contains(element)

    override fun containsAll(elements: Collection<Any?>): Boolean {
        for (element in elements) {
            if (!parent.contains(element)) return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality holds only against another ObjectSetAdapter whose parent is equal, never
        // against other MutableSet types.
        return if (other !is ObjectSetAdapter) false else parent == other.parent
    }

    override fun hashCode(): Int = parent.hashCode()

    override fun isEmpty(): Boolean = parent.isEmpty()

    override fun iterator(): MutableIterator<Any?> = SequenceRemovableIterator(this)

    override fun remove(element: Any?): Boolean = set.remove(element)

    override fun removeAll(elements: Collection<Any?>): Boolean {
        val originalSize = set.size
        for (element in elements) set.discard(element)
        return originalSize != set.size
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val keys = set.elements
        val originalSize = set.size
        val metadata = set.metadata
        // Each metadata word covers eight slots, one per byte, and the walk ends at word size - 2.
        val last = metadata.size - 2

        if (last >= 0) {
            for (i in 0..last) {
                var slotBits = metadata[i]

                // Skip groups whose slots are all empty or deleted
                if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                    // Every word before last gives 8. For the last word, (i - last).inv() is -1,
                    // the shift yields 1 and max is 7, after which the break below ends the walk.
                    val max = 8 - (i - last).inv().ushr(31)
                    for (j in 0 until max) {
                        // A low byte below 128 marks a full slot; only such keys are tested, and
                        // each is removed when elements lacks it.
                        if ((slotBits and 255L) < 128L) {
                            val index = (i shl 3) + j
                            if (!elements.contains(keys[index])) {
                                set.removeAtSlot(index)
                            }
                        }
                        slotBits = slotBits shr 8
                    }

                    if (max != 8) break
                }
                if (i == last) break
            }
        }

        return originalSize != set.size
    }

    override fun toString(): String = parent.toString()
}
