/*
 * Packages an episode selection as a no-argument callback. On invoke it hands the station details,
 * the episode's ForYouPick, both view models and the shared state holders to selectEpisode. It
 * takes only the pick out of the wrapped entry and passes null as the last argument. Every state
 * change is left to selectEpisode.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

class SelectEpisodeAction(private val item: RadioV2Entry, private val stationDetails: RadioV2Entry, private val episodeDetails: ForYouPick, private val pinnedGenre: RadioBrowseNode?, private val recommendationModel: ForYouViewModel, private val model: RadioV2ViewModel, private val detailSource: SettableState<Any?>, private val browse: BrowseState<Any?>, private val browsePath: SettableState<Any?>, private val selected: SettableState<Any?>, private val searching: SettableState<Any?>, private val keyboard: KeyboardController, private val gson: JsonCodec2, private val expanded: SettableState<Any?>, private val parent: SettableState<Any?>, private val heroSource: SettableState<Any?>, private val episode: SettableState<Any?>) : () -> Unit {
    override fun invoke() {
        selectEpisode(stationDetails, episodeDetails, pinnedGenre, recommendationModel, model, detailSource, browse, browsePath, selected, searching, keyboard, gson, expanded, parent, heroSource, episode, item.pick, null)
    }
}
