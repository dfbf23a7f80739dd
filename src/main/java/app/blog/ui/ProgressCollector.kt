/*
 * Collects (position, duration) pairs from a flow and reports each one as a fraction through
 * onProgress.
 */
package app.blog.ui

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val onProgress: (Float) -> Unit,
) : FlowCollector<Pair<Int, Int>> {

    /**
     * value is (position, duration); for (2, 10) this reports 2 / 10 = 0.2.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        val playerPosition: Int = value.first
        val playerDuration: Int = value.second
        // The division is done in Float, so a duration of 0 yields Infinity, or NaN when the
        // position is also 0.
        val progress = playerPosition.toFloat() / playerDuration

        onProgress(progress)
    }
}
