/*
 * Click handler that captures the browse state holders and the tapped shortcut, then passes them
 * in the same order to selectShortcut when invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.SettableState

/**
 * Implementing () -> Unit lets an instance stand wherever a plain click callback is expected.
 */
internal class SelectShortcutAction(
    private val selected: SettableState<String?>,
    private val selectedGenreID: SettableState<String?>,
    private val expanded: SettableState<Boolean>,
    private val browsePath: SettableState<*>,
    private val searching: SettableState<Boolean>,
    private val catalog: BrowseState<Any?>,
    private val shortcut: RadioBrowseNode
) : () -> Unit {
    override fun invoke() {
        selectShortcut(
            selected,
            selectedGenreID,
            expanded,
            browsePath,
            searching,
            catalog,
            shortcut
        )
    }
}
