/*
 * Writes state into the scope under SettingsDefinitions.b only when pinned is true; for unpinned
 * cells the scope is left untouched.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.ContentScope
import unnamed.SettingsDefinitions

/** Writes the state string into the scope when the grid cell is pinned. */
private class RadioV2SubpageGridPinnedLambda(
    private val state: String,
    private val pinned: Boolean,
) : Function1<ContentScope, Unit> {

    override fun invoke(scope: ContentScope) {
        if (pinned) {
            val str = state
            val key = SettingsDefinitions.b
            scope.b(key, str)
        }
    }
}
