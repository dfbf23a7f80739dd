/*
 * The RadioV2 tab's data layer under the names its classes use: the program's radio gRPC client
 * (app.auth.RadioService) for the For You library requests (saved stations, history, pins), the
 * program's radio data source for what the app already holds of a station and its podcast feeds,
 * and the members of the program's records that the tab reads under other names.
 */
package com.valsania.englishradio.views.tabviews.radio

import app.auth.RadioService
import app.blog.content.RssPodcast
import app.blog.section.ListItem
import app.blog.section.RadioRss
import app.di.ServiceContainer
import app.playback.model.MediaItem
import app.radio2.RadioDataSource
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Single
import unnamed.JsonCodec2

/** The radio services the tab's state holders reach: all of them the program's radio client. */
class RadioV2Services(private val radio: RadioService) {
    /** The For You library (saved stations, play history). */
    val repository: RadioService get() = radio

    /** The radio client that pins are fetched and changed through. */
    val client: RadioService get() = radio
}

fun EnglishRadioApp.services(): RadioV2Services = RadioV2Services(grpcMgr.getSettingsStore())

/** What the app holds locally: the program's service container, whose radio data source keeps stations and feeds. */
fun EnglishRadioApp.database(): ServiceContainer = container

fun ServiceContainer.radioDao(): RadioDataSource = radioDataSource

/** A station the app has loaded, or null. */
fun RadioDataSource.radio(id: String): ListItem? = getRadio(id)

/** A station's podcast feeds as far as the app has loaded them, or null. */
fun RadioDataSource.podcast(radioID: String): RadioRss? = getRadioSource(radioID)

fun RadioDataSource.episode(radioID: String, id: String): RssPodcast? = podcast(radioID)?.episode(id)

/** The episode of these feeds with that id, or null. */
fun RadioRss.episode(id: String): RssPodcast? =
    getSections().asSequence().flatMap { it.getPodcasts().asSequence() }.firstOrNull { it.getPodcastId() == id }

/** The image of the feed with that name, or null. */
fun RadioRss.artworkFor(title: String): String? = getRssList().firstOrNull { it.getRssName() == title }?.getImageUrl()

/** The name of the feed an episode belongs to, when the app has loaded its station's feeds. */
val RssPodcast.feedTitle: String?
    get() = EnglishRadioApp.instance().database().radioDao().podcast(getRadioId())?.titleFor(getRssId())

/** The signed-in account that the library requests are made for, or 0 when signed out. */
fun RadioService.lastSyncTime(): Long = if (getSessionId().isEmpty()) 0L else getUserId().toLongOrNull() ?: 0L

fun RadioService.getLastSyncTime(): Long = lastSyncTime()

/** A page of the account's library: "saved" stations or "history"; "save_add"/"save_remove" change a saved station. */
fun RadioService.libraryRequest(
    action: String,
    account: Long,
    cursor: String? = null,
    entityID: String? = null,
    episode: Boolean = false,
): Single<ForYouPage> =
    forYouRequest(action, account, null, emptyList(), emptyMap(), episode, cursor.orEmpty(), listOfNotNull(entityID))
        .map { JsonCodec2().decode(ForYouPage::class.java, it) }

/** A list request whose JSON reply is read as type (e.g. "recent_episode_feeds" for episode ids). */
fun <T : Any> RadioService.fetchList(action: String, type: Class<T>, ids: List<String>): Single<T> =
    forYouRequest(action, null, null, emptyList(), emptyMap(), false, "", ids).map { JsonCodec2().decode(type, it) }

/** A change of the play history ("delete_history" of the keys "radio:ID" and "feed:NAME"). */
fun RadioService.historyAction(
    action: String,
    episode: Boolean,
    ids: List<String>,
    cursor: String,
    account: Long? = null,
    keys: List<String> = emptyList(),
): Single<ForYouPage> =
    forYouRequest(action, account, null, keys, emptyMap(), episode, cursor, ids)
        .map { JsonCodec2().decode(ForYouPage::class.java, it) }

/** A request whose JSON reply its caller reads (radioType "pins", "pin_add", "tags" ...). */
fun RadioService.buildFetchRequest(
    radioType: String,
    includeNodeIDs: Boolean,
    nodeIDs: List<String>,
    orderBy: String,
    node: String? = null,
    cacheGeneration: Long? = null,
    fields: Map<String, String> = emptyMap(),
): Single<String> = forYouRequest(radioType, cacheGeneration, node, emptyList(), fields, includeNodeIDs, orderBy, nodeIDs)

/** A video the For You tab shows over its content: the downloaded video being played. */
typealias VideoOverlayState = ForYouVideo

/** The picks of a page. */
val ForYouPage.picks: List<ForYouPick> get() = entries

/** The name of the feed an entry's episode came from; null for a station. */
val RadioV2Entry.feed: String? get() = pick.rssTitle

/** The name of the feed the episode belongs to. */
val RadioV2RecentFeed.feed: String get() = title

internal fun RadioV2History.removeKeys(owner: Long, keys: Set<String>) = removeBlockedPlays(owner, keys)

internal fun RadioV2History.plays() = entries

/** The title of a media item, or null when it has none. */
val MediaItem.fallbackTitle: String? get() = title.takeIf { it.isNotBlank() }

/** An episode's own title (the programme on air of a station). */
val MediaItem.categoryTag: String? get() = airTitle

/** The item's artwork. */
val MediaItem.episode: String? get() = imageUrl

/** What undoes the announced action, or null. */
val ForYouState.Feedback.onUndo: (() -> Unit)? get() = undo

/** The state of a snackbar host (androidx.compose.material3.SnackbarHostState). */
typealias SnackbarHostState = androidx.compose.material3.SnackbarHostState
