/*
 * Turns typed query text into paged user searches. onQueryChanged stores the text in Compose state
 * at once and pushes it into a relay, and the init subscription passes a value on only once it has
 * stayed unchanged for 300 ms. runSearch then always asks for page 1. search swaps any running
 * request for the new one, and onResultLoaded replaces or extends currentResult and records the
 * page number and whether more pages exist. canLoadMore and loadNextPage read that paging state to
 * fetch the page after the last one loaded.
 */
package find

import androidx.compose.foundation.lazy.LazyListState
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import app.profile.PagedList
import app.profile.UserMetaData
import app.user.UserDataSource
import app.util.ErrorMessages
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
public class SearchViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    userDataSource: UserDataSource
) : SnackbarQueueViewModel(), Attachable, FeedListener {

    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    /**
     * Page number of the last loaded response, or 0 when nothing is loaded or after a clear.
     */
    private var currentPage: Int = 0
    private var currentResult: PagedList? = null
    override var listener: LazyListState? = null
    private val appContext: Context = appContext
    private val userDataSource: UserDataSource = userDataSource
    private val queryRelay: PublishSubject<String> = PublishSubject.create()
    private val queryState: MutableState<String> = mutableStateOf("")
    /**
     * Holds at most one request: setting a new one disposes the previous, so a response to an
     * earlier query or page is no longer delivered once a newer request starts.
     */
    private val searchRequest: SerialDisposable = SerialDisposable()

    init {
        // Query changes are debounced; a blank query clears the results instead of searching.
        this.queue.add(this.searchRequest)
        // debounce emits on a background scheduler by default, so observeOn moves back to the main
        // thread before any view model state is touched.
        this.queue.add(
            this.queryRelay.debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query ->
                    if (query.isBlank()) {
                        this.clearResults()
                        return@subscribe
                    }
                    this.runSearch(query)
                }
        )
    }

    public fun search(value: String, pageId: Int) {
        // Set before subscribing so canLoadMore returns false while this request is pending, which
        // keeps a second page request from starting.
        this.isLoading = true
        this.setVisible(true)
        this.searchRequest.set(
            this.userDataSource.searchUsers(value, pageId).observeOn(AndroidSchedulers.mainThread()).subscribe({ wrapper ->
                this.onResultLoaded(wrapper)
                this.isLoading = false
                this.setVisible(false)
            }, { t ->
                this.isLoading = false
                this.setVisible(false)
                // Paging state is left unchanged on failure, so the next loadNextPage asks for the
                // same page again.
                this.showMessage(ErrorMessages.getErrorMessage(appContext, t))
            })
        )
    }

    private fun onResultLoaded(wrapper: PagedList) {
        // Page 1 comes from a fresh search and replaces the old results wholesale. A later page is
        // merged into the kept result, or becomes the result if none is kept.
        if (wrapper.page == 1) {
            this.currentResult = wrapper
        } else {
            val result = this.currentResult
            if (result != null) {
                result.mergeFrom(wrapper)
            } else {
                this.currentResult = wrapper
            }
        }
        this.currentPage = wrapper.page
        // A response with hasMore false sets isLastPage, which makes canLoadMore return false
        // until a new search or clear.
        this.isLastPage = !wrapper.hasMore
        this.touchLastUpdate()
    }

    private fun clearResults() {
        // Setting null disposes any pending request so its response cannot refill the results
        // after they are cleared.
        this.searchRequest.set(null)
        this.isLoading = false
        this.setVisible(false)
        this.currentResult = null
        this.isLastPage = false
        this.currentPage = 0
        this.touchLastUpdate()
    }

    public fun getQuery(): String {
        return queryState.value
    }

    public fun setQuery(value: String) {
        queryState.value = value
    }

    /**
     * The text state updates on every keystroke, while the search itself waits for the debounce.
     */
    public fun onQueryChanged(value: String) {
        this.setQuery(value)
        this.queryRelay.onNext(value)
    }

    private fun runSearch(value: String) {
        this.search(value, 1)
    }

    override fun canLoadMore(): Boolean {
        // A blank query counts as having nothing to page through, matching the clear done for
        // blank input.
        return !this.isLoading && !this.isLastPage && !this.getQuery().isBlank()
    }

    override fun loadNextPage() {
        // The guard is repeated here because `loadNextPage` can be called without checking
        // `canLoadMore` first.
        if (this.getQuery().isBlank()) {
            return
        }
        // After page 2 has loaded, currentPage is 2 and this requests page 3 for the current
        // query.
        this.search(this.getQuery(), this.currentPage + 1)
    }

    public fun getResults(): List<UserMetaData> {
        // Returns an empty list when nothing has been loaded or the results were cleared.
        return this.currentResult?.items ?: emptyList()
    }
}
