/*
 * Holds the settings for a toggleable modifier node. It creates a ToggleNode from them and later
 * pushes changed settings into an existing node.
 */
package unnamed

internal class ModifierElement(
    private val enabled: Boolean,
    private val interactionSource: ReplyTarget?,
    private val focusable: Boolean,
    private val shape: ShapeSpec,
    private val onClick: Function1<Boolean, Unit>,
) : ModifierNodeElement2() {
    override fun create(): ModifierNode = ToggleNode(enabled, interactionSource, focusable, shape, onClick)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as ModifierElement
        return enabled == other.enabled &&
            interactionSource == other.interactionSource &&
            focusable == other.focusable &&
            shape == other.shape &&
            onClick === other.onClick
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode() * 31
        result = (result + (interactionSource?.hashCode() ?: 0)) * 961
        result = (result + false.hashCode()) * 31
        result = (result + focusable.hashCode()) * 31
        result = (result + shape.value) * 31
        return onClick.hashCode() + result
    }

    override fun update(node: ModifierNode) {
        val clickableNode = node as ToggleNode
        // The node is invalidated only when its toggled state actually changes. The click callback
        // and clickable settings are reapplied on every update.
        if (clickableNode.toggled != enabled) {
            clickableNode.toggled = enabled
            NodeUpdates.invalidate(clickableNode)
        }
        clickableNode.onToggle = onClick
        clickableNode.updateClickable(interactionSource, null, false, focusable, null, shape, clickableNode.clickHandler)
    }
}
