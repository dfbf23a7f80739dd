/*
 * A view model that holds a search query and runs paged keyword searches against the repository's
 * search source. Text pushed into queryRelay is debounced for 300 ms and delivered on the main
 * scheduler to a QueryObserver. submitQuery reads the current query state and hands it to
 * runSearch for the next page. runSearch sets isSearching and loading, builds a page-mapped
 * request, and subscribes result and error handlers on the main scheduler. Every subscription is
 * kept in disposables.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import kotlin.text.isBlank

class ProductListOwner(
    val appContext: Context,
    val repository: DataStore,
) : BaseViewModel(), ProductList, Listener {

    @JvmField
    var callback: ListRow? = null

    val queryRelay = QuerySubject()
    val query = mutableStateOf("")

    var isSearching = false
    var isDisabled = false
    var pageIndex = 0
    var searchState: SearchState? = null

    init {
        disposables.add(
            queryRelay
                .debounce(300L, DelayUnit.MILLIS)
                .observeOn(MainScheduler.get())
                .subscribe(
                    QueryObserver(this, 15),
                    DefaultCallbacks.errorHandler,
                    DefaultCallbacks.emptyAction,
                )
        )
    }

    override fun setCallback(callback: ListRow) {
        this.callback = callback
    }

    override fun getCallback(): ListRow? {
        return callback
    }

    override fun canSearch(): Boolean {
        return !isSearching && !isDisabled && query.value.isNotBlank()
    }

    override fun submitQuery() {
        val q = query.value

        // submitQuery does not consult canSearch. Only blankness is checked here, and a blank
        // query leaves isSearching and loading untouched.
        if (q.isBlank()) return

        // The page requested is always one past pageIndex, so pageIndex 0 asks for page 1. This
        // method does not advance pageIndex.
        runSearch(
            page = pageIndex + 1,
            keyword = q,
        )
    }

    fun runSearch(
        page: Int,
        keyword: String,
    ) {
        // This is set before the request is built, so canSearch already returns false while the
        // search is in flight.
        isSearching = true
        setLoading(true)

        // The cast requires the repository to be a ChatLocalStore. Any other DataStore throws
        // ClassCastException.
        val store = repository as ChatLocalStore
        val source = store.searchSource
        val request = (source.api as SearchApi)
            .request(SearchCall(keyword, page, 7))
            .map(PageMapper(page, 18))
        val saver = ResultSaver(source, 19)

        disposables.add(
            SearchOperation(request, saver, 1)
                .observeOn(MainScheduler.get())
                .subscribe(
                    SearchResultHandler(this, 11),
                    SearchErrorHandler(this, 6),
                )
        )
    }

}
