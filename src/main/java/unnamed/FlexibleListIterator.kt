/*
 * Keeps an index cursor in step with a mutable list while callers walk and edit it in either
 * direction; every method branches on mode to decide where cursor points and how it moves.
 */
package unnamed

// MutableListIterator<Any?> over a MutableList<Any?> with two cursor conventions.
// mode==0: cursor holds the index of the element last returned by next(); add inserts at cursor+1.
// other modes: cursor holds the index of the next element; add inserts at cursor, then cursor++.
class FlexibleListIterator(
    startIndex: Int,
    val mode: Int,
    val list: MutableList<Any?>,
) : MutableListIterator<Any?> {

    /**
     * Only mode 1 starts at startIndex; any other mode starts one below, so in mode 0 the first
     * next() returns element startIndex (startIndex 0 gives cursor -1).
     */
    var cursor: Int = if (mode == 1) startIndex else startIndex - 1

    override fun add(element: Any?) {
        if (mode == 0) {
            list.add(++cursor, element)
        } else {
            list.add(cursor, element)
            cursor++
        }
    }

    override fun hasNext(): Boolean = when (mode) {
        0 -> cursor < list.size - 1
        else -> cursor < list.size
    }

    override fun hasPrevious(): Boolean = when (mode) {
        0 -> cursor >= 0
        else -> cursor > 0
    }

    override fun next(): Any? = when (mode) {
        0 -> list[++cursor]
        else -> list[cursor++]
    }

    override fun nextIndex(): Int = when (mode) {
        0 -> cursor + 1
        else -> cursor
    }

    override fun previous(): Any? = when (mode) {
        0 -> list[cursor--]
        else -> list[--cursor]
    }

    override fun previousIndex(): Int = when (mode) {
        0 -> cursor
        else -> cursor - 1
    }

    override fun remove() {
        if (mode == 0) {
            // In mode 0 the element last returned is removed and cursor steps back, so the
            // following next() returns the element that shifted into its place.
            list.removeAt(cursor)
            cursor--
        } else {
            list.removeAt(--cursor)
        }
    }

    override fun set(element: Any?) {
        list[if (mode == 0) cursor else cursor - 1] = element
    }
}
