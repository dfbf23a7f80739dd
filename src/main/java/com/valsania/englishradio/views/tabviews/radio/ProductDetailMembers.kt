/*
 * The members that the RadioV2 tab's product detail view model reads on the program's radio
 * repository, its radio provider, its products, its player and RxJava, under the callers' names
 * (in their package, as they import none).
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.lifecycle.SavedStateHandle
import app.playback.PlaybackController
import app.radio3.RadioCatalog
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import provider.RadioDataProvider
import unnamed.Autocompleter
import unnamed.FileStorage
import unnamed.MediaType
import unnamed.PlaybackItem
import unnamed.PlaybackManager
import unnamed.RequestParams

/** A product that holds only its id, as a detail screen starts with. */
fun Product(id: String): unnamed.Product = app.blog.rec.Product(id)

/** The item a product plays as, with the player's names for its fields. */
fun PlaybackItem(
    id: String,
    mediaType: MediaType,
    url: String?,
    name: String,
    owner: String?,
    logo: String?,
    type: String?,
    path: String?
): PlaybackItem = PlaybackItem(
    id = id, type = mediaType, mediaUrl = url, title = name, airSubTitle = owner, imageUrl = logo,
    format = type, localPath = path
)

/** The product's page, its title, subtitle, image and media kind. */
var unnamed.Product.contentUrl: String?
    get() = url
    set(value) {
        url = value
    }

val unnamed.Product.name: String
    get() = title.orEmpty()

val unnamed.Product.owner: String?
    get() = subtitle

val unnamed.Product.logo: String?
    get() = imageUrl

fun unnamed.Product.mediaKind(): app.blog.rec.Product.Type = type

/** The repository's products: the program's radio catalog. */
val Autocompleter.productRepository: RadioCatalog
    get() = radioCatalog

/** The repository's downloads: it queues them itself. */
val Autocompleter.downloader: Autocompleter
    get() = this

/** The folder of downloaded files: the app's external files folder. */
val Autocompleter.storage: FileStorage
    get() = FileStorage(EnglishRadioApp.instance)

fun Autocompleter.downloadContent(productId: String, mediaUrl: String) = downloadProduct(productId, mediaUrl)

val Autocompleter.downloadEvents: Observable<app.net2.DownloadEvent>
    get() = getDownloadStatusSubject()

/** A product page's response text. */
fun RadioDataProvider.getProductContent(request: RequestParams): Single<String> =
    postAsync(radio.request.UrlRequest(request.url))

/** Drops the player's pending play request, so a play job still resolving discards its result. */
fun PlaybackManager.resetPlaybackRequest() {
    player.requestId++
    player.playJob?.cancel()
    player.playJob = null
}

/** A new play session for the item. */
fun PlaybackManager.startSession(item: PlaybackItem) = updateSession(item)

fun PlaybackManager.restoreSleepTimer() = maybeStartSleepTimer()

/** The player's engine: the program's player pauses and resumes itself. */
val PlaybackController.exoPlayer: PlaybackController
    get() = this

fun PlaybackController.pause() {
    if (state.value.status != unnamed.PlaybackStatus.PAUSING) togglePlayPause()
}

/** Resumes a paused item. */
fun PlaybackController.H1() {
    if (state.value.status == unnamed.PlaybackStatus.PAUSING) togglePlayPause()
}

/** Empties the queue, as a single product plays alone. */
fun PlaybackController.reset() = clearQueue()

fun PlaybackController.getDuration(): Long = duration

fun PlaybackController.getPosition(): Long = position

/** A saved-state value by key. */
fun SavedStateHandle.a(key: String): Any? = get<Any?>(key)

/** RxJava under the compiled names: add, observeOn, subscribe and map. */
fun CompositeDisposable.a(disposable: Disposable): Boolean = add(disposable)

fun <T : Any> Observable<T>.g(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

fun <T : Any> Observable<T>.h(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable =
    subscribe(onNext, onError, onComplete)

fun <T : Any, R : Any> Single<T>.d(mapper: Function<in T, out R>): Single<R> = map(mapper)

fun <T : Any> Single<T>.f(scheduler: Scheduler): Single<T> = observeOn(scheduler)

fun <T : Any> Single<T>.g(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onSuccess, onError)
