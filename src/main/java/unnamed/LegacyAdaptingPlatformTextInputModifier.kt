/*
 * A modifier element that creates and updates a SpeedTestCallback node holding a service adapter,
 * the legacy text field state and a selection manager. create builds a node from the three values.
 * update moves an existing node to the element's current values, unregistering it from its old
 * adapter and, while the node is attached, registering it as the new adapter's text-input node.
 * equals and hashCode cover all three fields, so elements built from equal values compare equal.
 */
package unnamed

internal class LegacyAdaptingPlatformTextInputModifier(
    val serviceAdapter: SpeedTestState,
    val legacyTextFieldState: DialogState,
    val textFieldSelectionManager: TimelineCursor
) : ModifierNodeElement2() {
    override fun create(): ModifierNodeBase {
        return SpeedTestCallback(
            serviceAdapter,
            legacyTextFieldState,
            textFieldSelectionManager,
        )
    }

    /**
     * The node is detached and removed from its old adapter before the field is swapped, because
     * afterwards only the new adapter can be reached through the callback.
     */
    override fun update(node: ModifierNodeBase) {
        val callback = node as SpeedTestCallback
        if (callback.isAttached) {
            callback.serviceAdapter.detachInput()
            callback.serviceAdapter.removeNode(callback)
        }
        val adapter = serviceAdapter
        callback.serviceAdapter = adapter
        if (callback.isAttached) {
            // An adapter holds one text-input node at a time, so finding another one already set
            // is reported as a failure.
            if (adapter.textInputModifierNode != null) {
                InternalChecks.fail("Expected textInputModifierNode to be null")
            }
            adapter.textInputModifierNode = callback
        }
        callback.legacyTextFieldState = legacyTextFieldState
        callback.textFieldSelectionManager = textFieldSelectionManager
    }

    override fun hashCode(): Int {
        var result = serviceAdapter.hashCode()
        result = 31 * result + legacyTextFieldState.hashCode()
        result = 31 * result + textFieldSelectionManager.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LegacyAdaptingPlatformTextInputModifier &&
            serviceAdapter == other.serviceAdapter &&
            legacyTextFieldState == other.legacyTextFieldState &&
            textFieldSelectionManager == other.textFieldSelectionManager
    }

    override fun toString(): String {
        return "LegacyAdaptingPlatformTextInputModifier(" +
            "serviceAdapter=$serviceAdapter, " +
            "legacyTextFieldState=$legacyTextFieldState, " +
            "textFieldSelectionManager=$textFieldSelectionManager)"
    }
}
