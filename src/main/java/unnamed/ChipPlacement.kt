/*
 * Places a top bar's three children: the navigation icon at the left edge, the title arranged
 * across the maximum width, and the actions flush right, each centred vertically.
 */
package unnamed

class ChipPlacement(
    val navigationIcon: MeasuredChild,
    val height: Int,
    val title: MeasuredChild,
    val actions: MeasuredChild,
    val constraints: Long,
    val density: MeasureScopeLayout,
    val layoutDirection: TopAppBarMeasurePolicy,
    spare: Int,
    spareFlags: Int,
) : Function1<Any?, Any?> {

    override fun invoke(data1: Any?): Any {
        val scope = data1 as UnitHolder
        val icon = this.navigationIcon
        var titleY = 0
        UnitHolder.place(scope, icon, 0, (this.height - icon.height) / 2)

        // The title must start past the wider of the horizontal padding in pixels and the icon's
        // width.
        val max: Int = Math.max(density.roundToPx(AppBarMetrics.horizontalPadding), icon.width)

        val actionsWidth = actions.width
        var titleX = layoutDirection.titleArrangement.arrange(title.width, ConstraintBits.maxWidth(constraints), LayoutDir.Ltr)
        // With max 48 and an arranged titleX of 30, the title moves to 48; otherwise a title
        // running into the actions is shifted left by the overlap.
        if (titleX < max) {
            val shift = max - titleX
            titleX += shift
        } else if (title.width + titleX > ConstraintBits.maxWidth(constraints) - actionsWidth) {
            val shift = ConstraintBits.maxWidth(constraints) - actionsWidth - (title.width + titleX)
            titleX += shift
        }

        // the alignment in use is the centre one, so the first branch always applies
        val alignment = VerticalAlignments.center
        if (alignment == alignment) {
            titleY = (this.height - title.height) / 2
        } else if (alignment == VerticalAlignments.bottom) {
            titleY = this.height - title.height
        }
        UnitHolder.place(scope, title, titleX, titleY)

        UnitHolder.place(scope, actions, ConstraintBits.maxWidth(constraints) - actions.width, (this.height - actions.height) / 2)
        return Unit
    }
}
