/*
 * Places target at offset 0, 0 on the receiver cast from scope, picking the placement call by
 * kind.
 */
package unnamed

public class ActionLambda3(
    public val target: LayoutChild,
    public val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        val receiver = scope as UnitHolder
        // Kinds 1 and 5 use placeRelative, kinds 0 and 2 to 4 use place, and every other kind uses
        // placeWithLayer.
        when (kind) {
            0 -> UnitHolder.place(receiver, target, 0, 0)
            1 -> UnitHolder.placeRelative(receiver, target, 0, 0)
            2 -> UnitHolder.place(receiver, target, 0, 0)
            3 -> UnitHolder.place(receiver, target, 0, 0)
            4 -> UnitHolder.place(receiver, target, 0, 0)
            5 -> UnitHolder.placeRelative(receiver, target, 0, 0)
            else -> UnitHolder.placeWithLayer(receiver, target, 0, 0)
        }
    }
}
