/*
 * Visits nodes during a tree traversal to find the first node that is registered as a drag target
 * and whose bounds contain the drag event's position. It stores that node in the shared reference
 * and stops the traversal.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DropTargetSearch(
    private val resultRef: Ref.ObjectRef<Node?>,
    private val owner: DragAndDropNode,
    private val dragData: DragAndDropEvent
) : Function1<Node, TraversalResult> {
    override operator fun invoke(it: Node): TraversalResult {
        // Every visited node must be a DragAndDropNode, or this cast throws.
        val took: DragAndDropNode = it as DragAndDropNode

        val dragAndDropManager = (NodeOwnerLookup.requireOwner(owner) as Owner).dragAndDropManager as DragTargetRegistry

        // Dispatch event only if drag event target physical bounds
        // is within specified drop target's node bounds
        if (
            dragAndDropManager.dragTargets.contains(it)
            &&
            DropTargetBounds.contains(took, PrimitiveDescriptors.positionOf(
                this.dragData)
            )
        ) {
            resultRef.element = it
            return TraversalResult.CancelTraversal
        }

        return TraversalResult.ContinueTraversal
    }
}
