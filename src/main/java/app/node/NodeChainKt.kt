package app.node

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.pop
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Creates a [SemanticsNode] for this [LayoutNode] from the first [SemanticsModifierNode] in its node chain, looking
 * into delegates as well. Uses the collapsed semantics of this [LayoutNode], or an empty [SemanticsConfiguration]
 * when there are none.
 *
 * @param enabled Passed to the created [SemanticsNode].
 */
fun LayoutNode.nodeState(enabled: Boolean): SemanticsNode
{
    // Only the Semantics kind bit is tested, on both kindSet and aggregateChildKindSet.
    val mask = Nodes.Semantics.mask
    var semanticsNode: SemanticsModifierNode? = null
    // The head's aggregate set covers the whole chain, so a chain with no semantics node skips the
    // walk entirely.
    if (nodes.head.aggregateChildKindSet and mask != 0)
    {
        var entry: Modifier.Node? = nodes.head
        // Labelled so the inner delegate walk can end the whole search on the first match.
        search@ while (entry != null)
        {
            if (entry.kindSet and mask != 0)
            {
                // Walk this node and its delegates, keeping extra branches on a stack.
                var current: Modifier.Node? = entry
                var stack: MutableVector<Modifier.Node>? = null
                while (current != null)
                {
                    if (current is SemanticsModifierNode)
                    {
                        semanticsNode = current
                        break@search
                    }
                    // Only delegating nodes whose own kind set has the semantics bit are searched;
                    // their delegates form a list linked by child.
                    if (current.kindSet and mask != 0 && current is DelegatingNode)
                    {
                        var count = 0
                        var delegate = current.delegate
                        while (delegate != null)
                        {
                            if (delegate.kindSet and mask != 0)
                            {
                                // The first matching delegate is followed directly, so a single
                                // delegate chain never allocates the stack.
                                count++
                                if (count == 1)
                                {
                                    current = delegate
                                }
                                else
                                {
                                    // From the second match on, the pending current and each
                                    // further delegate are saved as branches.
                                    if (stack == null)
                                    {
                                        // Created lazily with room for 16, only when a node has
                                        // two or more matching delegates.
                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (current != null)
                                    {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // With exactly one match the walk goes on into that delegate without
                        // touching the stack.
                        if (count == 1)
                        {
                            continue
                        }
                    }
                    // Otherwise the next saved branch is taken; the walk of this entry ends when
                    // current becomes null.
                    current = stack.pop()
                }
            }
            // Nothing further down the chain carries semantics, so the search stops here.
            if (entry.aggregateChildKindSet and mask == 0)
            {
                break
            }
            entry = entry.child
        }
    }
    // Callers must pass a node whose chain holds a SemanticsModifierNode; with none found the !!
    // throws.
    return SemanticsNode(semanticsNode!!.node, enabled, this, collapsedSemantics ?: SemanticsConfiguration())
}

/** This node's id shifted up by two billion. */
internal val SemanticsNode.highOffsetId: Int
    get() = id + 2000000000

/** The [Role] in this node's unmerged configuration, if any. */
internal val SemanticsNode.role: Role?
    get() = unmergedConfig.getOrNull(SemanticsProperties.Role)

/** This node's id shifted up by one billion. */
internal val SemanticsNode.lowOffsetId: Int
    get() = id + 1000000000
