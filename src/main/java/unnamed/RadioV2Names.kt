/*
 * Names that the RadioV2 tab's classes use for the program's own playback model and for Compose's
 * list state: each is the program's or the library's class under the callers' name, with the
 * members they read.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

/** What the player has loaded now: the program's media item (its id and whether radio or podcast). */
typealias CurrentAudio = app.playback.model.MediaItem

/** Radio or podcast, as the program's media item tells them apart. */
typealias AudioType = app.playback.model.MediaType2

/** A lazy list's scroll state (androidx.compose.foundation.lazy.LazyListState). */
typealias ListScrollState = LazyListState

/** The callback that a subscriber hands each value to (io.reactivex.rxjava3.functions.Consumer). */
typealias CallbackObserver2<T> = io.reactivex.rxjava3.functions.Consumer<T>

/** A download's state: the program's download event (queued, in progress, finished, failed). */
typealias DownloadState = app.net2.DownloadEvent

typealias DownloadQueued = app.net2.DownloadEvent.Waiting

typealias DownloadPending = app.net2.DownloadEvent.Waiting

typealias DownloadInProgress = app.net2.DownloadEvent.Progress

typealias DownloadProgress = app.net2.DownloadEvent.Progress

typealias DownloadRunning = app.net2.DownloadEvent.Progress

typealias DownloadFinished = app.net2.DownloadEvent.Finished

typealias DownloadCompleted = app.net2.DownloadEvent.Finished

typealias DownloadFailed = app.net2.DownloadEvent.Failed

/** A radio station's record as the radio screens read it: the catalog's station item. */
typealias MetadataEntry = CatalogEntry

/** The radio data source that the radio view models are given (the radio repository). */
interface MetadataStore

/** A podcast episode of a station's RSS feed: the program's podcast record. */
typealias RssPodcast = app.blog.content.RssPodcast

/** What the player plays: the program's media item. */
typealias PlaybackItem = app.playback.model.MediaItem

/** Radio, podcast or product, as the program's media item tells them apart. */
typealias MediaType = app.playback.model.MediaType2

typealias ItemType = app.playback.model.MediaType2

/** androidx.lifecycle.LifecycleObserver. */
typealias LifecycleObserver = androidx.lifecycle.LifecycleObserver

/** The JSON codec that encodes a detail page's arguments into saved state. */
typealias DetailArgsCodec = JsonCodec2

/**
 * The key function of a lazy list of radio items: an episode's id, a pick's or an entry's key,
 * a browse node's id; anything else is its own key. kind names the list it was made for.
 */
class SectionItemKeyFactory(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (item) {
        is RssPodcast -> item.getPodcastId()
        is com.valsania.englishradio.views.tabviews.radio.ForYouPick -> item.key
        is com.valsania.englishradio.views.tabviews.radio.RadioV2Entry -> item.key
        is com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode -> item.id
        else -> item
    }
}

typealias SectionItemFactory = SectionItemKeyFactory

/** A disposable effect's result that runs onDispose when the effect leaves. */
interface DisposeCallback : androidx.compose.runtime.DisposableEffectResult {
    fun onDispose()

    override fun dispose() = onDispose()
}

/** The subscription of an episode-detail request (io.reactivex.rxjava3.disposables.Disposable). */
typealias EpisodeDetailTask = io.reactivex.rxjava3.disposables.Disposable

/** The scheduler that background requests subscribe on (io.reactivex.rxjava3.core.Scheduler). */
typealias IoScheduler = io.reactivex.rxjava3.core.Scheduler

/** io.reactivex.rxjava3.core.Single. */
typealias SingleSource<T> = io.reactivex.rxjava3.core.Single<T>

/** A Compose state holding a long (androidx.compose.runtime.MutableLongState). */
typealias PositionHolder = androidx.compose.runtime.MutableLongState

typealias TimeHolder = androidx.compose.runtime.MutableLongState

/** A font size in sp (Int.sp), as its packed TextUnit. */
object SpHandOn {
    @JvmStatic
    fun sp(value: Int): Long = packedSp(value.toFloat())
}

/** snapshotFlow: a flow of a block's value, re-read whenever the snapshot state it reads changes. */
object SnapshotFlows {
    @JvmStatic
    fun <T> toFlow(block: () -> T): kotlinx.coroutines.flow.Flow<T> = androidx.compose.runtime.snapshotFlow(block)
}

/** Whether a lazy list has come to rest, so its content can be swapped without a jump. */
class ListStateCondition(private val state: androidx.compose.foundation.lazy.LazyListState, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = !state.isScrollInProgress
}

/** JSON text parsing (com.google.gson.JsonParser). */
object JsonText {
    @JvmStatic
    fun parse(text: String): com.google.gson.JsonElement = com.google.gson.JsonParser.parseString(text)
}

/** A screen of the navigation graph (androidx.navigation.NavBackStackEntry). */
typealias ScreenEntry = androidx.navigation.NavBackStackEntry

/** A product of a station's product list: the program's product record. */
typealias Product = app.blog.rec.Product

/** A station's on-air programme (title, times, image): the program's RadioProgram. */
typealias RadioAirInfo = app.blog.section.RadioProgram

/** A JSON object, array and primitive of a parsed tree (com.google.gson). */
typealias JsonObject = com.google.gson.JsonObject

typealias JsonArray = com.google.gson.JsonArray

typealias JsonPrimitive = com.google.gson.JsonPrimitive

/** JSON text parsing under the For You tags' name (JsonText, com.google.gson.JsonParser). */
typealias JsonParsing = JsonText
