/*
 * Describes styled text as a value: equals compares every constructor field, and hashCode mixes
 * the same fields. Two specs built from equal inputs are therefore equal and hash alike, which
 * lets them be compared for changes or used as keys.
 */
package unnamed

class TextStyleSpec(
    val text: String,
    val items: List<Any>,
    val maxLines: Int,
    val startBrush: Brush2?,
    val startAlpha: Float,
    val endBrush: Brush2?,
    val radius: Float,
    val blur: Float,
    val startOffset: Int,
    val endOffset: Int,
    val letterSpacing: Float,
    val lineHeight: Float,
    val textSize: Float,
    val baseline: Float
) : StyleNode() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of any subclass never equals a
        // TextStyleSpec.
        if (other == null || this::class != other::class) return false

        other as TextStyleSpec

        // Scalar fields are checked before the item list, which is compared last.
        if (text != other.text) return false
        if (startBrush != other.startBrush) return false
        if (startAlpha != other.startAlpha) return false
        if (endBrush != other.endBrush) return false
        if (radius != other.radius) return false
        if (blur != other.blur) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (letterSpacing != other.letterSpacing) return false
        if (lineHeight != other.lineHeight) return false
        if (textSize != other.textSize) return false
        if (baseline != other.baseline) return false
        if (maxLines != other.maxLines) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field. A null brush contributes 0, and the
        // integers are added directly.
        var result = text.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (startBrush?.hashCode() ?: 0)
        result = 31 * result + startAlpha.hashCode()
        result = 31 * result + (endBrush?.hashCode() ?: 0)
        result = 31 * result + radius.hashCode()
        result = 31 * result + blur.hashCode()
        result = 31 * result + startOffset
        result = 31 * result + endOffset
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + baseline.hashCode()
        result = 31 * result + maxLines
        return result
    }


}
