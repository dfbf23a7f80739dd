/*
 * The members that the RadioV2 tab's radio detail view model reads on the program's radio data
 * source (app.radio2.RadioDataSource, which the repository it is given implements) and on its
 * station record, under the callers' names (in their package, as they import none).
 */
package com.valsania.englishradio.views.tabviews.radio

import app.device.FileStore
import app.net2.DownloadEvent
import app.radio2.RadioDataSource
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Observable
import unnamed.ContextHolder
import unnamed.MetadataEntry
import unnamed.MetadataStore
import unnamed.RadioAirInfo
import unnamed.RadioRssWrapper

/** A station record, and a podcast listing, that hold only the station's id, as a detail screen starts with. */
fun MetadataEntry(radioId: String): MetadataEntry = MetadataEntry(id = radioId)

fun RadioRssWrapper(radioId: String): RadioRssWrapper = app.blog.section.RadioRss(radioId)

/** The repository as the program's radio data source. */
val MetadataStore.rssStore: RadioDataSource
    get() = this as RadioDataSource

/** Asks for a station's programme updates. */
fun MetadataStore.startDownload(radioId: String) = rssStore.preloadSection(radioId)

/** A station's programme on air, when known. */
fun MetadataStore.getRadio(radioId: String): RadioAirInfo? = rssStore.getRadioInfo(radioId)

/** A station's record, when known. */
fun MetadataStore.getPlaylist(radioId: String): MetadataEntry? = rssStore.getRadio(radioId)?.toCatalogEntry()

/** A station's cached podcast listing, when there is one. */
fun MetadataStore.getRssFeed(radioId: String): RadioRssWrapper? = rssStore.getRadioSource(radioId)

/** Programme-on-air updates. */
val MetadataStore.playlistFlow: Observable<RadioAirInfo>
    get() = rssStore.getRadioListSubject()

/** Station record updates. */
val MetadataStore.radioFlow: Observable<MetadataEntry>
    get() = rssStore.getPageSubject().map { it.toCatalogEntry() }

val MetadataStore.downloadFlow: Observable<DownloadEvent>
    get() = rssStore.getDownloadStatusSubject()

/** The station store: the data source itself, which requests station records. */
val MetadataStore.radioDb: MetadataStore
    get() = this

val MetadataStore.radioDao: MetadataStore
    get() = this

/** Requests the latest records of the given stations. */
fun MetadataStore.refreshArticles(radioIds: List<String>) = radioIds.forEach { rssStore.fetchEntry(it) }

/** The files of downloaded episodes: the app's external files folder. */
val MetadataStore.fileStore: ContextHolder
    get() = ContextHolder(EnglishRadioApp.instance)

val ContextHolder.contextHolder: ContextHolder
    get() = this

/** Deletes an episode's downloaded file. */
fun MetadataStore.deleteDownload(podcast: unnamed.RssPodcast) {
    val files = FileStore(EnglishRadioApp.instance)
    files.deleteFile(files.getExternalFile(podcast.getPodcastId()))
}

fun MetadataEntry.copy(): MetadataEntry = toCatalogEntry()

/** The station a record updates. */
val MetadataEntry.podcastId: String
    get() = getId()

/** The record's text fields (its summary, intro and description), blank when it has none. */
val MetadataEntry.podcast: String?
    get() = summary

val MetadataEntry.rssUrl: String?
    get() = intro

val MetadataEntry.rssName: String?
    get() = description

/** The sections of a listing, and the podcast ids of one. */
val RadioRssWrapper.sectionList: List<app.blog.content.RssSection>
    get() = getSections()

val app.blog.content.RssSection.uniqueIds: Set<String>
    get() = getPodcastIds()

/** The page of the listing that was loaded last, and whether it was the last one. */
val RadioRssWrapper.pageId: Int
    get() = getPage()

val RadioRssWrapper.isEof: Boolean
    get() = isEof()
