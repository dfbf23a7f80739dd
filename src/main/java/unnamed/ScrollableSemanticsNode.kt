/*
 * Supplies semantics for a scrollable list: a traversal group, a vertical or horizontal scroll
 * range chosen by orientation, an optional scroll-by action, a scroll-to-index action and
 * collection info from scrollState. The range and the forward action are built by
 * updateSemanticsValues, and autoInvalidates returns false. After changing forwardEnabled or
 * boundedRange, that method must be called again to rebuild them.
 */
package unnamed

class ScrollableSemanticsNode(
    @JvmField var itemProvider: () -> Any?,
    @JvmField var scrollState: ListSemanticsState,
    @JvmField var orientation: ScrollOrientation,
    @JvmField var forwardEnabled: Boolean,
    @JvmField var boundedRange: Boolean
) : ModifierNode(), SemanticsProvider {
    lateinit var scrollAxisRange: AxisRange

    @JvmField
    var forwardAction: NodeCallback? = null

    @JvmField
    val backwardAction: NodeCallback = NodeCallback(this, 0)

    /**
     * This sets the lateinit scrollAxisRange before fillSemantics can read it.
     */
    init {
        updateSemanticsValues()
    }

    override fun fillSemantics(receiver: SemanticsReceiver) {
        SemanticsHelpers.markTraversalGroup(receiver)
        receiver.set(SemanticsKeys.INDEX_FOR_KEY, backwardAction)
        if (orientation == ScrollOrientation.Vertical) {
            receiver.set(SemanticsKeys.VERTICAL_SCROLL_RANGE, scrollAxisRange)
        } else {
            receiver.set(SemanticsKeys.HORIZONTAL_SCROLL_RANGE, scrollAxisRange)
        }
        val action = forwardAction
        if (action != null) {
            receiver.set(SemanticsActions.SCROLL_BY, ActionEntry(null, action))
        }
        val scrollToIndex = NodeFunction(this, 2)
        receiver.set(SemanticsActions.SCROLL_TO_INDEX, ActionEntry(null, FunctionAdapter(scrollToIndex, 25)))
        receiver.set(SemanticsKeys.COLLECTION_INFO, scrollState.collectionInfo())
    }

    override fun autoInvalidates(): Boolean {
        return false
    }

    fun updateSemanticsValues() {
        scrollAxisRange = AxisRange(NodeFunction(this, 0), NodeFunction(this, 1), boundedRange)
        forwardAction = if (forwardEnabled) NodeCallback(this, 1) else null
    }
}
