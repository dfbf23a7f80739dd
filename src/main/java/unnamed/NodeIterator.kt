/*
 * Iterates groups of a GroupTable from cursor to limit, jumping by the fourth of each group's five
 * ints, and refuses a table that is being written or has changed version.
 */
package unnamed

class NodeIterator(
    val table: GroupTable,
    var cursor: Int,
    val limit: Int,
) : Iterator<Any> {

    val expectedModCount = table.version

    init { if (table.writing) TableErrors.concurrentModification() }

    override fun hasNext(): Boolean = cursor < limit

    override fun next(): Any {
        val t = table
        if (t.version != expectedModCount) TableErrors.concurrentModification()
        val c = cursor
        val base = c * 5
        cursor = c + t.groups[base + 3]
        return RowRange(t, c, expectedModCount)
    }
}
