/*
 * Describes a node that shows the stylus pointer icon and carries an optional touch-bounds
 * expansion. create builds a fresh node, while update pushes the same values into an existing one.
 */
package unnamed

class StylusHoverIconElement(
    val touchBoundsExpansion: TouchExpansion?
) : UiNodeElement() {

    override fun create(): UiNode =
        StylusHoverIconNode(PointerIcons.stylusIcon, touchBoundsExpansion)

    override fun equals(other: Any?): Boolean =
        this === other || (
            other is StylusHoverIconElement &&
                PointerIcons.stylusIcon == PointerIcons.stylusIcon &&
                touchBoundsExpansion == other.touchBoundsExpansion
        )

    override fun hashCode(): Int {
        val hash = HashCodes.combine(1022 * 31, 31, false)
        return hash + (touchBoundsExpansion?.hashCode() ?: 0)
    }

    override fun update(node: UiNode) {
        val targetNode = node as StylusHoverIconNode
        val icon = PointerIcons.stylusIcon
        // The icon is reapplied only when it differs and the pointer is currently hovering;
        // touchBoundsExpansion is copied on every update.
        if (targetNode.icon != icon) {
            targetNode.icon = icon
            if (targetNode.hovering) {
                targetNode.applyIcon()
            }
        }
        targetNode.touchBoundsExpansion = touchBoundsExpansion
    }

    override fun toString(): String =
        "StylusHoverIconModifierElement(icon=${PointerIcons.stylusIcon}, overrideDescendants=false, touchBoundsExpansion=$touchBoundsExpansion)"
}
