/*
 * The members that the For You view model reads under its names: the program's radio client
 * (app.auth.RadioService) for the For You requests, the program's radio repository for what the
 * app holds of a station and its feeds, and the tab's own state holders.
 */
package com.valsania.englishradio.views.tabviews.radio

import app.auth.RadioService
import app.blog.content.RssPodcast
import app.blog.section.RadioRss
import app.di.ServiceContainer
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.JsonCodec2
import unnamed.MetadataEntry
import unnamed.MetadataStore
import unnamed.ObservableState
import com.google.gson.JsonObject

/** The app's network services: the radio client is the playback session's client. */
val EnglishRadioApp.network: RadioV2Services
    get() = services()

/** What the app keeps locally: the program's service container. */
val EnglishRadioApp.storage: ServiceContainer
    get() = container

/** The radio repository (the program's radio data source). */
val ServiceContainer.radioRepository: MetadataStore
    get() = radioDataSource as MetadataStore

/** The signed-in account that the For You requests are made for, or 0 when signed out. */
val RadioService.lastSyncTime: Long
    get() = lastSyncTime()

/**
 * A For You request ("bundle", "history", "episode", "record") for one id, whose JSON reply is
 * read as a page; "record" gets no content back and gives an empty page.
 */
fun RadioService.buildActionRequest(
    action: String,
    episode: Boolean = false,
    id: String = "",
    cursor: String = "",
): Single<ForYouPage> =
    forYouRequest(action, null, null, emptyList(), emptyMap(), episode, cursor, listOf(id)).map {
        if (action == "record") ForYouPage(emptyList()) else JsonCodec2().decode(ForYouPage::class.java, it)
    }

/** Station records as they arrive from the radio client. */
val RadioService.responseQueue: Observable<MetadataEntry>
    get() = EnglishRadioApp.instance.container.radioDataSource.getPageSubject().map { it.toCatalogEntry() }

/** An episode the app holds of a station's feeds, or null. */
fun MetadataStore.getEpisode(radioId: String, id: String): RssPodcast? = rssStore.episode(radioId, id)

/** The repository's sources: it asks the radio client for station records itself. */
val MetadataStore.sources: MetadataStore
    get() = this

val MetadataStore.client: MetadataStore
    get() = this

/** Asks the radio client for the records of these stations. */
fun MetadataStore.queueTrackIds(radioIds: List<String>) = refreshArticles(radioIds)

/** The episode of these feeds with that id, or null. */
fun RadioRss.getPodcast(id: String): RssPodcast? = episode(id)

/** The name and the image of a station's feed. */
fun RadioRss.getRssName(rssId: String): String? = titleFor(rssId)

fun RadioRss.getRssUrl(rssId: String): String? = imageFor(rssId)

/** The episode's own title. */
val RssPodcast.sourceTitle: String
    get() = getTitle()

/** A play of the For You tab, for the history of the account (category: the history category picked). */
internal fun RadioV2History.add(owner: Long, pick: ForYouPick, category: String?) = addPlay(owner, pick, category)

/** A pick played now, first in the account's recent history. */
fun ForYouState.addRecent(pick: ForYouPick, owner: Long) = recordHistory(pick, owner)

/** The pick with its last play time (in seconds). */
fun ForYouPick.copy(lastPlayed: Long): ForYouPick = copy(played = lastPlayed)

/** The For You bundle's picks, and the video shown over the tab. */
val ForYouState.bundle: MutableStateFlow<List<ForYouPick>>
    get() = bundleState()

val ForYouState.video: MutableStateFlow<VideoOverlayState?>
    get() = videoState()

/** The radio client that the tag catalog is fetched and saved through. */
val RadioV2Services.radioClient: RadioService
    get() = client

fun ForYouState.getPreferencesState(): MutableStateFlow<Set<String>> = preferencesState()

/** The account the For You state holds, or null before the first switch. */
fun ForYouState.getOwner(): Long? = owner

fun ForYouTagCatalog.getGroups(): List<ForYouTagGroup> = groups

fun ForYouTagCatalog.getSelected(): List<String> = selected

fun ForYouTagGroup.getTags(): List<ForYouTag> = tags

fun ForYouTag.getTopic(): String = topic

/** The catalog with another selection. */
fun ForYouTagCatalog.Companion.withSelected(catalog: ForYouTagCatalog, selected: List<String>): ForYouTagCatalog =
    catalog.copy(selected = selected)

/** The catalog as the JSON that parseCatalog reads. */
fun encodeCatalog(catalog: ForYouTagCatalog): String = catalog.encodeCatalog()

/** The selection of a "tags_save" reply. */
fun parseSelected(json: JsonObject): List<String> = json.parseSelected()

/** The reply object itself. */
fun JsonObject.content(): JsonObject = this

fun <T> ObservableState<T>.assign(value: T) = set(value)

/** The account of the radio client's session, or 0 when signed out. */
fun RadioService.sessionId(): Long = lastSyncTime()

/** The next-page cursors of the history lists (by episode flag) that are set now. */
val ForYouState.cursors: StateFlow<Map<Boolean, String>>
    get() = MutableStateFlow(cursorsState().value.entries.mapNotNull { (episode, cursor) -> cursor?.let { episode to it } }.toMap())
