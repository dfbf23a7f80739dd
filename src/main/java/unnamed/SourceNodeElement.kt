/*
 * Builds a SourceNode that holds source, and on update swaps in the new source and flushes layout.
 * Elements are equal only when they share the identical source instance.
 */
package unnamed

class SourceNodeElement(
    val source: DispatchLambda
) : ModifierNodeElement2() {
    override fun create(): ModifierNode {
        val prov = SourceNode()
        prov.source = this.source
        return prov
    }

    override fun equals(other: Any?): Boolean {
        val result = this === other || (other is SourceNodeElement && this.source === other.source)
        return result
    }

    override fun hashCode(): Int {
        return this.source.hashCode()
    }

    override fun update(me: ModifierNode) {
        val prov = me as SourceNode
        val source = this.source
        prov.source = source
        ComposeUiHelpers.flushLayout(prov)
    }
}
