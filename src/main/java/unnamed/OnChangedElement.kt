/*
 * Holds a callback and hands it to new and updated OnChangedNode instances.
 */
package unnamed

internal class OnChangedElement(
    val callback: Function1<*, *>
) : ModifierNodeElement2() {
    override fun create(): UiNode = OnChangedNode().apply { onChanged = callback }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnChangedElement) return false
        // Equality is by reference to the callback, which matches hashCode.
        return callback === other.callback
    }

    override fun update(node: UiNode) {
        (node as OnChangedNode).onChanged = callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
