/*
 * Hands the recent-station picks to the view model's syncForYouPicks and suspends until that call
 * returns.
 */
package com.valsania.englishradio.views.tabviews.radio

private suspend fun syncRecentStations(model: RadioV2ViewModel, recentStations: List<ForYouPick>) {
    model.syncForYouPicks(recentStations)
}
