/*
 * Callable back handler: it captures the pinned genre node and seven screen states at construction
 * and forwards them to back on each invoke, with no arguments needed from the caller.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.RssPodcast
import unnamed.SettableState

private class RadioV2BackActionThird(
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
        // Nothing here is read or changed directly, so what a press does depends wholly on back
        // and the states it receives.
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
