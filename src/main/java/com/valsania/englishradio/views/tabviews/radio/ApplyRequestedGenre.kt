/*
 * Applies a pending genre request when its id matches a pinned page. It resets the other shared
 * states, selects that genre and then clears the global request.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.CoroutineScope
import unnamed.MutableState2
import unnamed.SettableState
import unnamed.setValue

suspend fun CoroutineScope.applyRequestedGenre(pinnedPages: List<RadioBrowseNode>, requestedGenre: BrowseState<Any?>, parent: SettableState<Any?>, episode: SettableState<Any?>, heroSource: SettableState<Any?>, expanded: SettableState<Any?>, searching: SettableState<Any?>, browsePath: SettableState<Any?>, selectedGenreID: SettableState<Any?>) {
    val requested = requestedGenre.value ?: return
    // Unknown ids return early without clearing, so the request stays pending.
    if (!pinnedPages.any { it.id == requested }) return
    parent.value = null
    episode.value = null
    heroSource.value = null
    expanded.value = null
    searching.value = false
    browsePath.value = listOf<String>()
    selectedGenreID.value = requested
    // The request has been handled, so clear it.
    (RadioV2PinnedPages.requestedGenre as MutableState2<Any?>).setValue(null)
}
