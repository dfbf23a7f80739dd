/*
 * Renders one browse-node item for a shortcut, clickable only while the reveal state's second flag
 * is true. Its click handler is a SelectShortcutAction created inside remember, so the same
 * handler instance is reused across recompositions until one of the keyed objects changes.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.BrowseState
import unnamed.RevealState
import unnamed.SettableState
import unnamed.VisibilityScope

internal class ShortcutRow(
    private val shortcut: RadioBrowseNode,
    private val reveal: RevealState,
    private val catalog: BrowseState<Any?>,
    private val selected: SettableState<String?>,
    private val selectedGenreID: SettableState<String?>,
    private val expanded: SettableState<Boolean>,
    private val browsePath: SettableState<*>,
    private val searching: SettableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: VisibilityScope) {
        val enableClick = reveal.second.value

        BrowseNodeItem(
            node = shortcut,
            enabled = enableClick,
            onClick = remember(
                catalog,
                selected,
                selectedGenreID,
                expanded,
                browsePath,
                searching,
                shortcut
            ) {
                SelectShortcutAction(
                    selected,
                    selectedGenreID,
                    expanded,
                    browsePath,
                    searching,
                    catalog,
                    shortcut
                )
            }
        )
    }
}
