/*
 * Keeps each segment's running start offset, keyed by segment id, and lets one segment change size
 * while the later offsets shift to match. offsetMap is filled once at construction by summing
 * sizes in list order. resizeSegment then edits those nodes in place. lazyMap is built from the
 * segments' own sizes on first access, not from the edited nodes.
 */
package unnamed

class SegmentIndex(
    val startIndex: Int,
    val segments: ArrayList<SegmentSize>,
) {
    init {
        if (startIndex < 0) {
            xc6.a("Invalid start index")
        }
    }

    val removedSegments = ArrayList<SegmentSize?>()

    @JvmField
    var cursor: Int = 0

    val offsetMap: li5<OffsetNode> = li5<OffsetNode>().also { map ->
        val count = segments.size
        var offset = 0
        for (index in 0 until count) {
            val slot = segments[index]
            val size = slot.size
            // Each node holds its segment's start: sizes 10, 20 and 30 give starts 0, 10 and 30.
            map.i(slot.id, OffsetNode(index, offset, size))
            offset += size
        }
    }

    val lazyMap: Lazy<li5<ClosedRange<Int>>> = lazy {
        li5<ClosedRange<Int>>().also { map ->
            var top = 0
            for (index in 0 until segments.size) {
                val veSegment = segments[index]
                map.i(veSegment.id, top..<(top + veSegment.size))
                top += veSegment.size
            }
        }
    }

    fun resizeSegment(id: Int, value: Int): Boolean {
        val map: f44<OffsetNode> = offsetMap
        val node = map.b(id) as OffsetNode? ?: return false
        val oldOffset = node.offset
        val delta = value - node.size
        node.size = value
        if (delta != 0) {
            // Walks the map's control bytes, eight slots per word, and visits every occupied slot.
            val values = map.c
            val metadata = map.a
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                val mask = -0x7f7f7f7f7f7f7f80L
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // A control byte below 128 marks an occupied slot, so a word without any such
                    // byte is skipped whole.
                    if ((slot.inv() shl 7) and slot and mask != mask) {
                        // Every word yields eight slots except the last, which yields seven: with
                        // lastIndex 3, words 0 to 2 give 8 and word 3 gives 7.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((slot and 0xffL) < 128L) {
                                val n = values[(i shl 3) + j] as OffsetNode
                                // Every other node listed after the resized one moves by
                                // delta. Resizing the size-10 segment above to 15 gives delta 5,
                                // which moves 10 to 15 and 30 to 35.
                                if ((n.offset > oldOffset || n.offset == oldOffset &&
                                        segments.indexOfFirst { map.b(it.id) === n } > segments.indexOfFirst { it.id == id }) && n != node) {
                                    val newOffset = n.offset + delta
                                    if (newOffset >= 0) n.offset = newOffset
                                }
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            return true
                        }
                    }
                    if (i == lastIndex) {
                        return true
                    }
                    i++
                }
            }
        }
        return true
    }

}
