/*
 * Wraps one station entry, together with the keyboard controller, the codec and the shared state
 * holders, into a no-argument callback. Invoking it calls openStation with every captured value
 * and the entry last. All state changes happen inside openStation, and the callback keeps no state
 * of its own.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

class OpenStationAction(private val item: RadioV2Entry, private val keyboard: KeyboardController, private val pinnedGenre: RadioBrowseNode?, private val stationDetails: RadioV2Entry, private val gson: JsonCodec2, private val expanded: SettableState<Any?>, private val detailSource: SettableState<Any?>, private val browsePath: SettableState<Any?>, private val browse: BrowseState<Any?>, private val searching: SettableState<Any?>, private val selected: SettableState<Any?>, private val parent: SettableState<Any?>, private val heroSource: SettableState<Any?>, private val episode: SettableState<Any?>) : () -> Unit {
    override fun invoke() {
        openStation(keyboard, pinnedGenre, stationDetails, gson, expanded, detailSource, browsePath, browse, searching, selected, parent, heroSource, episode, item)
    }
}
