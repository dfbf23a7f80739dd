/*
 * Describes an alignment node: create builds a fresh node, and update copies new settings into an
 * existing node only when they differ, then recomputes its offset and invalidates it. equals and
 * hashCode cover the same three fields.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/** 对齐节点控制元素 */
internal class AlignmentNodeElement(
    val alignment: TextStyle,
    val width: Int,
    val height: Int
) : ModifierNodeElement2() {
    override fun create(): ModifierNode {
        val n = AlignmentNode()
        n.alignment = alignment
        n.width = width
        n.height = height
        // Both minimums start at -1, and update never changes them.
        n.minWidth = -1
        n.minHeight = -1
        return n
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AlignmentNodeElement) {
            return false
        }
        if (alignment != other.alignment) {
            return false
        }
        if (width != other.width) {
            return false
        }
        return height == other.height
    }

    override fun update(node: ModifierNode) {
        val n = node as AlignmentNode
        val u = n.alignment
        val a = alignment
        val areEqual = u == a
        val b = width
        val c = height
        // Unchanged values skip the offset recompute and invalidation, so reapplying an identical
        // element costs nothing.
        if (areEqual && n.width == b && n.height == c) {
            return
        }
        n.alignment = a
        n.width = b
        n.height = c
        // The offset depends on the owning layout node's direction, so it is recomputed from that
        // node on every change.
        n.cachedOffset = ColorPalette.offsetFor(a, LayoutHelper.layoutNodeOf(n).layoutDirection)
        n.dirty = true
        AppHelpers.invalidateNode(n)
    }

    override fun hashCode(): Int {
        return (alignment.hashCode() * 31 + width) * 31 + height
    }
}
