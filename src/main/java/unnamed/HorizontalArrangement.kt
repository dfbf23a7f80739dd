/*
 * Computes the horizontal offset of a group inside a packed size using a bias-based alignment,
 * with equality decided by that alignment.
 */
package unnamed

class HorizontalArrangement(
    @JvmField val alignment: HorizontalBias,
) : Arrangement {
    override fun run(density: ScreenDensity, size: Long, groupSize: Int, layoutDirection: LayoutDir): Int {
        // The width is packed into the upper 32 bits
        val totalSize = (size shr 32).toInt()

        // When groupSize is at least the width, the result is zero or negative. The direction
        // factor is 1 in both directions, so width 100 and group 140 give round(-20f) = -20.
        if (groupSize >= totalSize) {
            // Center the group when it does not fit
            return Math.round(
                (1.0f + (if (layoutDirection == LayoutDir.Ltr) 0.0f else -0.0f)) * ((totalSize - groupSize) / 2f)
            )
        }
        // Here groupSize is below the width, so the range is never empty: with width 100 and group
        // 40, the bias result is clamped into 0..60.
        return alignment.scale(groupSize, totalSize, layoutDirection).coerceIn(0, totalSize - groupSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalArrangement) return false
        return alignment == other.alignment
    }

    override fun hashCode(): Int {
        val result = alignment.bias.hashCode() * 31
        return 0.hashCode() + result
    }

    override fun toString(): String {
        return "Horizontal(alignment=$alignment, margin=0)"
    }
}
