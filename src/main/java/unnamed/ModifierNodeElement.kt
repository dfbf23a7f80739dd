/*
 * Builds a node from a key and an optional holder, and on update moves the node onto its current
 * holder. The update first clears the old holder's link if it points at this node, then swaps in
 * the new holder or a fresh one. Only if the node is attached does it rebind that holder and reset
 * its state. Equality and hashing both use the key and the holder.
 */
package unnamed

class ModifierNodeElement(val key: `ModifierKey`, val holder: NodeHolder?) : `ModifierNodeElement2`() {
    override fun createNode(): ModifierNode = `ModifierNodeImpl`(key, holder)

    override fun updateNode(node: ModifierNode) {
        node as ModifierNodeImpl
        node.key = key
        // Detach the previous holder if it still points at this node
        val oldHolder = node.holder
        if (oldHolder.node === node) {
            oldHolder.node = null
        }
        val newHolder = holder
        if (newHolder == null) {
            // A null holder gets a fresh NodeHolder, so node.holder is never left null.
            node.holder = NodeHolder()
        } else if (newHolder != oldHolder) {
            node.holder = newHolder
        }
        // Re-bind the current holder while the node is attached
        if (node.isAttached) {
            val h = node.holder
            h.node = node
            h.current = null
            node.current = null
            h.callback = NodeCallback(node, 15)
            val params = node.resolveScope()
            h.scope = params
        }
    }

    override fun hashCode(): Int {
        // A null holder adds 0, so two elements with the same key and no holder hash and compare
        // equal.
        return 31 * key.hashCode() + (holder?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ModifierNodeElement) return false
        if (other.key != key) return false
        if (other.holder != holder) return false
        return true
    }

}
