/*
 * Enumerates three skeleton layout kinds: Catalog, Page and Genre, in that order.
 */
package com.valsania.englishradio.views.tabviews.radio

private enum class RadioV2SkeletonLayout {
    Catalog,
    Page,
    Genre,
}
