/*
 * Packages back navigation as a no-argument function object that can be passed wherever a () ->
 * Unit callback is expected, holding the genre node and the screen states back needs.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.RssPodcast
import unnamed.SettableState

private class RadioV2BackAction(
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
        // back gets the same state holders on every call, so it reads and changes their current
        // values.
        back(pinnedGenre, episode, parent, heroSource, browsePath, searching, expanded, selectedGenreID)
    }
}
