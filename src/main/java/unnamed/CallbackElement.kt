/*
 * Builds a CallbackNode carrying the callback in e, updates an existing node in h, and compares
 * elements by callback identity.
 */
package unnamed

internal class CallbackElement(
    val callback: (Any?) -> Any?
) : re5<CallbackNode>() {
    override fun e() = CallbackNode().also { it.callback = callback }
    override fun h(me: CallbackNode) { me.callback = callback }
    override fun equals(other: Any?): Boolean =
        this === other || (other is CallbackElement && callback === other.callback)
    override fun hashCode(): Int = callback.hashCode()
}
