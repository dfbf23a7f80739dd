/*
 * Renders one lazy-list row for a pick, flags whether it is already saved, and gives the row
 * remembered play, save-toggle and detail callbacks.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.BrowseState
import unnamed.SettableState

class PickItemContent(
    private val items: List<ForYouPick>,
    private val detailDelegate: SettableState<ForYouPick?>,
    private val model: ForYouViewModel,
    private val savedDelegate: BrowseState<List<ForYouPick>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val pick = items[index]
        val saved: List<ForYouPick> = savedDelegate.value
        // Saved status is decided by matching keys, not object identity, so an equal-key copy of a
        // pick still counts as saved.
        val isSaved = saved.any { it.key == pick.key }
        LibraryPickRow(
            pick = pick,
            isSaved = isSaved,
            isBrowsing = false,
            onPlay = remember(model, pick) { PlayPickAction(model, pick) },
            onToggleSave = remember(pick) { ToggleSavedAction(pick) },
            onDetail = remember(pick) { SetDetailAction(pick, detailDelegate) },
        )
    }
}
