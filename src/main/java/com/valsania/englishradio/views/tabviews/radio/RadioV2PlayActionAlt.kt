/*
 * Wraps play as a (ForYouPick, RssPodcast?) -> Unit function object, so a list row can pass only
 * the tapped pick and its source podcast while the station, models, codec and screen states stay
 * bound here.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.RssPodcast
import unnamed.SettableState

/**
 * keyboard is nullable, and invokedFrom may be null too; both go to play unchanged.
 */
private class RadioV2PlayActionAlt(
    private val stationDetails: RadioV2Entry,
    private val episodeDetails: ForYouPick,
    private val pinnedGenre: RadioBrowseNode,
    private val recommendationModel: ForYouViewModel,
    private val model: RadioV2ViewModel,
    private val detailSource: SettableState<RadioV2Category?>,
    private val browse: BrowseState<List<RadioV2Category?>?>,
    private val browsePath: SettableState<List<String>>,
    private val selected: SettableState<String>,
    private val searching: SettableState<Boolean>,
    private val keyboard: KeyboardController?,
    private val gson: JsonCodec2,
    private val expanded: SettableState<Boolean>,
    private val parent: SettableState<RssPodcast?>,
    private val heroSource: SettableState<RssPodcast?>,
    private val episode: SettableState<RssPodcast?>,
) : (ForYouPick, RssPodcast?) -> Unit {
    override fun invoke(pick: ForYouPick, invokedFrom: RssPodcast?) {
        // Every captured holder is passed rather than its value, so play can update browse, path,
        // selection, search and episode state directly.
        play(
            stationDetails,
            episodeDetails,
            pinnedGenre,
            recommendationModel,
            model,
            detailSource,
            browse,
            browsePath,
            selected,
            searching,
            keyboard,
            gson,
            expanded,
            parent,
            heroSource,
            episode,
            pick,
            invokedFrom,
        )
    }
}
