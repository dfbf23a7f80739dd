/*
 * Wraps an entry, the station and episode details, the recommendation and radio view models, the
 * keyboard controller, the codec and the shared state holders into a no-argument callback. Calling
 * it forwards them to selectEpisode, along with the entry's pick and a final null. Nothing is
 * computed here, so selection behaviour lives entirely in selectEpisode.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

class SelectEpisodeFromHeroAction(private val item: RadioV2Entry, private val stationDetails: RadioV2Entry, private val episodeDetails: ForYouPick, private val pinnedGenre: RadioBrowseNode?, private val recommendationModel: ForYouViewModel, private val model: RadioV2ViewModel, private val detailSource: SettableState<Any?>, private val browse: BrowseState<Any?>, private val browsePath: SettableState<Any?>, private val selected: SettableState<Any?>, private val searching: SettableState<Any?>, private val keyboard: KeyboardController, private val gson: JsonCodec2, private val expanded: SettableState<Any?>, private val parent: SettableState<Any?>, private val heroSource: SettableState<Any?>, private val episode: SettableState<Any?>) : () -> Unit {
    override fun invoke() {
        selectEpisode(stationDetails, episodeDetails, pinnedGenre, recommendationModel, model, detailSource, browse, browsePath, selected, searching, keyboard, gson, expanded, parent, heroSource, episode, item.pick, null)
    }
}
