/*
 * Binds back into a `() -> Unit` value. The code matches BrowseBackActionA: a pinned genre plus
 * episode, parent, hero-source, path, search, expansion and genre-ID holders, all forwarded
 * unchanged on each call.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class BrowseBackActionB(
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
     * Calling this twice makes two back calls with identical arguments. Whether the second call
     * has any further effect depends on what the first left in the shared holders.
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
