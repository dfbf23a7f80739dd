/*
 * Creates a TagNode carrying tag and copies a new tag onto an existing node. Equality and hash use
 * the string's value, so equal tags count as the same element.
 */
package unnamed

internal class TagNodeElement(
    val tag: String
) : ModifierNodeElement2() {
    override fun create(): ModifierNode {
        val prov = TagNode()
        prov.tag = this.tag
        return prov
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is TagNodeElement && this.tag == other.tag
    }

    override fun hashCode(): Int {
        return this.tag.hashCode()
    }

    override fun update(me: ModifierNode) {
        val prov = me as TagNode
        prov.tag = this.tag
    }
}
