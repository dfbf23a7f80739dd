/*
 * Presents a window over a backing mutable list: every view index is shifted by offset, and end
 * moves whenever elements are added or removed through the view. Reads scan source between offset
 * and end. Index-taking accessors validate through one of two check helpers chosen by mode, and
 * iterators and nested views inherit that same mode. end changes only through this view's own
 * methods, so inserts or removals made directly on source are not reflected in the window bounds.
 */
package unnamed

/**
 * A mutable view of [source] from [offset] (inclusive) to [end] (exclusive).
 * Changes made through the view are written to [source].
 */
class SubListView(
    private val source: MutableList<Any>,
    private val offset: Int,
    private var end: Int,
    private val mode: Int // 0 uses ListIndexChecks, any other value uses SubListIndexChecks
) : MutableList<Any> {

    override val size: Int get() = end - offset
    override fun isEmpty(): Boolean = end == offset
    /**
     * Matching uses ==, so elements are compared by equals rather than by identity.
     */
    override fun contains(element: Any): Boolean = (offset until end).any { source[it] == element }
    override fun containsAll(elements: Collection<Any>): Boolean = elements.all { contains(it) }

    override fun get(index: Int): Any {
        when (mode) {
            0 -> ListIndexChecks.checkElementIndex(index, this)
            else -> SubListIndexChecks.checkElementIndex(index, this)
        }
        return source[index + offset]
    }

    override fun indexOf(element: Any): Int {
        // The result is relative to the view: with offset 3 and a match at source index 5, this
        // returns 2.
        for (i in offset until end) if (source[i] == element) return i - offset
        return -1
    }

    override fun lastIndexOf(element: Any): Int {
        for (i in end - 1 downTo offset) if (source[i] == element) return i - offset
        return -1
    }

    override fun iterator(): MutableIterator<Any> = when (mode) {
        0 -> FlexibleListIterator(0, 0, this)
        else -> FlexibleListIterator(0, 1, this)
    }

    override fun listIterator(): MutableListIterator<Any> = when (mode) {
        0 -> FlexibleListIterator(0, 0, this)
        else -> FlexibleListIterator(0, 1, this)
    }

    override fun listIterator(index: Int): MutableListIterator<Any> = when (mode) {
        0 -> FlexibleListIterator(index, 0, this)
        else -> FlexibleListIterator(index, 1, this)
    }

    override fun remove(element: Any): Boolean {
        for (i in offset until end) {
            if (source[i] == element) {
                // Only the first match is removed, and end shrinks by one so that size stays in
                // step with the window.
                source.removeAt(i)
                end--
                return true
            }
        }
        return false
    }

    override fun removeAt(index: Int): Any {
        when (mode) {
            0 -> ListIndexChecks.checkElementIndex(index, this)
            else -> SubListIndexChecks.checkElementIndex(index, this)
        }
        val s = source.removeAt(index + offset)
        end--
        return s
    }

    override fun removeAll(elements: Collection<Any>): Boolean {
        val initialSize = end
        // Each entry of elements removes at most one matching element, and the result is whether
        // end moved.
        elements.forEach { remove(it) }
        return initialSize != end
    }

    override fun retainAll(elements: Collection<Any>): Boolean {
        val initialSize = end
        // Walking backward means removing index i never shifts the positions still to be visited.
        for (i in end - 1 downTo offset) {
            if (!elements.contains(source[i])) {
                source.removeAt(i)
                end--
            }
        }
        return initialSize != end
    }

    override fun set(index: Int, element: Any): Any {
        when (mode) {
            0 -> ListIndexChecks.checkElementIndex(index, this)
            else -> SubListIndexChecks.checkElementIndex(index, this)
        }
        // Returns the element previously stored at that position in source.
        return source.set(index + offset, element)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any> {
        return when (mode) {
            0 -> {
                ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, this)
                // The nested view wraps this view rather than source, so its writes pass through
                // this view's methods and keep this view's end updated too.
                SubListView(this, fromIndex, toIndex, 0)
            }
            else -> {
                SubListIndexChecks.checkRangeIndexes(fromIndex, toIndex, this)
                SubListView(this, fromIndex, toIndex, 1)
            }
        }
    }

    override fun add(element: Any): Boolean {
        // Post-increment inserts at the old end before growing: with offset 2 and end 5, the
        // element lands at source index 5 and end becomes 6.
        source.add(end++, element)
        return true
    }

    override fun add(index: Int, element: Any) {
        source.add(index + offset, element)
        end++
    }

    override fun addAll(elements: Collection<Any>): Boolean {
        source.addAll(end, elements)
        // end grows by the number of elements given, and the result is true only when that number
        // is above zero.
        return elements.size.also { end += it } > 0
    }

    override fun addAll(index: Int, elements: Collection<Any>): Boolean {
        source.addAll(index + offset, elements)
        return elements.size.also { end += it } > 0
    }

    override fun clear() {
        // Removal runs from the back so that the lower indices stay valid while the loop runs.
        for (i in end - 1 downTo offset) source.removeAt(i)
        end = offset
    }
}
