/*
 * Finds line ranges in laid-out text for a navigator that moves forward and backward one line at a
 * time. following and preceding map a caret offset to a line through layoutResult.paragraphs. They
 * return that line's two ends as a range, using resolveOffset with rtl for the start and ltr for
 * the end. layoutResult must be assigned before either method is called.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class TextLayoutNavigator(navigationTarget: Int) : BaseNavigator(navigationTarget) {

    companion object {
        @JvmField
        val rtl = LayoutDirection.Rtl

        @JvmField
        val ltr = LayoutDirection.Ltr

        @JvmField
        var instance: TextLayoutNavigator? = null
    }

    lateinit var layoutResult: TextLayoutCache

    fun resolveOffset(offset: Int, direction: LayoutDirection): Int {
        if (direction != layoutResult.getDirectionForLine(layoutResult.getLineForOffset(layoutResult.getLineStart(offset))))
            return layoutResult.getLineStart(offset)
        else {
            return TextLayoutCache.getLineEnd(layoutResult, offset) - 1
        }
    }

    override fun following(currentOffset: Int): IntArray? {
        // Returns null for empty text or for an offset at or past the end; a negative offset
        // starts from the first line.
        if (getText().length <= 0 || currentOffset >= getText().length) {
            return null
        }
        val lineNum = if (currentOffset < 0) {
            layoutResult.paragraphs.lineAt(0)
        } else {
            layoutResult.paragraphs.lineAt(currentOffset).let {
                // When the offset is not already at the line's rtl end, the next line is used
                // instead.
                if (resolveOffset(it, rtl) != currentOffset) it + 1 else it
            }
        }

        return if (lineNum < layoutResult.paragraphs.lineCount)
            rangeOf(
                resolveOffset(lineNum, rtl),
                resolveOffset(lineNum, ltr) + 1
            )
        else null
    }

    override fun preceding(currentOffset: Int): IntArray? {
        // Returns null for empty text or for an offset at or before 0; an offset past the end uses
        // the last line.
        if (getText().length <= 0 || currentOffset <= 0) {
            return null
        }
        val length = getText().length

        val nextLine =
            if (currentOffset > length) layoutResult.paragraphs.lineAt(getText().length)
            else layoutResult.paragraphs.lineAt(currentOffset).let {
                if (resolveOffset(it, ltr) + 1 != currentOffset) it - 1 else it
            }

        // A negative line index means there is no earlier line, so null is returned.
        return if (nextLine >= 0)
            rangeOf(
                resolveOffset(nextLine, rtl),
                resolveOffset(nextLine, ltr) + 1
            )
        else null
    }
}
