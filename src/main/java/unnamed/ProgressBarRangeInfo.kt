/*
 * Value object pairing a current float with a float range. Construction rejects NaN through
 * LoggerKt.fail. Equality and hashing both use only current and range, so equal instances always
 * hash alike.
 */
package unnamed

import kotlin.ranges.ClosedFloatingPointRange

class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
) {
    companion object Default {
        /**
         * Shared zero instance: current 0 inside the single-point range 0..0.
         */
        val Default = ProgressBarRangeInfo(0f, 0f..0f)
    }

    init {
        if (current.isNaN()) LoggerKt.fail("current must not be NaN")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ProgressBarRangeInfo) {
            if (current == other.current && range == other.range) return true
        }
        return false
    }

    override fun hashCode(): Int = (range.hashCode() + current.hashCode() * 31) * 31

    override fun toString(): String = "ProgressBarRangeInfo(current=$current, range=$range, steps=0)"
}
