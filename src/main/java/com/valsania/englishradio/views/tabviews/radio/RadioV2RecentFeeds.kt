/*
 * Wraps the list of recent feed entries as a single value.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2RecentFeeds(val feeds: List<RadioV2RecentFeed>)
