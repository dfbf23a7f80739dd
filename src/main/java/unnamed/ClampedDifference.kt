/*
 * Derives one set of size limits by subtracting another from it, giving the room left once the
 * subtrahend's sizes are taken away from the minuend's.
 */
package unnamed

import kotlin.ranges.coerceAtLeast

// Each value is the minuend's minus the subtrahend's, never below zero.
class ClampedDifference(
    val minuend: InsetsSource,
    val subtrahend: InsetsSource
) : InsetsSource {

    /**
     * For example, minuend 10 and subtrahend 14 give -4, which is raised to 0.
     */
    override fun minWidth(density: Density): Int =
        (minuend.minWidth(density) - subtrahend.minWidth(density)).coerceAtLeast(0)

    override fun minWidthForHeight(density: Density, layoutDirection: LayoutDirection): Int =
        (minuend.minWidthForHeight(density, layoutDirection) - subtrahend.minWidthForHeight(density, layoutDirection)).coerceAtLeast(0)

    override fun minHeight(density: Density): Int =
        (minuend.minHeight(density) - subtrahend.minHeight(density)).coerceAtLeast(0)

    override fun minHeightForWidth(density: Density, layoutDirection: LayoutDirection): Int =
        (minuend.minHeightForWidth(density, layoutDirection) - subtrahend.minHeightForWidth(density, layoutDirection)).coerceAtLeast(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClampedDifference) return false
        return other.minuend == minuend && other.subtrahend == subtrahend
    }

    /**
     * Combines the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        minuend.hashCode() * 31 + subtrahend.hashCode()

    /**
     * Prints as "(a - b)" using each source's own toString.
     */
    override fun toString(): String =
        "($minuend - $subtrahend)"
}
