/*
 * Wraps openBrowseNode as a `(RadioBrowseNode) -> Unit` value. Its captured catalog and state
 * holders match those of OpenBrowseNodeFromBrowse, and the call it makes is identical.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.SettableState

/** A class instance implementing a `(RadioBrowseNode) -> Unit` functional type used in Radio. */
private class OpenBrowseNodeFromSearch(
    private val catalog: BrowseState<Any?>,
    private val selected: SettableState<Any?>,
    private val selectedGenreID: SettableState<Any?>,
    private val expanded: SettableState<Any?>,
    private val browsePath: SettableState<Any?>,
    private val searching: SettableState<Any?>,
) : (RadioBrowseNode) -> Unit {

    /**
     * The node is the only per-call input. Selection, genre, expansion, path and search holders
     * are the references captured when this instance was created, so several instances built from
     * the same holders affect the same state.
     */
    override operator fun invoke(node: RadioBrowseNode) {

        openBrowseNode(
            selected = selected,
            selectedGenreID = selectedGenreID,
            expanded = expanded,
            browsePath = browsePath,
            searching = searching,
            catalog = catalog,
            node = node,
        )
    }
}
