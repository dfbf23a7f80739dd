/*
 * The members that the RadioV2 view model reads under its names (in its package, as it imports
 * none): the program's radio repository (its station, programme and download streams, what it
 * holds of a station, its downloads), the program's radio client, the station and programme
 * records, the podcast listing and episode, and the tab's own state holders.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.os.Build
import app.auth.RadioService
import app.blog.section.RadioRss
import app.radio2.RadioDataSource
import app.radio2.RadioRepositoryImpl
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.StateFlow
import unnamed.AndroidFileSystem
import unnamed.AppConfig
import unnamed.DownloadState
import unnamed.MetadataStore
import unnamed.RadioPlaylist
import unnamed.RadioStation
import unnamed.RssPodcast

/** Station record, programme and download updates. */
val MetadataStore.stationUpdates: Observable<RadioStation>
    get() = radioFlow

val MetadataStore.playlistUpdates: Observable<RadioPlaylist>
    get() = playlistFlow

val MetadataStore.downloadUpdates: Observable<DownloadState>
    get() = downloadFlow

/** What the repository holds of a station: its podcast listing, record, programme on air, and one episode. */
fun MetadataStore.cachedRss(radioId: String): RadioRss? = getRssFeed(radioId)

fun MetadataStore.cachedStation(radioId: String): RadioStation? = getPlaylist(radioId)

fun MetadataStore.cachedPlaylist(radioId: String): RadioPlaylist? = getRadio(radioId)

fun MetadataStore.cachedEpisode(radioId: String, episodeId: String): RssPodcast? = getEpisode(radioId, episodeId)

/** Asks the radio client for a station's programme updates, and stops asking. */
fun MetadataStore.startListening(radioId: String) = startDownload(radioId)

fun MetadataStore.stopListening(radioId: String) = EnglishRadioApp.instance.services().client.removeRadioId(radioId)

/** The latest state of every download, by episode id. */
val MetadataStore.downloadStates: Map<String, DownloadState>
    get() = (this as RadioRepositoryImpl).getDownloadStatuses()

/** The folder of the downloaded episodes. */
val MetadataStore.downloadStore: AndroidFileSystem
    get() = fileStore

val AndroidFileSystem.fileSystem: AndroidFileSystem
    get() = this

/** Downloads an episode. */
fun MetadataStore.download(episode: RssPodcast) = rssStore.saveRadio(episode)

/** The data source that podcast listing pages are fetched from. */
val MetadataStore.rssClient: RadioDataSource
    get() = rssStore

/** The app's configuration, and its changes: it does not change while the app runs. */
fun AppConfig.Companion.current(): AppConfig = AppConfig(Build.VERSION.RELEASE)

val AppConfig.Companion.changes: Observable<AppConfig>
    get() = Observable.never()

/** Banners show to every user who is not VIP: the program has no switch for them. */
val AppConfig.bannerEnabled: Boolean
    get() = true

/** A station record's id and stream. */
fun RadioStation.stationID(): String = getId()

fun RadioStation.streamURL(): String? = streamUrl()

/** The station a programme on air belongs to. */
fun RadioPlaylist.programmeID(): String = radioId

/** The signed-in user's id, and a request for the records of these stations. */
fun RadioService.userID(): String = getUserId()

fun RadioService.refreshStations(radioIds: List<String>) = requestRadioInfo(radioIds)

/** A podcast listing: its page, whether it is the last, and the feed and image of one of its episodes. */
fun RadioRss.page(): Int = getPage()

fun RadioRss.isLastPage(): Boolean = isEof()

fun RadioRss.feedIDFor(episodeId: String): String? = episode(episodeId)?.getRssId()

fun RadioRss.sourceURLFor(episodeId: String): String? = feedIDFor(episodeId)?.let { imageFor(it) }

/** The episode of a feed page as the app plays it, or null when it has no audio. */
fun rssEpisodeOf(episode: ForYouEpisode, stationID: String): RssPodcast? {
    if (episode.mediaURL.isBlank()) return null
    return RssPodcast(episode.id).apply {
        setTitle(episode.title)
        setDescription(episode.description)
        setMediaUrl(episode.mediaURL)
        setReportDate(episode.date)
        setRadioId(stationID)
        setRssId(episode.rssID)
        detectMimeType()
    }
}

/** The feed a catalog item, a page's episode or a page belongs to; the next page's cursor. */
val RadioV2CatalogItem.feedID: String?
    get() = rssID

