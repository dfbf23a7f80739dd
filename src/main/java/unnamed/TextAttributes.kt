/*
 * Holds text styling values as a value object whose equality and hash cover every field.
 */
package unnamed

class TextAttributes(
    val first: Long,
    val second: Long,
    val packedFirst: Long,
    val packedSecond: Long,
    val third: Long,
    val floats: FloatArray?,
    val extras: TextAttributeExtras
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly this class, compares the packed fields through PackedValue.areEqual
        // instead of raw equality, and compares the float arrays by content, with null matching
        // only null.
        if (other?.javaClass != TextAttributes::class.java) return false
        other as TextAttributes
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (!PackedValue.areEqual(packedFirst, other.packedFirst)) return false
        if (!PackedValue.areEqual(packedSecond, other.packedSecond)) return false
        return (if (floats != null) {
            other.floats?.contentEquals(floats) == true
        } else other.floats == null) && extras == other.extras
    }

    override fun hashCode(): Int {
        var hash = first.hashCode() * 31
        hash = HashHelper.combine(second, hash, 31)
        hash = HashHelper.combine(third, hash, 31)
        hash = HashHelper.combine(packedFirst, hash, 31)
        hash = HashHelper.combine(packedSecond, hash, 31)
        // Floats hash by content and contribute 0 when null, in line with the content comparison
        // in equals.
        return (hash + (floats?.contentHashCode() ?: 0)) * 31 + extras.hashCode()
    }
}
