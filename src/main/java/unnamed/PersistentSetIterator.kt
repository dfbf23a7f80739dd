/*
 * Walks a persistent set stored as a linked map in which each key's value points to the next key.
 * Iteration stops after map.size steps.
 */
package unnamed

import java.util.ConcurrentModificationException

class PersistentSetIterator(
    private val map: Map<Any?, MapEntryValue>,
    private var currentKey: Any?
) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < map.size
    }

    override fun next(): Any? {
        if (hasNext()) {
            val result = currentKey
            index++
            val newElement = map[result]
            // A missing key means the element's hash changed after it was added, so the lookup
            // fails; this is reported as ConcurrentModificationException.
            if (newElement == null) {
                throw ConcurrentModificationException(
                    "Hash code of an element ($result) has changed after it was added to the persistent set."
                )
            }
            currentKey = newElement.next
            return result
        }
        // Past the end, CollectionErrors.noSuchElement is called.
        CollectionErrors.noSuchElement()
        return null
    }
}
