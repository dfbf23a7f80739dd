/*
 * Drops the selected genre id when no pinned id equals it; for example, with pins [a, b], a
 * selection of c becomes null.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CoroutineScope
import unnamed.SettableState

suspend fun CoroutineScope.clearMissingGenre(pinIDs: List<String>, selectedGenreID: SettableState<Any?>) {
    if (!pinIDs.none { it == selectedGenreID.value }) return
    selectedGenreID.value = null
}
