/*
 * Runs a paged radio station search for a keyword. A keyword change resets state and goes through
 * a 500 ms debounce before page 1 loads, and later pages load through loadNextPage. A generation
 * counter makes sure that only the newest request's result or error is applied. A separate
 * subscription swaps in updated entries from the data store so that visible results stay current.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import unnamed.BaseViewModel
import unnamed.CallbackObserver2
import unnamed.DefaultCallbacks
import unnamed.DisposableSlots
import unnamed.MetadataEntry
import unnamed.MetadataStore
import unnamed.MetadataStoreImpl
import unnamed.Pageable
import unnamed.PaginationControl
import unnamed.ScrollListState
import unnamed.SearchRequest
import unnamed.SignalEvent
import unnamed.UiScheduler

class RadioSearchViewModel(
    private val radioDataSource: MetadataStore,
) : BaseViewModel(), Pageable, PaginationControl {

    /**
     * Holds the single in-flight search subscription; replacing its slot cancels the previous one,
     * and it is disposed along with the view model.
     */
    private val searchRequest = SearchRequest()
    private val keywordPublisher = SignalEvent<String>()
    var needsPaginationControl by mutableStateOf(false)
    private val _radioList = mutableStateOf<List<MetadataEntry>>(emptyList())
    var keyword by mutableStateOf("")
        private set
    var failedPage by mutableStateOf<Int?>(null)
    private var loading = false
    private var isEof = false
    private var pageId = 0

    // Bumped for every new request; responses of older requests are dropped.
    private var generation = 0
    private var preferGrpc = false
    private var listState: ScrollListState? = null

    init {
        disposables.add(searchRequest)
        // A debounced keyword is searched only if it still equals the trimmed current keyword and
        // is non-empty, so a cleared box leaves the list empty with no request.
        disposables.add(
            keywordPublisher.debounce(SEARCH_DEBOUNCE_MS, UiScheduler.main())
                .subscribe(
                    CallbackObserver2<String> { searchKeyword ->
                        if (searchKeyword == keyword.trim() && searchKeyword.isNotEmpty()) {
                            searchPage(1, searchKeyword)
                        }
                    },
                    DefaultCallbacks.onErrorMissing,
                    DefaultCallbacks.emptyAction,
                ),
        )
        // Each published entry replaces the entry with the same key. The state is only written
        // when something actually changed, which avoids extra recompositions and timestamp
        // updates.
        disposables.add(
            (radioDataSource as MetadataStoreImpl).entryUpdates.observeOn(UiScheduler.main()).subscribe(
                CallbackObserver2<MetadataEntry> { publishedEntry ->
                    val updatedList =
                        radioList.map { entry ->
                            if (entry.key() == publishedEntry.key()) publishedEntry.snapshot() else entry
                        }
                    if (updatedList != radioList) {
                        _radioList.value = updatedList
                        updateLastUpdated()
                    }
                },
                DefaultCallbacks.onErrorMissing,
                DefaultCallbacks.emptyAction,
            ),
        )
    }

    val radioList: List<MetadataEntry>
        get() = _radioList.value

    override fun setListState(listState: ScrollListState) {
        this.listState = listState
    }

    /**
     * Because pageId must be positive, the first page never comes from here; it comes only from
     * the debounce or retryFailedPage.
     */
    override fun hasMore(): Boolean =
        !loading &&
            !isEof &&
            failedPage == null &&
            pageId > 0

    fun hasLoadedPages(): Boolean = pageId > 0

    override fun getListState(): ScrollListState? = listState

    fun retryFailedPage() {
        val p = failedPage
        if (loading || p == null) return
        searchPage(p, keyword)
    }

    /**
     * The untrimmed text is stored so the input keeps its spaces, but only a change in trimmed
     * text resets the search.
     */
    fun setKeyword(value: String, preferGrpc: Boolean) {
        this.preferGrpc = preferGrpc
        val oldKeyword = keyword.trim()
        val newKeyword = value.trim()
        keyword = value
        if (newKeyword == oldKeyword) return

        // Raising the generation and clearing the slot makes any response still arriving for the
        // old keyword be ignored.
        generation += 1
        DisposableSlots.replace(searchRequest.current, null)
        _radioList.value = emptyList()
        failedPage = null
        needsPaginationControl = false
        isEof = false
        pageId = 0
        setLoading2(false)
        keywordPublisher.onNext(newKeyword)
    }

    override fun loadNextPage() {
        if (!hasMore()) return
        val queryKeyword = keyword
        searchPage(pageId + 1, queryKeyword)
    }

    fun searchPage(
        page: Int,
        queryKeyword: String,
    ) {
        // Every call claims a new generation, so starting a retry or a next page also discards an
        // earlier request that has not finished.
        val requestGeneration = generation + 1
        generation = requestGeneration
        failedPage = null
        setLoading2(true)

        val normalizedKeyword = queryKeyword.trim()
        val source =
            if (preferGrpc) {
                (radioDataSource as MetadataStoreImpl).radioApi.searchRadio(normalizedKeyword, page, true)
            } else {
                (radioDataSource as MetadataStoreImpl).radioApi.searchRadio(normalizedKeyword, page, false)
            }
        DisposableSlots.replace(
            searchRequest.current,
            source
                .observeOn(UiScheduler.main())
                .subscribe(
                    CallbackObserver2<List<MetadataEntry>> { result ->
                        if (requestGeneration != generation) return@CallbackObserver2
                        // Page 1 replaces the list, while later pages append to it; distinctBy
                        // keeps the first occurrence of each key.
                        val mergedList = if (page == 1) {
                            emptyList()
                        } else {
                            radioList
                        }
                        val newList = (mergedList + result).distinctBy { it.key() }
                        _radioList.value = newList
                        // A short page marks the end. For example, 30 results (fewer than 50) set
                        // isEof, so hasMore turns false.
                        isEof = result.size < SEARCH_PAGE_SIZE
                        // A full page that adds nothing new, such as 50 results that are all
                        // already listed, sets this flag even though more pages may exist.
                        needsPaginationControl = !isEof && newList.size == mergedList.size
                        pageId = page
                        setLoading2(false)
                        updateLastUpdated()
                    },
                    CallbackObserver2<Throwable> { _ ->
                        if (requestGeneration != generation) return@CallbackObserver2
                        // Recording the failed page blocks hasMore until retryFailedPage asks for
                        // that same page again.
                        failedPage = page
                        setLoading2(false)
                    },
                ),
        )
    }

    /**
     * Keeps the local loading flag used by hasMore and retry in step with the base class's loading
     * state.
     */
    fun setLoading2(value: Boolean) {
        loading = value
        setLoading(value)
    }
}

private const val SEARCH_PAGE_SIZE = 50
private const val SEARCH_DEBOUNCE_MS = 500L
