/*
 * Immutable pair of width and brush that describes a stroke, with value equality.
 */
package unnamed

internal class BorderStrokeSpec(
    /**
     * The width of this stroke.
     */
    val width: Float,

    /**
     * The brush used to apply this stroke.
     */
    val brush: Brush2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStrokeSpec) return false
        // Width is compared through DpMath.areEqual instead of ==, while hashCode uses the raw
        // Float hash.
        return DpMath.areEqual(width, other.width) &&
            brush == other.brush
    }

    override fun hashCode(): Int {
        return width.hashCode() * 31 + brush.hashCode()
    }

    override fun toString(): String {
        // Width is printed through DpMath.format.
        return "BorderStroke(width=${DpMath.format(width)}, brush=$brush)"
    }
}
