/*
 * Modifier element that wraps a supplier lambda. Two elements match only when they hold the same
 * lambda instance, and update puts the lambda into the existing SupplierNode.
 */
package unnamed

internal class SupplierElement(
    private val supplier: () -> Any?
) : ModifierNodeElement2() {
    override fun create(): ModifierNode = SupplierNode(supplier)
    override fun equals(other: Any?): Boolean = (this === other) || (other is SupplierElement && supplier === other.supplier)
    override fun update(node: ModifierNode) { (node as SupplierNode).supplier = supplier }
    override fun hashCode(): Int = supplier.hashCode()
}
