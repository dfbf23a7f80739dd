/*
 * Collects browse data for a loader in one of two modes chosen by kind, and hands each emitted
 * value to a BrowseCollectorLambda tagged with the same mode.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouState
import kotlinx.coroutines.flow.combine

class ForYouLoadLambda(
    private val me: RadioBrowseLoader,
    private val kind: Int
) {

    suspend fun collectState() {
        // Suspends for as long as the chosen flow keeps emitting.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val transform = ForYouCombineLambda(3, null, 0) as suspend (Any?, Any?) -> Any?
                combine(ForYouState.saved, ForYouState.history, transform)
                    .collect(BrowseCollectorLambda(me, 0))
            }
            else -> me.controller().changes().collect(BrowseCollectorLambda(me, 1))
        }
    }
}
