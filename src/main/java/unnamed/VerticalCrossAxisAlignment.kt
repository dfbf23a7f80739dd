/*
 * Places a child on the cross axis by delegating to an Alignment2, ignoring layout direction, the
 * placeable and the index.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

/** 垂直交叉轴对齐 */
data class VerticalCrossAxisAlignment(val alignment: Alignment2) : PushToggleRow() {
    override fun crossAxisPosition(size: Int, space: Int, layoutDirection: LayoutDirection, placeable: PlaceableHolder, index: Int): Int {
        return alignment.align(space, size)
    }

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=" + alignment + ")"
    }
}
