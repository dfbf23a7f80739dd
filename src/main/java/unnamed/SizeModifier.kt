/*
 * Holds minimum and maximum width and height bounds plus an enforceIncoming flag as an immutable
 * element. create builds a fresh SizeNode from these five values, and update copies the same five
 * values onto an existing node. Equality and hashing cover only those five values, so elements
 * that differ only in inspectorInfo compare equal.
 */
package unnamed

internal class SizeModifier constructor(
    val minWidth: Float = Float.NaN,
    val minHeight: Float = Float.NaN,
    val maxWidth: Float = Float.NaN,
    val maxHeight: Float = Float.NaN,
    val enforceIncoming: Boolean,
    val inspectorInfo: Function1<*, *>
) : ModifierNodeElement2<SizeNode>() {
    override fun create(): SizeNode {
        val node = SizeNode()
        node.minWidth = minWidth
        node.minHeight = minHeight
        node.maxWidth = maxWidth
        node.maxHeight = maxHeight
        node.enforceIncoming = enforceIncoming
        return node
    }

    override fun update(node: SizeNode) {
        node.minWidth = minWidth
        node.minHeight = minHeight
        node.maxWidth = maxWidth
        node.maxHeight = maxHeight
        node.enforceIncoming = enforceIncoming
    }

    override fun hashCode(): Int {
        // The first dimension's hash starts the result times 31, each later dimension is folded in
        // through HashUtils.combine with factor 31, and the flag's hash is added last without
        // multiplying.
        var result = minWidth.hashCode() * 31
        result = HashUtils.combine(minHeight, result, 31)
        result = HashUtils.combine(maxWidth, result, 31)
        result = HashUtils.combine(maxHeight, result, 31)
        return enforceIncoming.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeModifier) return false
        // Each dimension goes through Dp.areEqual rather than plain ==, and every one of the five
        // fields must match.
        return (Dp.areEqual(minWidth, other.minWidth) && Dp.areEqual(minHeight, other.minHeight) && Dp.areEqual(maxWidth, other.maxWidth) && Dp.areEqual(maxHeight, other.maxHeight) && enforceIncoming == other.enforceIncoming)
    }
}
