/*
 * Measures children and wraps them into rows that fit the maximum width, with roundToPx(8f) gaps
 * between items and roundToPx(12f) gaps between rows. run measures and packs the items, while
 * rowArrangement closes the current row: it records the row's height and top offset, grows the
 * totals, and resets the running state shared through the Ref holders.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FlowLayoutMeasurePolicy : MeasurePolicy {

    override fun run(scope: MeasureScopeLayout, measurables: List<Measurable>, constraints: Long): MeasureResult {

        val rows = ArrayList<List<Placeable>>()
        val rowHeights = ArrayList<Int>()
        val rowOffsets = ArrayList<Int>()
        val totalW = Ref.IntRef()
        val totalH = Ref.IntRef()
        val currentRow = ArrayList<Placeable>()
        val x = Ref.IntRef()
        val maxH = Ref.IntRef()

        for (index in measurables.indices) {
            val placeable = measurables[index].measure(constraints)

            if (currentRow.isNotEmpty()) {
                // Only a non-empty row can wrap, so an item wider than the maximum still gets a
                // row of its own. With a gap of 8 and a maximum of 100, widths 40 and 40 give x =
                // 88, and then 8 + 88 + 30 > 100 starts a new row.
                if (scope.roundToPx(8f) + x.element + placeable.width > Constraints.maxWidth(constraints)) {
                    rowArrangement(rows, totalH, scope, currentRow, rowHeights, maxH, rowOffsets, totalW, x)
                }
            }

            if (currentRow.isNotEmpty()) {
                x.element = scope.roundToPx(8f) + x.element
            }
            currentRow.add(placeable)
            x.element += placeable.width
            maxH.element = maxOf(maxH.element, placeable.height)
        }

        if (currentRow.isNotEmpty()) {
            rowArrangement(rows, totalH, scope, currentRow, rowHeights, maxH, rowOffsets, totalW, x)
        }

        // The size is raised to the minimum constraints but is never clipped to the maximum.
        val finalWidth = maxOf(totalW.element, Constraints.minWidth(constraints))
        val finalHeight = maxOf(totalH.element, Constraints.minHeight(constraints))

        return scope.layout(finalWidth, finalHeight, FlowRowPlacement(rows, scope, finalWidth, rowOffsets))
    }

    companion object {
        @JvmStatic
        fun rowArrangement(
            rows: ArrayList<List<Placeable>>,
            totalH: Ref.IntRef,
            layoutScope: MeasureScopeLayout,
            currentRow: ArrayList<Placeable>,
            rowHeights: ArrayList<Int>,
            maxH: Ref.IntRef,
            rowOffsets: ArrayList<Int>,
            totalW: Ref.IntRef,
            x: Ref.IntRef
        ) {
            if (rows.isNotEmpty()) {
                totalH.element = layoutScope.roundToPx(12f) + totalH.element
            }
            // Rows, heights and offsets are all appended
            rows.add(currentRow.toList())
            rowHeights.add(maxH.element)
            // The offset is taken before this row's height is added, so it marks the row's top
            // edge.
            rowOffsets.add(totalH.element)
            totalH.element += maxH.element
            totalW.element = maxOf(totalW.element, x.element)

            // Clearing does not empty the stored row, because toList stored a copy.
            currentRow.clear()
            x.element = 0
            maxH.element = 0
        }
    }
}
