/*
 * Reacts to a new position in a text field's layout. It records the position, then, in selection
 * mode, updates toolbar and handle visibility from the edit mode and notifies the layout holder.
 * The state object carries the position, the visibility flags and the layout info shared with the
 * controller and the selection. syncLayout runs before the layout info is read again for the
 * listener.
 */
package unnamed

class SelectionCallback(val viewModel: DialogState, val isSelectionMode: Boolean, val stateHolder: SelectionHolder, val controller: TimelineCursor, val selection: d88, val transform: zt5) :

    (Any?) -> Unit {
    /**
     * Position and layout info are stored even when isSelectionMode is false; only the visibility
     * and layout updates are skipped.
     */
    override fun invoke(offset: Any?) {
        val state = viewModel
        val cursorState = state.cursorHandleVisible
        val position = offset as CursorPosition?
        state.coordinates = position
        val info = state.currentLayout()
        if (info != null) {
            info.innerPosition = position
        }
        if (!isSelectionMode) {
            return
        }
        val mode = state.handleState()
        val textController = controller
        val session = selection
        // In Selection mode, the toolbar shows only when the field has focus and the selection
        // holder is active. Both handles follow the controller, and the cursor flag takes
        // TextRanges.isCollapsed's answer for the selection. Cursor mode updates only the cursor
        // flag.
        if (mode == EditMode.Selection) {
            if (((state.hasFocus as StateValue<Any?>).value as Boolean) &&
                (((stateHolder as SelectionHolderImpl).isActive as StateValue<Any?>).value as Boolean)) {
                textController.showToolbar()
            } else {
                textController.hideToolbar()
            }
            val layoutInfo = ResourceReleaser.isHandleVisible(textController, true)
            (state.startHandleVisible as StateValue<Any?>).value = layoutInfo
            val layoutInfo2 = ResourceReleaser.isHandleVisible(textController, false)
            (state.endHandleVisible as StateValue<Any?>).value = layoutInfo2
            val collapsed = TextRanges.isCollapsed(session.b)
            (cursorState as StateValue<Any?>).value = collapsed
        } else if (state.handleState() == EditMode.Cursor) {
            val layoutInfo3 = ResourceReleaser.isHandleVisible(textController, true)
            (cursorState as StateValue<Any?>).value = layoutInfo3
        }
        ResourceReleaser.syncLayout(state, session, transform)
        val layoutInfo4 = state.currentLayout()
        if (layoutInfo4 != null) {
            val controller2 = state.layoutHolder
            // The listener is called only when the state is active, the position is attached, the
            // outer position is known, and this layout holder is the registry's current one.
            if (controller2 != null && state.isActive()) {
                val layoutResult = layoutInfo4.innerPosition
                if (layoutResult != null && layoutResult.isAttached()) {
                    val rect = layoutInfo4.outerPosition
                    if (rect != null) {
                        val measured = layoutInfo4.measured
                        val autoScroll = IntActionLambda(layoutResult, 6)
                        val bounds = Layouts.rootBoundsOf(layoutResult)
                        val offset3 = layoutResult.boundsOf(rect, false)
                        val current = controller2.registry.current.get() as TextLayoutHolder?
                        if (current == controller2) {
                            controller2.listener.onLayoutChanged(session, transform, measured, autoScroll, bounds, offset3)
                        }
                    }
                }
            }
        }
    }
}
