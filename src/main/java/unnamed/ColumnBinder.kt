/*
 * Places two placeables in order within a placing scope: the first at fixed coordinates, the
 * second at secondOffset with its cross offset read from the shared IntRef when this runs, so
 * later writes to that ref take effect.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ColumnBinder(
    private val placeable: LayoutPlaceable,
    private val firstOffset: Int,
    private val crossAxisSize: Int,
    private val secondPlaceable: LayoutPlaceable,
    private val secondOffset: Int,
    private val secondCrossOffset: Ref.IntRef
) : Function1<PlacingScope, Unit> {
    override fun invoke(scope: PlacingScope) {
        PlacingScope.place(scope, placeable, firstOffset, crossAxisSize)
        val element = secondCrossOffset.element
        PlacingScope.place(scope, secondPlaceable, secondOffset, element)
    }
}
