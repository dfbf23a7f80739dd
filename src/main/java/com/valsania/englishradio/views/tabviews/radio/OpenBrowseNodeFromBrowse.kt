/*
 * Adapts openBrowseNode into a `(RadioBrowseNode) -> Unit` value. The catalog and five settable
 * state holders are fixed when the instance is built, and each call forwards them together with
 * the node it receives.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.SettableState

/** A class instance implementing a `(RadioBrowseNode) -> Unit` functional type used in Radio. */
private class OpenBrowseNodeFromBrowse(
    private val catalog: BrowseState<Any?>,
    private val selected: SettableState<Any?>,
    private val selectedGenreID: SettableState<Any?>,
    private val expanded: SettableState<Any?>,
    private val browsePath: SettableState<Any?>,
    private val searching: SettableState<Any?>,
) : (RadioBrowseNode) -> Unit {

    /**
     * Only the node changes from call to call. Every other argument is a holder captured at
     * construction, so repeated calls all work on the same shared state.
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
