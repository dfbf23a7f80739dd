/*
 * Names that the RadioV2 tab's detail view models use for the program's download events, its
 * station record and its podcast pages: each is the program's class under the callers' name, or
 * a small class over the program's radio data source. unnamed/Waiting.kt, a copy of the download
 * event's Waiting, stays out.
 */
package unnamed

import android.content.Context
import app.blog.section.RadioRss
import app.net2.DownloadEvent
import app.radio2.RadioDataSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource

/** A download's states: the program's download events. */
typealias Waiting = DownloadEvent.Waiting

typealias Downloading = DownloadEvent.Progress

typealias Progress = DownloadEvent.Progress

typealias Completed = DownloadEvent.Finished

typealias Failed = DownloadEvent.Failed

/** The context whose external files folder holds the downloaded episodes. */
class ContextHolder(val context: Context)

/**
 * One page of a station's podcast listing, fetched from the radio data source when subscribed to.
 * fromCache tells that a cached listing is shown already; the data source replaces its cached
 * listing with page 1 either way.
 */
class RssPageFetcher(
    private val store: RadioDataSource,
    private val page: Int,
    val fromCache: Boolean,
    private val radioId: String
) : SingleSource<RadioRss> {
    override fun subscribe(observer: SingleObserver<in RadioRss>) {
        store.getRadioEpisodes(radioId, page).subscribe(observer)
    }
}

/** singleFrom over a source that is a Single already: that Single. */
fun <T : Any> singleFrom(source: SingleSource<T>, kind: Int): Single<T> = Single.wrap(source)
