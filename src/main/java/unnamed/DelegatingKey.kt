/*
 * Modifier element that reuses the owner's node instead of creating one. Equality is by identity
 * only, while the hash comes from that node, so equal elements always share a hash.
 */
package unnamed

class DelegatingKey(
    val owner: KeyOwner
) : ModifierNodeElement2() {
    override fun getSnapshot(): ModifierNode = owner.node

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return owner.node.hashCode()
    }

    override fun onChanged(me: ModifierNode) {
        // Only checks the node type; there is nothing to update
        me as EmptyNodeState
    }
}
