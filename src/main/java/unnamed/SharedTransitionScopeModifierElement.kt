/*
 * Modifier element that creates a SharedTransitionScopeNode holding scope and refreshes an
 * existing node on update. Equality and hashing use only scope, so two elements with the same
 * scope compare equal.
 */
package unnamed

internal class SharedTransitionScopeModifierElement(
    val scope: HeroAnimationSpec
) : ModifierNodeElement2<ModifierNode>() {

    override fun create(): ModifierNode {
        return SharedTransitionScopeNode().apply {
            this.scope = this@SharedTransitionScopeModifierElement.scope
        }
    }

    override fun update(node: ModifierNode) {
        val scopeNode = node as SharedTransitionScopeNode
        val oldScope = scopeNode.scope
        val newScope = this.scope
        // The root is updated only when the scope changes, using the new scope's root, and this
        // happens before the node's scope is replaced.
        if (newScope != oldScope) {
            NodeHelpers.updateRoot(scopeNode, scope.root)
        }
        scopeNode.scope = newScope
    }

    override fun hashCode(): Int = scope.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedTransitionScopeModifierElement) return false
        if (scope != other.scope) return false
        return true
    }

    override fun toString(): String {
        return "SharedTransitionScopeRootModifierElement(" +
            "sharedTransitionScope=$scope" +
            ")"
    }
}
