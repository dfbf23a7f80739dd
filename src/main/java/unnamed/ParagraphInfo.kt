/*
 * Records where one paragraph sits within the whole text and converts positions between global and
 * paragraph-local coordinates.
 */
package unnamed

import kotlin.ranges.coerceIn

data class ParagraphInfo(
    val paragraph: TextParagraph,
    val startIndex: Int,
    val endIndex: Int,
    val startLineIndex: Int,
    val endLineIndex: Int,
    val top: Float,
    val bottom: Float,
) {
    fun toLocalIndex(index: Int): Int {
        // Clamps first, then shifts: with startIndex 10 and endIndex 20, index 25 gives 20 - 10 =
        // 10.
        return index.coerceIn(startIndex, endIndex) - startIndex
    }

    fun mapStartOffset(offset: Long, clamp: Boolean): Long {
        if (clamp && TextRangeUtils.rangesEqual(offset, TextRangeUtils.ZERO)) {
            return TextRangeUtils.ZERO
        }
        // The offset packs a range start in its high 32 bits and its end in its low 32 bits; both
        // are shifted by startIndex and repacked.
        return UserIdMapper.rangeOf(startIndex + (offset shr 32).toInt(), startIndex + (offset and 0xffffffffL).toInt())
    }

    fun translateByTop(fr: CharRect): CharRect {
        val top1 = top
        // Packs x = 0 and y = top as raw float bits into one Long, so the rectangle moves only
        // vertically.
        return fr.translate((0.0f.toRawBits().toLong() shl 32) or (top1.toRawBits().toLong() and 0xffffffffL))
    }

    fun translateByNegTop(fr: CharRect): CharRect {
        val negTop = -top
        return fr.translate((0.0f.toRawBits().toLong() shl 32) or (negTop.toRawBits().toLong() and 0xffffffffL))
    }
}
