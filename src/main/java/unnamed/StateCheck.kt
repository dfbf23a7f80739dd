/*
 * Yields a value from owner according to mode. Mode 0 is true when targetState differs from
 * source's current value, a seek target other than Long.MIN_VALUE is held, or the dirty flag is
 * set. Other modes return computeValue().
 */
package unnamed

class StateCheck(private val owner: ScreenDensity, private val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> (owner.targetState as ValueCell).value != owner.source.currentValue()
                    || (owner.seekTarget as TimeHolder).longValue() != Long.MIN_VALUE
                    || ((owner.dirtyState as ValueCell).value as Boolean)
            else -> owner.computeValue()
        }
    }
}
