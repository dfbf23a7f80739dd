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
    private val catalog: BrowseState<RadioV2Load<List<RadioV2Category>>>,
    private val selected: SettableState<String?>,
    private val selectedGenreID: SettableState<String?>,
    private val expanded: SettableState<String?>,
    private val browsePath: SettableState<List<String>>,
    private val searching: SettableState<Boolean>,
) : (RadioBrowseNode) -> Unit {

    /**
     * Only the node changes from call to call. Every other argument is a holder captured at
     * construction, so repeated calls all work on the same shared state.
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
