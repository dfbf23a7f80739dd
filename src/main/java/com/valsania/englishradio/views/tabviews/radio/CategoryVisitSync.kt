/*
 * On each true flag, brings a category visit up to date with the latest history and applies any
 * pending recommendations once.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class CategoryVisitSync(
    private val visit: RadioV2CategoryVisit,
    private val latestHistory: State<List<ForYouPick>>
) : FlowCollector<Boolean> {
    override suspend fun emit(active: Boolean) {
        if (!active) return
        // Key lists are compared, so a reorder triggers a refresh but picks with equal keys do
        // not.
        val nextHistoryKeys = latestHistory.value.map(ForYouPick::key)
        val loadedHistoryKeys = visit.recent.map(ForYouPick::key)
        // Refresh the visit when its history is stale or recommendations are waiting to be applied
        if (nextHistoryKeys != loadedHistoryKeys || visit.pendingRecommendations != null) {
            visit.recent = latestHistory.value
            visit.pendingRecommendations?.let { visit.recommendations = it }
            visit.pendingRecommendations = null
        }
    }
}