val ForYouEpisode.feedID: String
    get() = rssID

val RadioV2FeedPage.nextCursor: String?
    get() = cursor

/** The page an editorial browse node opens. */
val RadioBrowseNode.target: String?
    get() = pageID

/** The image of the feed a pick's episode came from. */
val ForYouPick.sourceURL: String?
    get() = coverUrl ?: art

/** The episode a recent feed is keyed by. */
val RadioV2RecentFeed.programmeID: String
    get() = episodeID

/** The picks a category visit shows from the play history. */
var RadioV2CategoryVisit.picks: List<ForYouPick>
    get() = recent
    set(value) {
        recent = value
    }

/** A load's time, and a copy with other flags. */
val RadioV2Load<*>.updatedAt: Long
    get() = loadedAt

fun <T> RadioV2Load.Companion.copyOf(load: RadioV2Load<T>, loading: Boolean, failed: Boolean): RadioV2Load<T> =
    load.copyWith(loading, failed)

/** A feed's next cursor, its page count, and whether a next page is loading below the episodes shown. */
val RadioV2FeedState.nextCursor: String?
    get() = cursor

val RadioV2FeedState.details: Int
    get() = pageCount

val RadioV2FeedState.loadingNext: Boolean
    get() = loading && loaded

fun RadioV2FeedState.Companion.copyOf(
    state: RadioV2FeedState,
    loading: Boolean,
    failed: Boolean,
    failedNext: Boolean,
    refreshing: Boolean,
    revalidating: Boolean,
    mask: Int,
): RadioV2FeedState = state.copy(
    loading = loading, failed = failed, failedNext = failedNext, refreshing = refreshing, revalidating = revalidating,
)

/** A saved feed: its feed, how many episodes it holds, and the state it restores. */
val RadioV2FeedSnapshot.info: RadioV2CatalogItem
    get() = feed

val RadioV2FeedSnapshot.itemCount: Int
    get() = episodes.size

val RadioV2FeedSnapshot.state: RadioV2FeedState
    get() = toFeedState()

fun RadioV2FeedSnapshot.appending(
    newEpisodes: List<RssPodcast>,
    nextCursor: String?,
    latestFeed: RadioV2CatalogItem,
    isNextPage: Boolean,
    isSilentRefresh: Boolean,
): RadioV2FeedSnapshot = mergePage(newEpisodes, nextCursor, latestFeed, isNextPage, isSilentRefresh)

/** A listing's podcast pages, and whether a next page is loading below the listing shown. */
val RadioV2RssState.rss: RadioRss?
    get() = content

val RadioV2RssState.loadingNext: Boolean
    get() = loading && content != null

fun RadioV2RssState.Companion.copyOf(
    state: RadioV2RssState,
    loading: Boolean,
    failed: Boolean,
    failedNext: Boolean,
    refreshing: Boolean,
    revalidating: Boolean,
    mask: Int,
): RadioV2RssState = state.copy(
    loading = loading, failed = failed, failedNext = failedNext, refreshing = refreshing, revalidating = revalidating,
)

/** Shows or clears the good-night greeting as playback and the sleep timer change. */
fun RadioV2ViewModel.updateGoodNightGreeting(text: String, isPlaying: Boolean) = updateRadioGoodNightGreeting(text, isPlaying)

/** The editorial pages' loads, by page id, as the subpages read them. */
@Suppress("UNCHECKED_CAST")
val RadioV2ViewModel.subpageLoads: StateFlow<Map<Int, RadioV2Load<*>>>
    get() = getEditorial() as StateFlow<Map<Int, RadioV2Load<*>>>

/** Loads the editorial page a browse node opens, when it is stale. */
fun RadioV2ViewModel.loadSubpage(node: RadioBrowseNode) = onBrowseNodeSelected(node, false)

/** Loads the catalog again, or a category's page again. */
fun RadioV2ViewModel.reload() = loadCatalog(true)

fun RadioV2ViewModel.reload(category: RadioV2Category) = loadEditorial(category.pageID, true)

/** The programmes on air, by station, as the programme rows read them. */
@Suppress("UNCHECKED_CAST")
val RadioV2ViewModel.playlists: StateFlow<Map<String, RadioPlaylist>>
    get() = getPlaylists() as StateFlow<Map<String, RadioPlaylist>>
