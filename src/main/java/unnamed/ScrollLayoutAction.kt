/*
 * Shifts the scroll offset by the selected tab's current position and passes that destination,
 * with every other captured value unchanged, to host.applyLayout when invoked.
 */
package unnamed

class ScrollLayoutAction(
    val host: LayoutHost,
    val offset: ScrollOffset,
    val selectedTab: TabSelection,
    val pageSize: Long,
    val animationSpec: AnimationConfig,
    val initialTabIndex: Int,
    val initialPageOffset: Boolean,
    val selectionFraction: Float,
    val layoutResult: Boolean,
) : () -> Unit {
    override fun invoke() {
        val position = selectedTab.position()
        val destination = OffsetMath.shift(offset, position)
        host.applyLayout(
            destination,
            selectedTab,
            pageSize,
            animationSpec,
            initialTabIndex,
            initialPageOffset,
            selectionFraction,
            layoutResult,
        )
    }
}
