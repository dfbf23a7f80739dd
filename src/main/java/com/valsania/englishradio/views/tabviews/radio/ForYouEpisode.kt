/*
 * Holds one recommended podcast episode as a plain class with hand-written value semantics over
 * all nine properties, the private radioID included.
 */
package com.valsania.englishradio.views.tabviews.radio

/** A podcast episode recommended in "For You". */
class ForYouEpisode(
    val id: String,
    private val radioID: String,
    val rssID: String,
    val title: String,
    val description: String,
    val mediaURL: String,
    val date: String,
    val mime: String? = null,
    val station: String? = null
) {
    /**
     * Folds the properties in declaration order with the multiplier 31, with nulls counting as 0,
     * so two episodes that are equal by equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + radioID.hashCode()
        result = 31 * result + rssID.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + mediaURL.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (mime?.hashCode() ?: 0)
        result = 31 * result + (station?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every property, including the private radioID and null for a missing mime or
        // station.
        return "ForYouEpisode(id=$id, radioID=$radioID, rssID=$rssID, title=$title, description=$description, mediaURL=$mediaURL, date=$date, mime=$mime, station=$station)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForYouEpisode) return false

        if (id != other.id) return false
        // radioID is private but is still compared, so episodes that differ only in radioID are
        // unequal.
        if (radioID != other.radioID) return false
        if (rssID != other.rssID) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (mediaURL != other.mediaURL) return false
        if (date != other.date) return false
        if (mime != other.mime) return false
        if (station != other.station) return false

        return true
    }
}
