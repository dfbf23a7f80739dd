/*
 * Tracks which FocusHandle a focus node holds: focusNode is attached at construction, and each
 * focus change reads the current handle and, while focused, swaps it in for the held one.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FocusStateNode : FocusBaseNode(), FocusPropertiesProvider, FocusStateListener {
    var focusRequester: FocusHandle? = null
    val focusNode = EmptyNodeState(
        0,
        BoundFunctionRef(
            2,
            this,
            FocusStateNode::class.java,
            "onFocusStateChange",
            "onFocusStateChange(Landroidx/compose/ui/focus/FocusState;Landroidx/compose/ui/focus/FocusState;)V",
            0,
            1
        ),
        9
    )

    init {
        attachNode(focusNode)
    }

    override fun onFocusChanged() {
        val ref = Ref.ObjectRef<FocusHandle?>()
        // ref starts null and is read after observeReads returns, so it holds whatever
        // HandleReader stored, or null.
        FocusStateManager.observeReads(this, HandleReader(ref, this))
        val requester = ref.element
        // While focused, release the previous handle and hold the current one
        if (focusNode.focusState().isFocused()) {
            focusRequester?.release()
            requester?.acquire()
            focusRequester = requester
        }
    }
}
