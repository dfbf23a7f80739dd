/*
 * UI state for one radio feed: the loaded episodes and paging cursor, plus flags for initial load,
 * refresh, background revalidation and failure of the first or next page.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.RssPodcast

data class RadioV2FeedState(
    val episodes: List<RssPodcast> = emptyList(),
    val cursor: String? = null,
    val loaded: Boolean = false,
    val loading: Boolean = false,
    val failed: Boolean = false,
    val failedNext: Boolean = false,
    val refreshing: Boolean = false,
    val feed: RadioV2CatalogItem? = null,
    val pageCount: Int = 0,
    val revalidating: Boolean = false
) {
    /** A state with these episodes, cursor, feed and page count, as the view model starts it (mask: the fields left at their defaults). */
    constructor(episodes: List<RssPodcast>?, cursor: String?, feed: RadioV2CatalogItem?, pageCount: Int, mask: Int) :
        this(episodes.orEmpty(), cursor, feed = feed, pageCount = pageCount)

    companion object
}
