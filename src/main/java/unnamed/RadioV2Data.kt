/*
 * The RadioV2 tab's data layer under the names its view models use: each is the program's own radio
 * repository (app.radio2.RadioRepositoryImpl), its catalog (app.radio3.RadioCatalog) and its radio
 * provider (provider.RadioDataProvider), with the members the callers read.
 */
package unnamed

import android.content.Context
import app.util.ErrorMessages

/** The radio repository the view models are given: the program's radio data source. */
typealias RadioRepository = MetadataStore

/** The radio repository's implementation: the program's. */
typealias RadioRepositoryImpl = app.radio2.RadioRepositoryImpl

/** A radio's RSS listing (pages of podcast sections, end of feed): the program's RadioRss. */
typealias RadioRssWrapper = app.blog.section.RadioRss

/** One page of a product list: the list's content URL, the page (from 1) and its size. */
class ProductPageRequest(val contentUrl: String, val page: Int, val pageSize: Int, val offset: Int)

/** The message a user sees for a failed request. */
fun describeError(context: Context, error: Throwable): String = ErrorMessages.getErrorMessage(context, error)

/** The radio repository as the search view model casts it: the program's. */
typealias MetadataStoreImpl = app.radio2.RadioRepositoryImpl

/** A lazy list's scroll state (androidx.compose.foundation.lazy.LazyListState). */
typealias ScrollListState = androidx.compose.foundation.lazy.LazyListState

/** A view model whose list loads page by page. */
interface Pageable

/** What a paged list's screen asks its view model: the list's scroll state, whether more can load, the next page. */
interface PaginationControl {
    fun setListState(listState: ScrollListState)

    fun getListState(): ScrollListState?

    fun hasMore(): Boolean

    fun loadNextPage()
}

/** The slot of the one search request in flight, disposed with its owner. */
class SearchRequest : io.reactivex.rxjava3.disposables.Disposable {
    val current = java.util.concurrent.atomic.AtomicReference<io.reactivex.rxjava3.disposables.Disposable>()

    override fun dispose() {
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(current)
    }

    override fun isDisposed(): Boolean = io.reactivex.rxjava3.internal.disposables.DisposableHelper.isDisposed(current.get())
}

/** Setting a disposable slot (io.reactivex.rxjava3.internal.disposables.DisposableHelper). */
object DisposableSlots {
    /** Puts next in the slot and disposes what it held before. */
    @JvmStatic
    fun replace(slot: java.util.concurrent.atomic.AtomicReference<io.reactivex.rxjava3.disposables.Disposable>, next: io.reactivex.rxjava3.disposables.Disposable?): Boolean =
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.set(slot, next)
}

/** RxJava's default subscriber callbacks (io.reactivex.rxjava3.internal.functions.Functions). */
object DefaultCallbacks {
    /** Reports an error that nobody handles to RxJavaPlugins. */
    @JvmField
    val onErrorMissing: io.reactivex.rxjava3.functions.Consumer<Throwable> =
        io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING

    @JvmField
    val emptyAction: io.reactivex.rxjava3.functions.Action = io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
}
