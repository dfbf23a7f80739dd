/*
 * Describes one For You entry, which is a station unless episode is true.
 */
package com.valsania.englishradio.views.tabviews.radio

/** A "For You" entry: a radio station or a podcast episode. */
data class ForYouPick(
    val id: String,
    val radioID: String,
    val title: String,
    val genre: String,
    val count: Int,
    val played: Long,
    val episode: Boolean = false,
    val art: String? = null,
    val categoryTag: String? = null,
    val rssID: String? = null,     // episode picks: the channel this came from
    val rssTitle: String? = null,  // ...and the channel's title
    val stationName: String? = null,
    val coverUrl: String? = null,
    val label: String? = null,
    val weight: Int = 0,
) {
    /**
     * Prefixes id with its kind, so a station and an episode that share id "7" get the distinct
     * keys "radio:7" and "episode:7".
     */
    val key get() = (if (episode) "episode:" else "radio:") + id

    /** The station (or, for an episode, the station it belongs to). */
    val stationID: String get() = radioID

    val stationId: String get() = radioID

    /** For an episode, its item id. */
    val episodeID: String get() = id

    val recentItemID: String get() = id

    val category: String get() = genre

    val isEpisode: Boolean get() = episode

    val isPodcast: Boolean get() = episode

    /** The RSS channel of an episode; a station is its own feed. */
    val feedId: String get() = rssID ?: radioID

    val recentFeedID: String? get() = rssID

    val isRss: Boolean get() = rssID != null

    val artworkUrl: String? get() = art

    val stationImage: String? get() = art

    val playKey: String get() = key

    val historyID: String get() = key

    /** When it was last played, in seconds. */
    val timestamp: Long get() = played

    fun timeSeconds(): Long = played
}
