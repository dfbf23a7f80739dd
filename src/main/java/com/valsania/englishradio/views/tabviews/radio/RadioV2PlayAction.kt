/*
 * Turns a play request into a two-argument callback: the caller supplies the chosen pick and the
 * podcast it came from, and everything else play needs comes from state captured at construction.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.RssPodcast
import unnamed.SettableState

/**
 * Holds the station and episode details, both view models, the codec, an optional keyboard
 * controller and the browse and navigation states; the keyboard may be null.
 */
private class RadioV2PlayAction(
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
        // pick and invokedFrom come last, after the captured values, which play receives in
        // constructor order.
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
