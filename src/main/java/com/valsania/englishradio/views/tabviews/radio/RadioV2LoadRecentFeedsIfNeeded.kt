/*
 * Loads the missing recent feeds only when the recently-played setting is not "0" and the category
 * layout contains "recent". A null category skips the load.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState

internal suspend fun loadRecentFeedsIfNeeded(configuration: RadioV2Category?, model: RadioV2ViewModel, missingRecentFeeds: List<String>, showRecentlyPlayed: BrowseState<Any?>) {
    if (showRecentlyPlayed.value != "0" && configuration?.layout?.contains("recent") == true) {
        model.loadRecentFeeds(missingRecentFeeds)
    }
}
