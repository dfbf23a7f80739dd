/*
 * One entry of the RadioV2 lists and detail pages: a pick (a station or an episode) and, for an
 * episode, the podcast feed (RSS channel) it belongs to and the page of that feed. Entries are kept
 * as JSON in saved state, so they hold plain fields only. A shelf shows two kinds of entry: a
 * channel (a pick to play) and a browse card (a node to open).
 */
package com.valsania.englishradio.views.tabviews.radio

open class RadioV2Entry @JvmOverloads constructor(
    val pick: ForYouPick,
    val episodeID: String? = null,
    val rssID: String? = null,
    val rssPageId: Int? = null,
    val kind: String? = null,
    val label: String? = null,
    val section: String? = null,
    val revision: Int = 0,
) {
    /** The feed (RSS channel) an episode entry was opened from; null for a station. */
    val feedId: String? get() = rssID

    val feedID: String? get() = rssID

    /** The page of the feed that lists the episode. */
    val feedIndex: Int? get() = rssPageId

    /** The episode this entry opens, null for a station. */
    val episode: String? get() = episodeID

    val sourceEpisodeID: String? get() = episodeID

    /** "episode:<id>" for an episode, else the pick's own key ("radio:<id>"). */
    val key: String get() = if (episodeID != null) "episode:$episodeID" else pick.key

    val sourceKey: String get() = key

    val identity: String get() = key

    val id: String get() = episodeID ?: pick.id

    val stationId: String get() = pick.radioID

    val title: String get() = pick.title

    open val name: String get() = pick.title

    /** Stations of kind "html" show their programme in a web view instead of a stream. */
    val isWebEntry: Boolean get() = kind == "html"

    /** A station or an episode can be played from its detail page; an HTML page cannot. */
    val playable: Boolean get() = !isWebEntry

    val showPlayButton: Boolean get() = playable

    /** A pick shown as a card to play. */
    class Channel(pick: ForYouPick) : RadioV2Entry(pick)

    /** A browse node shown as a card to open. */
    class Browse(val node: RadioBrowseNode) : RadioV2Entry(ForYouPick(node.id, node.id, node.title, node.category, 0, 0L)) {
        override val name: String get() = node.shortTitle ?: node.title
    }
}
