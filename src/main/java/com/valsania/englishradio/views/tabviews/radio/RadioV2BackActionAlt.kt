/*
 * Function object for back navigation: it keeps the pinned genre and the episode, path, search,
 * expansion and genre-selection states, and hands them all to back whenever it is invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.RssPodcast
import unnamed.SettableState

private class RadioV2BackActionAlt(
    private val pinnedGenre: RadioBrowseNode,
    private val episode: SettableState<RssPodcast?>,
    private val parent: SettableState<RssPodcast?>,
    private val heroSource: SettableState<RssPodcast?>,
    private val browsePath: SettableState<List<String>>,
    private val searching: SettableState<Boolean>,
    private val expanded: SettableState<Boolean>,
    private val selectedGenreID: SettableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The holders are passed as they are rather than their values, so back sees and can change
        // the live screen state.
        back(
            pinnedGenre,
            episode,
            parent,
            heroSource,
            browsePath,
            searching,
            expanded,
            selectedGenreID,
        )
    }
}
