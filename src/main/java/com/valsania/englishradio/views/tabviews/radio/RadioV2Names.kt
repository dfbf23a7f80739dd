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

// A podcast episode's fields under the names the radio screens use; each hands on to its accessor.
val app.blog.content.RssPodcast.podcastId: String get() = getPodcastId()

var app.blog.content.RssPodcast.title: String
    get() = getTitle()
    set(value) = setTitle(value)

var app.blog.content.RssPodcast.description: String
    get() = getDescription()
    set(value) = setDescription(value)

var app.blog.content.RssPodcast.mediaUrl: String
    get() = getMediaUrl()
    set(value) = setMediaUrl(value)

var app.blog.content.RssPodcast.radioId: String
    get() = getRadioId()
    set(value) = setRadioId(value)

var app.blog.content.RssPodcast.rssId: String
    get() = getRssId()
    set(value) = setRssId(value)

var app.blog.content.RssPodcast.reportDate: String
    get() = getReportDate()
    set(value) = setReportDate(value)

val app.blog.content.RssPodcast.mimeType: app.blog.section.MimeType get() = getMimeType()

/** The episode's id in its feed. */
fun app.blog.content.RssPodcast.guid(): String = getPodcastId()

fun app.blog.content.RssPodcast.itemID(): String = getPodcastId()

fun app.blog.content.RssPodcast.audioURL(): String = getMediaUrl()

val RadioBrowseNode.name: String get() = title



fun io.reactivex.rxjava3.disposables.Disposable.disposeSelf() = dispose()

/** The signed-in owner's id that a long state holds. */
fun androidx.compose.runtime.MutableLongState.ownerId(): Long = longValue

internal val RadioV2History.currentSelection: String? get() = getCurrentSelection()

/** A browse node's pictures: its icon serves as both. */
val RadioBrowseNode.imageUrl: String? get() = iconURL

val RadioBrowseNode.featuredImageUrl: String? get() = iconURL

/** A JSON text's parsed tree (com.google.gson.JsonElement) as an object. */
fun com.google.gson.JsonElement.asObject(): com.google.gson.JsonObject = asJsonObject

/** An object's members by name. */
val com.google.gson.JsonObject.members: Map<String, com.google.gson.JsonElement> get() = asMap()

/** A screen's saved state (its back-stack entry's SavedStateHandle). */
fun androidx.navigation.NavBackStackEntry.state(): androidx.lifecycle.SavedStateHandle = savedStateHandle

/** Stores value under key; a null value clears what the key held. */
fun androidx.lifecycle.SavedStateHandle.put(value: Any?, key: String) {
    set(key, value)
}
