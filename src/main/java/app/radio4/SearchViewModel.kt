/*
 * Holds search screen state. Typed text is stored in queryState at once and pushed into a subject
 * debounced by 300 ms; the debounced value either clears the results when blank or loads page 1.
 * Each page request goes through a SerialDisposable, and RadioPageConsumer either replaces the
 * list (page 1) or appends to it, moving currentPage forward and marking the list exhausted when a
 * page comes back empty. A separate data-source stream swaps in updated items by id. All
 * subscriptions are added to getQueue().
 */
package app.radio4

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.blog.section.ListItem
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import app.radio2.RadioDataSource
import app.util.ErrorMessages
import androidx.compose.foundation.lazy.LazyListState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val appContext: Context,
    private val radioDataSource: RadioDataSource
) : SnackbarQueueViewModel(), FeedListener, Attachable {
    private var isLoading = false
    private var isExhausted = false
    private var currentPage = 0
    /**
     * set() disposes any earlier request, so only the latest query or page can deliver results.
     */
    private val searchRequest = SerialDisposable()
    override var listener: LazyListState? = null
    private val querySubject = PublishSubject.create<String>()
    private val radiosState = mutableStateOf<List<ListItem>>(emptyList())
    private val queryState = mutableStateOf("")

    val radios: List<ListItem>
        get() = radiosState.value
    val queryText: String
        get() = queryState.value

    init {
        getQueue().add(searchRequest)
        // Example: typing "ab" and then "abc" within 300 ms causes a single search for "abc".
        getQueue().add(querySubject.debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                override fun accept(query: String) {
                    if (query.isBlank()) {
                        resetState()
                        return
                    }
                    startSearch(query)
                }
            })
        )
        getQueue().add(radioDataSource.getPageSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ListItem> {
                override fun accept(updated: ListItem) {
                    val current = radiosState.value
                    val newList =
                        current.map { if (it.id == updated.id) updated else it }
                    if (newList != radiosState.value) {
                        radiosState.value = newList
                        touchLastUpdate()
                    }
                }
            })
        )
    }

    private fun resetState() {
        radiosState.value = emptyList()
        // Disposing the pending request keeps its results from filling the cleared list again.
        searchRequest.set(null)
        isLoading = false
        setVisible(false)
        isExhausted = false
        currentPage = 0
        touchLastUpdate()
    }

    private fun setQueryState(value: String) {
        queryState.value = value
    }
    private fun startSearch(value: String) {
        loadPage(value, 1)
    }

    /**
     * Page 1 replaces the results and higher pages append to them; the loading flag blocks
     * canLoadMore until the request succeeds or fails.
     */
    fun loadPage(value: String, pageId: Int) {
        isLoading = true
        setVisible(true)
        searchRequest.set(radioDataSource.search(value, pageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RadioPageConsumer(pageId, this), object : Consumer<Throwable> {
                // Clearing isLoading on failure lets canLoadMore allow a retry of the same page.
                override fun accept(throwable: Throwable) {
                    isLoading = false
                    setVisible(false)
                    showMessage(ErrorMessages.getErrorMessage(appContext, throwable))
                }
            })
        )
    }

    fun updateQuery(value: String) {
        setQueryState(value)
        querySubject.onNext(value)
    }


    /**
     * Paging is allowed only when no request is running, the last page was not empty and the query
     * is not blank.
     */
    override fun canLoadMore(): Boolean = !isLoading && !isExhausted && queryText?.isNotBlank() ?: false

    override fun loadNextPage() {
        val query = queryText
        // Uses the current text rather than the debounced value; for example, with currentPage at
        // 2 this requests page 3.
        if (query?.isBlank() ?: true) return
        loadPage(query, currentPage + 1)
    }


    class RadioPageConsumer(
        private val pageId: Int,
        private val viewModel: SearchViewModel,
    ) : Consumer<List<ListItem>> {

        override fun accept(loaded: List<ListItem>) {
            onPageLoaded(loaded)
        }

        private fun onPageLoaded(loaded: List<ListItem>) {
            // Example: page 1 with 10 items replaces the list, and page 2 with 10 items extends it
            // to 20. An empty page 3 leaves 20 items, sets isExhausted and keeps currentPage at 2.
            val result = if (pageId == 1) loaded else viewModel.radiosState.value + loaded
            viewModel.radiosState.value = result
            viewModel.isExhausted = loaded.isEmpty()
            if (!viewModel.isExhausted) {
                viewModel.currentPage = pageId
            }
            viewModel.isLoading = false
            viewModel.setVisible(false)
            viewModel.touchLastUpdate()
        }
    }
}
