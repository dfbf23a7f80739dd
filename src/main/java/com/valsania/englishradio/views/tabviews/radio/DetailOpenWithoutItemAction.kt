/*
 * Wraps showDetail as a `() -> Unit` action. It captures the same fields as DetailOpenAction
 * except the hero ID: the item, keyboard, pinned genre, station details, codec, browse state and
 * the detail, path, search, selection, parent, hero-source and episode holders.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class DetailOpenWithoutItemAction(
    private val item: RadioV2Entry,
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
     * The action takes no input, and each call forwards the same captured references.
     */
    override operator fun invoke() {

        // heroID is left out, so showDetail is called without it. This is the only difference from
        // DetailOpenAction; every other argument is passed unchanged.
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
        )
    }
}
