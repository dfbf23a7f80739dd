/*
 * A titled group of tags, and the parser never builds one with an empty tag list.
 */
package com.valsania.englishradio.views.tabviews.radio

data class ForYouTagGroup(
    val key: String,
    val title: String,
    val tags: List<ForYouTag>,
)
