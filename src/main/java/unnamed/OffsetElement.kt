/*
 * Modifier element that creates and updates a MinMaxSizeNode, copying x into minSize and y into
 * maxSize.
 */
package unnamed

internal class OffsetElement(val x: Float, val y: Float) : ModifierNodeElement2() {
    override fun createNode(): ModifierNode {
        val sizeNode = MinMaxSizeNode()
        sizeNode.minSize = x
        sizeNode.maxSize = y
        return sizeNode
    }
    override fun updateNode(node: ModifierNode) {
        val sizeNode = node as MinMaxSizeNode
        sizeNode.minSize = x
        sizeNode.maxSize = y
    }
    /**
     * Two elements are equal when both floats match under FloatUtils.areEqual.
     */
    override fun equals(other: Any?): Boolean {
        return other is OffsetElement && FloatUtils.areEqual(x, other.x) && FloatUtils.areEqual(y, other.y)
    }
    /**
     * Combines the two float hashes as 31 * x + y.
     */
    override fun hashCode(): Int = 31 * x.hashCode() + y.hashCode()
}
