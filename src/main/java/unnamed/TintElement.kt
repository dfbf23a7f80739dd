/*
 * Modifier element that sets a FilterMode color on a TintNode and, on update, also flushes the
 * node's layout.
 */
package unnamed

class TintElement(val color: FilterMode) : ModifierNodeElement2() {
    override fun createNode(): ModifierNode {
        val tintNode = TintNode()
        tintNode.color = color
        return tintNode
    }

    override fun updateNode(node: ModifierNode) {
        val tintNode = node as TintNode
        tintNode.color = color
        ComposeUiHelpers.flushLayout(tintNode)
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses the identity of the color, so two distinct FilterMode objects count as
        // different even if they are equal.
        return if (this === other) true
        else other is TintElement && this.color === other.color
    }

    override fun hashCode(): Int = color.hashCode()
}
