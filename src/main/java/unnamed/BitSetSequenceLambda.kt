/*
 * Walks a linked ordered set from its head and yields each element lazily, storing the element's
 * slot in the cursor just before it is yielded.
 */
package unnamed

import kotlin.sequences.Sequence
import kotlin.sequences.sequence

fun bitSetSequence(source: OrderedSetView, cursor: SetCursor): Sequence<Any?> = sequence {
    val set = source.set
    val links = set.links
    var index = set.head
    // Integer.MAX_VALUE marks the end of the chain.
    while (index != Integer.MAX_VALUE) {
        // the next index is packed into bits 31..61 of the link word
        val next = (links[index] shr 31 and 2147483647L).toInt()
        cursor.index = index
        val element = source.set.elements[index]
        yield(element)
        index = next
    }
}
