/*
 * Packages a call to back as a no-argument action. The pinned genre and seven settable holders are
 * captured at construction, and each invocation passes them all to back by name.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class BrowseBackActionA(
    private val pinnedGenre: RadioBrowseNode,
    private val episode: SettableState<Any?>,
    private val parent: SettableState<Any?>,
    private val heroSource: SettableState<Any?>,
    private val browsePath: SettableState<Any?>,
    private val searching: SettableState<Any?>,
    private val expanded: SettableState<Any?>,
    private val selectedGenreID: SettableState<Any?>,
) : () -> Unit {

    /**
     * There is no per-call input, so every invocation reuses the same captured holders. Anything
     * back sets through them is seen by every other user of those holders.
     */
    override operator fun invoke() {

        back(
            pinnedGenre = pinnedGenre,
            episode = episode,
            parent = parent,
            heroSource = heroSource,
            browsePath = browsePath,
            searching = searching,
            expanded = expanded,
            selectedGenreID = selectedGenreID,
        )
    }
}
