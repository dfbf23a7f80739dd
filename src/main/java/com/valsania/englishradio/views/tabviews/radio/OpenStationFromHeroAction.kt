/*
 * Builds a no-argument callback like the plain open-station one, but it also captures heroID and
 * passes it to openStation as an extra final argument after the entry. The captured references
 * never change after construction, and any state updates happen inside openStation.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

class OpenStationFromHeroAction(private val item: RadioV2Entry, private val heroID: String, private val keyboard: KeyboardController, private val pinnedGenre: RadioBrowseNode?, private val stationDetails: RadioV2Entry, private val gson: JsonCodec2, private val expanded: SettableState<Any?>, private val detailSource: SettableState<Any?>, private val browsePath: SettableState<Any?>, private val browse: BrowseState<Any?>, private val searching: SettableState<Any?>, private val selected: SettableState<Any?>, private val parent: SettableState<Any?>, private val heroSource: SettableState<Any?>, private val episode: SettableState<Any?>) : () -> Unit {
    override fun invoke() {
        openStation(keyboard, pinnedGenre, stationDetails, gson, expanded, detailSource, browsePath, browse, searching, selected, parent, heroSource, episode, item, heroID)
    }
}
