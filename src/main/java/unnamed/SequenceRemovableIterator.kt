/*
 * Turns a walker-driven sequence over an ItemSequence or ItemSequence2 into a MutableIterator,
 * with kind recording which constructor ran.
 */
package unnamed

import kotlin.sequences.iterator

internal class SequenceRemovableIterator : MutableIterator<Any?> {

    override fun hasNext(): Boolean = delegateIterator.hasNext()

    override fun next(): Any? = delegateIterator.next()

    override fun remove() {
        if (index != -1) {
            when (kind) {
                0 -> (source as ItemSequence).storage.removeAt(index)
                else -> (source as ItemSequence2).table.deleteAt(index)
            }
            // Resetting index means a second remove call without a fresh index leaves the
            // collection unchanged.
            index = -1
        }
    }

    val kind: Int
    val source: Any
    var index: Int = -1
    val delegateIterator: Iterator<Any?>

    constructor(source: ItemSequence) {
        this.kind = 0
        this.source = source
        // The walker is given this iterator, so it can reach index.
        this.delegateIterator = iterator(ItemSequenceWalker(source, this, null))
    }

    constructor(source: ItemSequence2) {
        this.kind = 1
        this.source = source
        this.delegateIterator = iterator(ItemSequence2Walker(source, this, null))
    }
}
