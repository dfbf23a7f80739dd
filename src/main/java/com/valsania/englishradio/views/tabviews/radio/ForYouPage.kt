/*
 * Holds one page of For You picks with an optional cursor and an optional episode; the explicit
 * equals, hashCode and toString replace the data-class versions with the same field-by-field
 * behavior.
 */
package com.valsania.englishradio.views.tabviews.radio

/** One page of "For You" entries. */
data class ForYouPage(
    val entries: List<ForYouPick>,
    val cursor: String? = null,
    val episode: ForYouEpisode? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForYouPage) return false

        // List equality compares the picks in order, so the same picks reordered make a different
        // page.
        if (entries != other.entries) return false
        if (cursor != other.cursor) return false
        if (episode != other.episode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entries.hashCode()
        result = 31 * result + (cursor?.hashCode() ?: 0)
        result = 31 * result + (episode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ForYouPage(entries=$entries, cursor=$cursor, episode=$episode)"
    }
}
