/*
 * Wraps a HorizontalBias as a node element: create builds a BiasNode holding it, update overwrites
 * an existing node's value, and equality compares the wrapped value.
 */
package unnamed

class ValueElement(val value: HorizontalBias) : NodeElement<BiasNode>() {

    override fun create(): BiasNode {
        val node = BiasNode()
        node.value = value
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is ValueElement) return false
        if (value != other.value) return false
        return true
    }

    override fun update(node: BiasNode) {
        node.value = value
    }

    override fun hashCode(): Int {
        return value.bias.hashCode()
    }
}
