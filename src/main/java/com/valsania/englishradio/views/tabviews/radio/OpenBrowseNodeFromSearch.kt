/*
 * Wraps openBrowseNode as a `(RadioBrowseNode) -> Unit` value. Its captured catalog and state
 * holders match those of OpenBrowseNodeFromBrowse, and the call it makes is identical.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.SettableState

/** A class instance implementing a `(RadioBrowseNode) -> Unit` functional type used in Radio. */
private class OpenBrowseNodeFromSearch(
    private val catalog: BrowseState<RadioV2Load<List<RadioV2Category>>>,
    private val selected: SettableState<String?>,
    private val selectedGenreID: SettableState<String?>,
    private val expanded: SettableState<String?>,
    private val browsePath: SettableState<List<String>>,
    private val searching: SettableState<Boolean>,
) : (RadioBrowseNode) -> Unit {

    /**
     * The node is the only per-call input. Selection, genre, expansion, path and search holders
     * are the references captured when this instance was created, so several instances built from
     * the same holders affect the same state.
     */
    override operator fun invoke(node: RadioBrowseNode) {

        openBrowseNode(
            selectedCategoryIdState = selected,
            openedNodeIdState = selectedGenreID,
            viewAllKeyState = expanded,
            browsePathState = browsePath,
            browseExpandedState = searching,
            categoriesState = catalog,
            node = node,
        )
    }
}
