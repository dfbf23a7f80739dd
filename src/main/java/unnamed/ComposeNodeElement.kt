/*
 * Describes a ComposeNode through eight values. create builds a fresh node from them, and update
 * copies them onto an existing node in place. equals and hashCode draw on the same eight values,
 * so two elements built from the same inputs compare equal.
 */
package unnamed

class ComposeNodeElement(
    private val density: ScreenDensity,
    private val primary: NodeParam?,
    private val secondary: NodeParam?,
    private val tertiary: NodeParam?,
    private val arrayResult: ArrayResult,
    private val listResult: ListResult,
    private val callback: () -> Unit,
    private val handler: NodeHandler
) : ModifierNodeElement2<ComposeNode>() {

    override fun create(): ComposeNode {
        return ComposeNode(
            this.density,
            this.primary,
            this.secondary,
            this.tertiary,
            this.arrayResult,
            this.listResult,
            this.callback,
            this.handler
        )
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other !is ComposeNodeElement -> false
            !(other.density == this.density) -> false
            !(other.primary == this.primary) -> false
            !(other.secondary == this.secondary) -> false
            !(other.tertiary == this.tertiary) -> false
            !(other.arrayResult == this.arrayResult) -> false
            !(other.listResult == this.listResult) -> false
            // The callback is compared by reference, so a new lambda instance counts as a change
            // even if it does the same work.
            !(other.callback === this.callback) -> false
            !(other.handler == this.handler) -> false
            else -> true
        }
    }

    override fun update(node: ComposeNode) {
        node.density = this.density
        node.primary = this.primary
        node.secondary = this.secondary
        node.tertiary = this.tertiary
        node.arrayResult = this.arrayResult
        node.listResult = this.listResult
        node.callback = this.callback
        node.handler = this.handler
    }

    override fun hashCode(): Int {
        var result = this.density.hashCode() * 31
        // A null param adds 0 before the multiply. For example, a null primary leaves result as
        // the density hash times 961.
        result = (result + (this.primary?.hashCode() ?: 0)) * 31
        result = (result + (this.secondary?.hashCode() ?: 0)) * 31
        result = (result + (this.tertiary?.hashCode() ?: 0)) * 31
        // For the two result fields the hash comes from their value property, while equals
        // compares the wrappers themselves.
        result = (this.arrayResult.value.hashCode() + result) * 31
        result = (this.listResult.value.hashCode() + result) * 31
        result = (this.callback.hashCode() + result) * 31
        val offset = this.handler
        return offset.hashCode() + result
    }
}
