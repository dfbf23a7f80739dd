/*
 * Members that the RadioV2 tab's classes read from library and shared classes under their own
 * names; each hands on to the real member.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyListState

/** A list's first visible item and its offset, as the state keeps its scroll position. */
class ListScrollPosition(val index: Int, val scrollOffset: Int)

val LazyListState.position: ListScrollPosition
    get() = ListScrollPosition(firstVisibleItemIndex, firstVisibleItemScrollOffset)

fun RadioBrowseNode.id(): String = id

/** The id of the download (the episode it fetches). */
val app.net2.DownloadEvent.id: String
    get() = when (this) {
        is app.net2.DownloadEvent.Waiting -> uniqueId
        is app.net2.DownloadEvent.Failed -> uniqueId
        is app.net2.DownloadEvent.Progress -> uniqueId
        is app.net2.DownloadEvent.Finished -> uniqueId
    }

val app.net2.DownloadEvent.Progress.totalBytes: Long get() = bytesTotal

val app.net2.DownloadEvent.Progress.downloadedBytes: Long get() = bytesWritten

/** How the station's page is shown: natively or as an HTML page. */
val unnamed.CatalogEntry.contentType: unnamed.ViewTemplate? get() = viewTemplate

/** Whether the station streams live, has podcasts too, or only podcasts. */
val unnamed.CatalogEntry.category: unnamed.PodcastMode? get() = type

val unnamed.CatalogEntry.url: String? get() = mediaUrl

/** The line a pick of this station shows under its title: the station's summary. */
val unnamed.CatalogEntry.reason: String? get() = summary

val unnamed.CatalogEntry.fallbackReason: String get() = genre.orEmpty()
