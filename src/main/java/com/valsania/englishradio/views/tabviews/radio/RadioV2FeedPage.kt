/*
 * One page of a station's podcast feed as the server sends it: the feed it belongs to, its
 * episodes, and the cursor of the next page (null or blank on the last page).
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2FeedPage(
    val info: RadioV2CatalogItem,
    val episodes: List<ForYouEpisode>,
    val cursor: String?,
)
