/*
 * Snapshot of loaded episodes, their optional catalog feed, and load timestamp.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogItem

data class FeedState(
    val episodes: List<Any>,
    val feed: RadioV2CatalogItem?,
    val loadedAt: Long
)
