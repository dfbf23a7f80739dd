/*
 * Holds a recent episode and turns it into a RadioV2Entry, using radioID as the category and
 * passing art as episodeTitle.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2RecentFeed(val episodeID: String, val radioID: String, val rssID: String, val title: String, val art: String?) {
    fun toEntry(): RadioV2Entry {
        return RadioV2Entry(
            pick = ForYouPick(radioID, radioID, title, "", 0, 0L, false, art),
            rssID = rssID,
            episodeID = episodeID,
        )
    }
}
