/*
 * Binds a showDetail call into a `() -> Unit` action for one entry. The item, a hero ID, the
 * keyboard controller, JSON codec, browse state and the detail, navigation and search holders are
 * captured at construction. Invoking the action forwards all of them by name, so the detail view
 * is opened from that one stored snapshot of references.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class DetailOpenAction(
    private val item: RadioV2Entry,
    private val heroID: String,
    private val keyboard: KeyboardController,
    private val pinnedGenre: RadioBrowseNode,
    private val stationDetails: RadioV2Entry,
    private val gson: JsonCodec2,
    private val expanded: SettableState<Any?>,
    private val detailSource: SettableState<Any?>,
    private val browsePath: SettableState<Any?>,
    private val browse: BrowseState<Any?>,
    private val searching: SettableState<Any?>,
    private val selected: SettableState<Any?>,
    private val parent: SettableState<Any?>,
    private val heroSource: SettableState<Any?>,
    private val episode: SettableState<Any?>,
) : () -> Unit {

    /**
     * Has no parameters, so it can be passed wherever a plain click callback is expected. Every
     * value it needs must already be in the constructor.
     */
    override operator fun invoke() {

        // This is the only one of the two detail actions that passes heroID, so showDetail
        // receives both the item and that identifier. All other arguments are the captured values,
        // unchanged.
        showDetail(
            keyboard = keyboard,
            pinnedGenre = pinnedGenre,
            stationDetails = stationDetails,
            gson = gson,
            expanded = expanded,
            detailSource = detailSource,
            browsePath = browsePath,
            browse = browse,
            searching = searching,
            selected = selected,
            parent = parent,
            heroSource = heroSource,
            episode = episode,
            item = item,
            heroID = heroID,
        )
    }
}
