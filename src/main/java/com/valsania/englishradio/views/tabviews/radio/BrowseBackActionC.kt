/*
 * Holds a pinned genre and seven settable holders and forwards them to back when invoked. Apart
 * from the class name, it has the same shape as BrowseBackActionA and BrowseBackActionB.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class BrowseBackActionC(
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
     * The argument list is fixed at construction, so this action always calls back with the same
     * pinned genre, no matter what the holders currently contain.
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
