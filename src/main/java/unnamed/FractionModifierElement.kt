/*
 * Carries a fraction and an enabled flag into a FractionModifierNode. create builds a fresh node
 * with both values, and update copies them onto an existing node. equals and hashCode use exactly
 * those two fields, so two elements holding the same values count as equal.
 */
package unnamed

class FractionModifierElement(
    val fraction: Float,
    val enabled: Boolean,
) : ModifierNodeElement2<FractionModifierNode>() {

    override fun create(): FractionModifierNode {
        return FractionModifierNode().also {
            it.fraction = fraction
            it.enabled = enabled
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? FractionModifierElement ?: return false
        return fraction == otherElement.fraction && enabled == otherElement.enabled
    }

    override fun update(node: FractionModifierNode) {
        node.fraction = fraction
        node.enabled = enabled
    }

    override fun hashCode(): Int {
        var result = fraction.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
