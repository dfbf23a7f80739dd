/*
 * Creates an un0 node from a callback and later updates that node with the current callback. When
 * node.R is true, the update also invokes the callback with node.T right away.
 */
package unnamed

private class CallbackNodeKey(
    val callback: dl,
) : re5() {
    override fun e(): me5 = un0(callback)

    override fun h(me: me5) {
        val node = me as un0
        val current = callback
        node.S = current
        if (node.R) {
            current.invoke(node.T)
        }
    }

    override fun hashCode(): Int = callback.hashCode()

    /**
     * Compares callbacks by identity, not by equals.
     */
    override fun equals(other: Any?): Boolean =
        other === this || (other is CallbackNodeKey && callback === other.callback)
}
