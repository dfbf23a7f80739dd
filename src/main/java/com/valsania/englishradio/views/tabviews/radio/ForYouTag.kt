/*
 * One catalog tag, whose key the parser keeps unique across all groups.
 */
package com.valsania.englishradio.views.tabviews.radio

data class ForYouTag(
    val key: String,
    val title: String,
    val topic: String,
)
