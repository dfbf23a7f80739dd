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
    val rssTitle: String? = null   // ...and the channel's title
) {
    /**
     * Prefixes id with its kind, so a station and an episode that share id "7" get the distinct
     * keys "radio:7" and "episode:7".
     */
    val key get() = (if (episode) "episode:" else "radio:") + id
}
