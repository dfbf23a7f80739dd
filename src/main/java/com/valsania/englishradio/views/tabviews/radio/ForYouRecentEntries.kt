/*
 * Loads RadioV2History entries for the given owner id by delegating to loadForOwner.
 */
package com.valsania.englishradio.views.tabviews.radio

internal suspend fun loadRecentEntries(owner: Long) {
    RadioV2History.loadForOwner(owner)
}
