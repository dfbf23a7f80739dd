/*
 * Scrolls the capsule row to the selected capsule, but only when that capsule is not already on
 * screen.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.LazyListState
import unnamed.SettableState

private suspend fun scrollCapsuleToGenre(
    capsuleKeys: List<String>,
    capsules: LazyListState,
    selectedGenreID: SettableState<String?>,
    selected: SettableState<String?>,
) {
    // A genre ID wins and becomes "genre:ID"; a null target matches no key, so nothing scrolls.
    val target = selectedGenreID.value?.let { "genre:$it" } ?: selected.value
    val idx = capsuleKeys.indexOf(target)
    if (idx >= 0) {
        // Checking visibility first avoids moving a row the user can already see.
        val alreadyVisible = capsules.layoutInfo.visibleItemsInfo.any { it.index == idx }
        if (!alreadyVisible) capsules.scrollToItem(idx)
    }
}
