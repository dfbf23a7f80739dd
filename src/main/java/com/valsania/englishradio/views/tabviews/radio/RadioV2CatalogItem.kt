/*
 * Describes one catalog item as received and converts it into a RadioV2Entry for display, wrapping
 * its id, title, genre and art in a ForYouPick.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2CatalogItem(
    val radioID: String,
    val rssID: String?,
    val title: String,
    val art: String?,
    val genre: String?,
    val mediaKind: String?,
) {
    /**
     * The radioID fills both of the first two ForYouPick arguments, and a null genre becomes an
     * empty string. The rssPageId is kept only when rssID is non-null and is null otherwise.
     */
    fun toEntry(rssPageId: Int): RadioV2Entry =
        RadioV2Entry(
            pick = ForYouPick(
                radioID,
                radioID,
                title,
                genre.orEmpty(),
                0,
                0L,
                art = art,
            ),
            rssID = rssID,
            rssPageId = rssID?.let { rssPageId },
            kind = mediaKind,
        )

    companion object
}
