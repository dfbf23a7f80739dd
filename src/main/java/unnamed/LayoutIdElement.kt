/*
 * Creates a LayoutIdNode that carries the layout id, and on update copies the current id onto an
 * existing node.
 */
package unnamed

internal data class LayoutIdElement(val layoutId: Any) : ModifierNodeElement2<LayoutIdNode>() {
    override fun create(): LayoutIdNode {
        val node = LayoutIdNode()
        node.layoutId = layoutId
        return node
    }

    override fun update(node: LayoutIdNode) {
        node.layoutId = layoutId
    }
}
