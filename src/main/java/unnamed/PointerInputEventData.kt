/*
 * An immutable record of one pointer sample: id, uptime, packed offsets, press state, pressure,
 * type, a hover flag, historical samples and gesture values. equals compares every field, using
 * FloatOffset.areEqual for packed offsets and compareTo for floats. hashCode folds all fields with
 * multiplier 31. toString prints labels that differ from several property names.
 */
package unnamed

class PointerInputEventData(
    val pointerId: Long,
    val uptime: Long,
    val length: Long,
    val position: Long,
    val down: Boolean,
    val pressure: Float,
    val type: Int,
    val index: Boolean,
    val historical: ArrayList<Any>,
    val textParent: Long,
    val animationHandler: Float,
    val textSize: Long,
    val radius: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is PointerInputEventData) {
                // Float compareTo makes NaN equal to NaN but treats 0.0 and -0.0 as different, and
                // hashCode follows the same rule through combineFloat. The historical list is
                // compared by content.
                if (PointerIdValues.areEqual(pointerId, other.pointerId) && uptime == other.uptime
                    && FloatOffset.areEqual(length, other.length) && FloatOffset.areEqual(position, other.position)
                    && down == other.down && pressure.compareTo(other.pressure) == 0 && type == other.type
                    && index == other.index && historical == other.historical
                    && FloatOffset.areEqual(textParent, other.textParent)
                    && animationHandler.compareTo(other.animationHandler) == 0
                    && FloatOffset.areEqual(textSize, other.textSize) && FloatOffset.areEqual(radius, other.radius)
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the pointerId hash times 31, and each later field is folded in with
        // the running value. radius is added last without a further multiply.
        var result = pointerId.hashCode() * 31
        result = LongHashing.combine(uptime, result, 31)
        result = LongHashing.combine(length, result, 31)
        result = BooleanHashing.combine(LongHashing.combine(position, result, 31), 31, down)
        result = NumberHashing.combineFloat(pressure, result, 31)
        result = BooleanHashing.combine(NumberHashing.combineInt(type, result, 31), 31, index)
        // The historical list is hashed by content, which matches the content comparison in
        // equals.
        result = (historical.hashCode() + result) * 31
        result = LongHashing.combine(textParent, result, 31)
        result = NumberHashing.combineFloat(animationHandler, result, 31)
        result = LongHashing.combine(textSize, result, 31)
        return radius.hashCode() + result
    }

    override fun toString(): String {
        // length prints as positionOnScreen, index as activeHover and textParent as scrollDelta.
        // animationHandler prints as scaleGestureFactor, textSize as panGestureOffset and radius
        // as originalEventPosition.
        return "PointerInputEventData(id=" + PointerIdValues.format(pointerId) + ", uptime=" + uptime +
            ", positionOnScreen=" + FloatOffset.format(length) + ", position=" + FloatOffset.format(position) +
            ", down=" + down + ", pressure=" + pressure + ", type=" + PointerTypeNames.format(type) +
            ", activeHover=" + index + ", historical=" + historical + ", scrollDelta=" + FloatOffset.format(textParent) +
            ", scaleGestureFactor=" + animationHandler + ", panGestureOffset=" + FloatOffset.format(textSize) +
            ", originalEventPosition=" + FloatOffset.format(radius) + ")"
    }
}
