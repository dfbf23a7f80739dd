/*
 * Holds RSS content, which may be null, with its loading, failure, failedNext, refresh and
 * revalidation flags.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.RadioRssWrapper

data class RadioV2RssState(
    val content: RadioRssWrapper?,
    val loading: Boolean = false,
    val failed: Boolean = false,
    val failedNext: Boolean = false,
    val refreshing: Boolean = false,
    val revalidating: Boolean = false,
) {
    companion object
}
