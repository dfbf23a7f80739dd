/*
 * Measures a top app bar from three children picked by layout id. The navigation icon and action
 * icons are measured first, and the title then gets the width left between them. The bar's height
 * is the larger of the expanded height and the title height. When height is bounded, the value
 * from the density producer is added as an offset. Placement is handed to ChipPlacement together
 * with the title baseline. Intrinsic sizes either sum the children or take the largest child
 * against the expanded height.
 */
package unnamed

import kotlin.math.roundToInt

class TopAppBarMeasurePolicy(
    val density: FloatProducer,
    val insets: HorizontalBias2,
    val expandedHeight: Float
) : LayoutPolicy {
    /**
     * Sums the children's min intrinsic widths, as if they sat side by side; an empty list gives
     * 0.
     */
    override fun minIntrinsicWidth(scope: IntrinsicScope, list: List<LayoutMeasurable>, i: Int): Int {
        var total = 0
        for (j in list.indices) {
            total += list[j].minIntrinsicWidth(i)
        }
        return total
    }

    override fun measure(scope: MeasureScopeLayout, list: List<LayoutMeasurable>, constraints: Long): LayoutResult? {
        // A child with layout id navigationIcon must exist; if it is missing,
        // Failures.noSuchElement is called and measure returns null. The same rule holds below for
        // actionIcons and title.
        val measurable = list.firstOrNull { FontWeightFactory.getLayoutId(it) == "navigationIcon" }
            ?: run {
                Failures.noSuchElement("Collection contains no element matching the predicate.")
                UnreachableCode.hit()
                return null
            }
        val navPlaceable = measurable.measure(ConstraintsUtil.copy(constraints, 0, 0, 0, 0, 14))
        val actionPlaceable = list.firstOrNull { FontWeightFactory.getLayoutId(it) == "actionIcons" }
            ?.measure(ConstraintsUtil.copy(constraints, 0, 0, 0, 0, 14))
            ?: run {
                Failures.noSuchElement("Collection contains no element matching the predicate.")
                UnreachableCode.hit()
                return null
            }
        val width = ConstraintsUtil.maxWidth(constraints)
        // With unbounded width the title gets the unbounded maximum. Otherwise it gets what is
        // left after both icons, floored at 0: 360 - 48 - 96 = 216, while 100 - 48 - 96 gives 0.
        val maxTitleWidth = if (width == Int.MAX_VALUE) {
            ConstraintsUtil.maxWidth(constraints)
        } else {
            (width - navPlaceable.width - actionPlaceable.width).coerceAtLeast(0)
        }
        val placeable = list.firstOrNull { FontWeightFactory.getLayoutId(it) == "title" }
            ?.measure(ConstraintsUtil.copy(constraints, 0, maxTitleWidth, 0, 0, 12))
            ?: run {
                Failures.noSuchElement("Collection contains no element matching the predicate.")
                UnreachableCode.hit()
                return null
            }
        val baseline = placeable.get(AlignmentLines.baseline)
        // Int.MIN_VALUE from the baseline lookup is treated as no baseline and becomes 0.
        val titleBaseline = if (baseline != Int.MIN_VALUE) baseline else 0
        val offset = density.invoke()
        // The producer's value is rounded to whole pixels; NaN becomes 0, because roundToInt
        // throws on NaN.
        val i = if (offset.isNaN()) 0 else offset.roundToInt()
        // Height never drops below the title: expandedHeight 64 px with a 72 px title gives 72.
        val expandedHeight = maxOf(scope.roundToPx(this.expandedHeight), placeable.height)
        val maxHeight = ConstraintsUtil.maxHeight(constraints)
        // The offset applies only when height is bounded: 64 + (-20) = 44, and 64 + (-100) is
        // floored to 0.
        val height = if (maxHeight == Int.MAX_VALUE) {
            expandedHeight
        } else {
            (expandedHeight + i).coerceAtLeast(0)
        }
        // The bar always takes the constraints' full max width. ChipPlacement receives both the
        // adjusted height and the unadjusted expandedHeight.
        return MeasureScopeLayout.layout(
            scope,
            ConstraintsUtil.maxWidth(constraints),
            height,
            ChipPlacement(navPlaceable, height, placeable, actionPlaceable, constraints, scope, this, titleBaseline, expandedHeight)
        )
    }

    /**
     * Takes the tallest child's min intrinsic height or the expanded height, whichever is larger;
     * an empty list yields just the expanded height.
     */
    override fun minIntrinsicHeight(scope: IntrinsicScope, list: List<LayoutMeasurable>, i: Int): Int {
        var total = scope.roundToPx(expandedHeight)
        for (j in list.indices) {
            total = maxOf(total, list[j].minIntrinsicHeight(i))
        }
        return total
    }

    /**
     * Sums the children's max intrinsic widths, as if they sat side by side; an empty list gives
     * 0.
     */
    override fun maxIntrinsicWidth(scope: IntrinsicScope, list: List<LayoutMeasurable>, i: Int): Int {
        var total = 0
        for (j in list.indices) {
            total += list[j].maxIntrinsicWidth(i)
        }
        return total
    }

    /**
     * For heights: the tallest child or the expanded height, whichever is larger.
     */
    override fun maxIntrinsicHeight(scope: IntrinsicScope, list: List<LayoutMeasurable>, i: Int): Int {
        val base = scope.roundToPx(expandedHeight)
        val maxChild = list.maxOfOrNull { it.maxIntrinsicHeight(i) }
        return maxOf(base, maxChild ?: 0)
    }
}
