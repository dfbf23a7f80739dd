package app.blog.ui

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val onProgress: (Float) -> Unit,
) : FlowCollector<Pair<Int, Int>> {

    /**
     * value is (position, duration); for (2, 10) this reports 2 * 220 + 10 = 450.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        val playerPosition: Int = value.first
        val playerDuration: Int = value.second
        val progress = playerPosition * 220f + playerDuration

        onProgress(progress)
    }
}
