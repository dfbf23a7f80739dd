/*
 * Caches a NodeState and calls onValueChanged only when an unequal value arrives; that callback
 * must be set before the first update.
 */
package unnamed

class CallbackValueNode : UiNode(), NodeStateListener {
    var value: NodeState? = null

    lateinit var onValueChanged: Function1<NodeState, Unit>

    override fun updateValue(i: NodeState) {
        if (this.value != i) {
            this.value = i
            onValueChanged.invoke(i)
        }
    }
}
