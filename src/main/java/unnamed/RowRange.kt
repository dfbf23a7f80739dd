/*
 * Iterable view over one row group of a RowTable, compared by table, start and the mod count
 * captured at creation.
 */
package unnamed

class RowRange(
    val table: RowTable,
    val start: Int,
    val expectedModCount: Int
) : RangeLike, Iterable<Any?> {

    override fun equals(other: Any?): Boolean {
        return if (other !is RowRange) false
        else other.start == start &&
                other.expectedModCount == expectedModCount &&
                other.table == table
    }

    override fun hashCode(): Int {
        return table.hashCode() * 31 + start
    }

    override fun iterator(): Iterator<Any?> {
        val t = table
        if (t.modCount != expectedModCount) {
            RowTableUtils.throwConcurrentModification()
        }
        val s = start
        t.checkRow(s)
        val next = s + 1
        // Each row takes five ints and slot 3 gives the group length; for start 2 this reads
        // rows[13], and a length of 4 gives end 6 with iteration starting at 3.
        val len = t.rows[s * 5 + 3]
        val end = s + len
        return NodeIterator(t, next, end)
    }
}
