/*
 * Modifier element that binds a NodeScope to its node: create builds a ScopedNodeState holding
 * target, update re-points an existing node to it, and equality and hash follow target alone, so
 * owner plays no part.
 */
package unnamed

internal class ScopedNodeElement(val target: NodeScope, owner: ElementOwner?) : ModifierNodeElement2() {
  override fun create(): ModifierNode {
    val q = ScopedNodeState()
    q.scope = target
    return q
  }
  override fun update(node: ModifierNode) {
    val q = node as ScopedNodeState
    q.scope = target
  }
  override fun equals(other: Any?): Boolean {
    val tp = other as? ScopedNodeElement
    if (tp == null) return false
    return target == tp.target
  }
  override fun hashCode(): Int {
    return target.hashCode()
  }
}
