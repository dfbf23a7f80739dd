/*
 * Places children along one axis with a fixed gap that shrinks when space runs out. Any leftover
 * space goes to an optional aligner that shifts every position. onLayoutChildren does the work for
 * a given direction, and arrange calls it with left-to-right. Equality and hashing use spacing,
 * reversed and spacer.
 */
package unnamed

class SpacedArrangement(
    @JvmField val spacing: Float,
    @JvmField val reversed: Boolean,
    @JvmField val spacer: HorizontalAligner?
) : HorizontalArranger, VerticalArranger {

    @JvmField
    val cachedSpacing = spacing

    override val defaultWeight: Float
        get() = cachedSpacing

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpacedArrangement) return false
        return DpUnits.areEqual(spacing, other.spacing) && reversed == other.reversed && spacer == other.spacer
    }

    override fun onLayoutChildren(
        r: PixelDensity,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: Direction,
        outPositions: IntArray
    ) {
        // With no children, outPositions is left untouched.
        if (sizes.isEmpty()) return

        val spacingPx = r.toPixels(spacing)
        // Reversed in right-to-left layout places children from the far end.
        val reversedInputsLtr = (reversed && layoutDirection == Direction.Rtl)

        // Space left over after placing the children, handed to the aligner.
        val remainingSize: Int

        if (reversedInputsLtr) {
            // Each gap is clamped so no position drops below zero. For example, total 100, sizes
            // [30, 30] and gap 10 give positions 70 and 30, with 30 left over.
            var currentOffset = totalSize
            var lastSpacing = 0
            for (index in sizes.indices) {
                outPositions[index] = Math.max(0, currentOffset - sizes[index])
                lastSpacing = Math.min(spacingPx, outPositions[index])
                currentOffset = outPositions[index] - lastSpacing
            }
            remainingSize = currentOffset + lastSpacing
        } else {
            var lastSpacing = 0
            // Each child is clamped to end within totalSize, and each gap to the space after it.
            // For example, total 100, sizes [30, 30] and gap 10 give positions 0 and 40, with 30
            // left over.
            var lastOffset = 0
            for ((index, size) in sizes.withIndex()) {
                outPositions[index] = Math.min(lastOffset, totalSize - size)
                lastSpacing = Math.min(spacingPx, totalSize - outPositions[index] - size)
                lastOffset = outPositions[index] + size + lastSpacing
            }
            remainingSize = totalSize - (lastOffset - lastSpacing)
        }

        // Positions stay as placed without an aligner or leftover space.
        if (spacer == null || remainingSize <= 0) return
        var startPosition = spacer.align(remainingSize, layoutDirection)
        if (reversedInputsLtr) {
            // The children already sit at the far end, so the offset is taken back by the
            // leftover. For example, an alignment of 15 out of 30 becomes -15.
            startPosition -= remainingSize
        }
        if (startPosition != 0) {
            for (index in outPositions.indices) {
                outPositions[index] = outPositions[index] + startPosition
            }
        }
    }

    override fun hashCode(): Int {
        val hash = HashMixer.mix(spacing.hashCode() * 31, 31, reversed)
        return hash + (spacer?.hashCode() ?: 0)
    }

    override fun arrange(r: PixelDensity, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        onLayoutChildren(r, totalSize, sizes, Direction.Ltr, outPositions)
    }


    override fun toString(): String {
        // The prefix is Absolute when not reversed.
        val reversedString = if (reversed) "" else "Absolute"
        return "${reversedString}Arrangement#spacedAligned(" +
            DpUnits.format(spacing) +
            ", $spacer)"
    }
}
