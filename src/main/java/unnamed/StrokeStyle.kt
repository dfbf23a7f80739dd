/*
 * Describes a paint stroke as a value: its width, miter limit, integer cap and join codes, and an
 * optional path effect. Its text form, hash and equality are all built from these five fields.
 */
package unnamed

class StrokeStyle(
    val width: Float,
    val miter: Float = 4.0f,
    val cap: Int = 0,
    val join: Int = 0,
    val pathEffect: PathEffectSpec? = null
) : PaintStyle() {
    override fun toString(): String {
        // Cap codes 0 to 2 map to names; any other value, such as 3 or -1, prints as Unknown
        // rather than failing.
        val capString = when (cap) {
            0 -> "Butt"
            1 -> "Round"
            2 -> "Square"
            else -> "Unknown"
        }
        val joinString = when (join) {
            0 -> "Miter"
            1 -> "Round"
            2 -> "Bevel"
            else -> "Unknown"
        }
        val pathStr = pathEffect
        return "Stroke(width=$width, miter=$miter, cap=$capString, join=$joinString, pathEffect=$pathStr)"
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        // A null path effect adds 0 to the hash, which matches equals treating two null path
        // effects as equal.
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false
        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        if (pathEffect != other.pathEffect) return false
        return true
    }
}
