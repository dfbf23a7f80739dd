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

class SelectEpisodeFromHeroAction(private val item: RadioV2Entry, private val stationDetails: RadioV2Entry, private val episodeDetails: ForYouPick, private val pinnedGenre: RadioBrowseNode?, private val recommendationModel: ForYouViewModel, private val model: RadioV2ViewModel, private val detailSource: SettableState<String?>, private val browse: BrowseState<List<RadioBrowseNode>>, private val browsePath: SettableState<List<String>>, private val selected: SettableState<String?>, private val searching: SettableState<Boolean>, private val keyboard: KeyboardController, private val gson: JsonCodec2, private val expanded: SettableState<String?>, private val parent: SettableState<String?>, private val heroSource: SettableState<String?>, private val episode: SettableState<String?>) : () -> Unit {
    override fun invoke() {
        launchPick(stationDetails, episodeDetails, pinnedGenre, recommendationModel, model, detailSource, browse, browsePath, selected, searching, keyboard, gson, expanded, parent, heroSource, episode, item.pick, null)
    }
}
