/*
 * Enumerates three skeleton layout kinds: Catalog, Page and Genre, in that order.
 */
package com.valsania.englishradio.views.tabviews.radio

enum class RadioV2SkeletonLayout {
    Catalog,
    Page,
    Genre,
}
