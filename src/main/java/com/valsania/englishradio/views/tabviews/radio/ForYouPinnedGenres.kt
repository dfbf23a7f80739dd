/*
 * Calls loadCatalog(false) and then refreshes RadioV2PinnedPages, always in that order.
 */
package com.valsania.englishradio.views.tabviews.radio

internal suspend fun RadioV2ViewModel.loadPinnedGenres() {
    loadCatalog(false)
    RadioV2PinnedPages.refresh()
}
