/*
 * Holds one feed's loaded episodes, paging cursor and page count as an immutable value. mergePage
 * folds each fetched page into a new snapshot, and toFeedState turns a snapshot into a loaded
 * RadioV2FeedState.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.RssPodcast

data class RadioV2FeedSnapshot(
    val episodes: List<RssPodcast>,
    val cursor: String?,
    val pageCount: Int,
    val feed: RadioV2CatalogItem
) {
    fun toFeedState() = RadioV2FeedState(
        episodes = episodes,
        cursor = cursor,
        loaded = true,
        feed = feed,
        pageCount = pageCount
    )

    fun mergePage(
        newEpisodes: List<RssPodcast>,
        nextCursor: String?,
        latestFeed: RadioV2CatalogItem,
        isNextPage: Boolean,
        isSilentRefresh: Boolean
    ): RadioV2FeedSnapshot {
        val newEpisodeIds = newEpisodes.mapTo(HashSet()) { it.podcastId }

        // A refresh over several loaded pages replaces everything up to the last episode it overlaps
        val insertAfterIndex = if (isSilentRefresh && pageCount > 1 && nextCursor != null) {
            // Example: A,B,C,D,E are loaded over two pages and a refresh returns X,A,B. B is the
            // last overlap, at index 1, so the result is X,A,B,C,D,E.
            episodes.indexOfLast { it.podcastId in newEpisodeIds }
        } else {
            -1
        }

        val mergedEpisodes = when {
            insertAfterIndex >= 0 -> newEpisodes + episodes.drop(insertAfterIndex + 1)
            isNextPage -> episodes + newEpisodes
            else -> newEpisodes
        }

        // Drops repeated ids and keeps the first occurrence, so an episode returned on two pages
        // appears once.
        val distinctEpisodes = mergedEpisodes.distinctBy { it.podcastId }

        // A splice keeps the old cursor and page count because the pages past the overlap stay
        // loaded, while a plain refresh resets to one page.
        return RadioV2FeedSnapshot(
            episodes = distinctEpisodes,
            cursor = if (insertAfterIndex >= 0) cursor else nextCursor,
            pageCount = when {
                insertAfterIndex >= 0 -> pageCount
                isNextPage -> pageCount + 1
                else -> 1
            },
            feed = latestFeed
        )
    }
}
