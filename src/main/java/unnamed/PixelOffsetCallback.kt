/*
 * Collects Int pairs as a combined offset of first × 96 (or 120) + second. For example, (2, 5)
 * with useDpi96 gives 197.
 */
package unnamed

class PixelOffsetCallback(
    private val callback: Function1<Float, Unit>,
    private val useDpi96: Boolean
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val offset = value as Pair<Int, Int>

        val xDpi = offset.first.toFloat()
        val yDpi = offset.second.toFloat()

        val sizeMultiplier = if (useDpi96) 96.0f else 120.0f
        val offsetValue = (xDpi * sizeMultiplier) + yDpi
        callback(offsetValue)
    }
}
