/*
 * Modifier element that creates a CallbackNode for a callback and, on update, passes the new
 * callback to the node and, if attached, to its coordinator's layer.
 */
package unnamed

private class SetCallbackElement(
    @JvmField val callback: Function1<Any?, Any?>
) : ModifierNodeElement2() {

    override fun create(): ModifierNode {
        return CallbackNode(callback)
    }

    override fun update(node: ModifierNode) {
        node as CallbackNode
        node.callback = callback

        if (node.node.isAttached) {
            node.requireCoordinator(2).layer?.updateBlock(callback, true)
        }
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetCallbackElement) return false

        // Uses identity comparison; equal elements share one callback object, so their hashCode
        // values match.
        if (callback !== other.callback) return false

        return true
    }
}
