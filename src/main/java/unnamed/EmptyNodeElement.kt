/*
 * Singleton modifier element whose nodes are always fresh EmptyNodeStates; update changes nothing,
 * and it equals only itself.
 */
package unnamed

object EmptyNodeElement : ModifierNodeElement2() {
  override fun create(): ModifierNode {
    return EmptyNodeState(0, null, 15)
  }
  override fun update(node: ModifierNode) {
    val q = node as EmptyNodeState
  }
  override fun equals(other: Any?): Boolean {
    return other === this
  }
  override fun hashCode(): Int {
    return 1739042953
  }
}
