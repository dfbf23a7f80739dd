/*
 * Supplies a fixed attached-sheet alignment whose instances carry no data: equals accepts any
 * other instance of the type, hashCode uses only constants, and toString always reports
 * alwaysMinimize=false with LEFT_EDGE for both alignments.
 */
package unnamed

/**
 * Attached sheet alignment that never minimizes and uses [ModeHandler.LEFT_EDGE] for both the
 * minimized and the expanded alignment.
 */
class AttachedAlignmentSpec {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachedAlignmentSpec) return false
        val alignment = ModeHandler.LEFT_EDGE
        return alignment == alignment && alignment == alignment
    }

    override fun hashCode(): Int {
        val result = Outlines.floatHash(-1.0f, false.hashCode() * 31, 31)
        return (-1.0f).hashCode() + result
    }

    override fun toString(): String {
        val alignment = ModeHandler.LEFT_EDGE
        return "Attached(alwaysMinimize=false, " +
                "minimizedAlignment=$alignment, expandedAlignment=$alignment)"
    }
}
