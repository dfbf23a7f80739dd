/*
 * Holds a video URL and an onStarted callback that defaults to doing nothing.
 */
package com.valsania.englishradio.views.tabviews.radio

data class ForYouVideo(
    val url: String,
    val onStarted: () -> Unit = {},
)
