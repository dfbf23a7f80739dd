/*
 * Walks a modifier chain from its last node to its first and applies every semantics node it meets
 * to the configuration held in configRef. Nodes are examined only when the chain's first node has
 * bit 8 set in its child kind mask. A node that merges descendants starts a fresh configuration,
 * and one that clears children flags the current configuration; each then applies itself.
 * Delegating nodes are expanded through their matching delegates, using a stack when more than one
 * matches.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * configRef is passed in, so the caller keeps the configuration produced by the walk.
 */
class ModifierNodeWalker(
    val owner: ChainOwner,
    val configRef: Ref.ObjectRef<CapturedList>
) : Function0<Unit> {
    override fun invoke() {
        val chain = owner.chain

        // Only nodes whose kind mask has bit 8 set are visited, walking from the last node backwards
        if ((chain.first.childKindMask and 8) != 0) {
            var current: ModifierNode? = chain.last
            while (current != null) {
                if ((current.kindMask and 8) != 0) {
                    // Each matching node starts a walk through its delegates; the stack stays null
                    // until a second delegate matches.
                    var node: ModifierNode? = current
                    var stack: NodeStack? = null

                    while (node != null) {
                        if (node is SemanticsModifierNode1) {
                            if (node.mergesDescendants()) {
                                val config = CapturedList()
                                configRef.element = config
                                config.merging = true
                            }
                            if (node.clearsChildren()) {
                                configRef.element.clearing = true
                            }
                            node.applyTo(configRef.element)
                        } else if ((node.kindMask and 8) != 0 && node is FocusBaseNode) {
                            // A single matching delegate is followed directly, several are stacked
                            var delegate = node.delegateHead
                            var count = 0

                            while (delegate != null) {
                                if ((delegate.kindMask and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        // The first match is kept in node. On a second match, that
                                        // node and the new delegate both move to the stack.
                                        node = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (node != null) {
                                            stack.add(node)
                                            node = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.next
                            }

                            if (count == 1) {
                                // With exactly one match, the loop goes on with that delegate
                                // without using the stack.
                                continue
                            }
                        }
                        // Otherwise the next pending node is taken from the stack.
                        node = NodeStacks.pop(stack)
                    }
                }
                current = current.previous
            }
        }
    }
}
