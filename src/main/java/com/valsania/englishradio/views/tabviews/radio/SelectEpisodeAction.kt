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

class SelectEpisodeAction(private val item: RadioV2Entry, private val stationDetails: RadioV2Entry, private val episodeDetails: ForYouPick, private val pinnedGenre: RadioBrowseNode?, private val recommendationModel: ForYouViewModel, private val model: RadioV2ViewModel, private val detailSource: SettableState<String?>, private val browse: BrowseState<List<RadioBrowseNode>>, private val browsePath: SettableState<List<String>>, private val selected: SettableState<String?>, private val searching: SettableState<Boolean>, private val keyboard: KeyboardController, private val gson: JsonCodec2, private val expanded: SettableState<String?>, private val parent: SettableState<String?>, private val heroSource: SettableState<String?>, private val episode: SettableState<String?>) : () -> Unit {
    override fun invoke() {
        launchPick(stationDetails, episodeDetails, pinnedGenre, recommendationModel, model, detailSource, browse, browsePath, selected, searching, keyboard, gson, expanded, parent, heroSource, episode, item.pick, null)
    }
}
