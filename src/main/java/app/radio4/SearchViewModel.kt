package app.radio4

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.blog.section.ListItem
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import app.radio2.RadioDataSource
import app.util.ErrorMessages
import M.X_2
import java.util.concurrent.TimeUnit

/**
 * Search results, query text, paging flags and the attached view for the radio search screen;
 * pages load on query changes and on loadMore.
 */
class SearchViewModel(
    private val appContext: Context,
    private val radioDataSource: RadioDataSource
) : SnackbarQueueViewModel(), FeedListener, Attachable {
    private var isLoading = false
    private var isExhausted = false
    private var currentPage = 0
    private var view: X_2? = null
    private val querySubject = he.b_2.M<String>()
    private val radiosState = mutableStateOf<List<ListItem>>(emptyList())
    private val queryState = mutableStateOf("")

    val radios: List<ListItem>
        get() = radiosState.value
    val queryText: String
        get() = queryState.value

    init {
        // Queries pass through a 300 ms timing step before searching; a blank query clears the
        // results instead of searching.
        queue.e(querySubject.i(300L, TimeUnit.MILLISECONDS)
            .C(Md.b_2.d())
            .E(object : Qd.d_2<String> {
                override fun accept(query: String) {
                    if (query.isBlank()) {
                        resetState()
                        return
                    }
                    startSearch(query)
                }
            })
        )
        queue.e(radioDataSource.radioUpdates()
            .C(Md.b_2.d())
            .E(object : Qd.d_2<ListItem> {
                override fun accept(updated: ListItem) {
                    // Only entries whose id matches are replaced; the list is reassigned only when
                    // it differs, so unchanged updates never call touchLastUpdate.
                    val current = radiosState.value
                    val newList =
                        current.map { if (it.id() == updated.id()) updated.toItem() else it }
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

    fun loadPage(value: String, pageId: Int) {
        // isLoading stays true until success or failure clears it, which keeps canLoadMore false
        // meanwhile.
        isLoading = true
        visible = true
        queue.e(radioDataSource.search(value, pageId)
            .p(Md.b_2.d())
            .r(RadioPageConsumer(pageId, this), object : Qd.d_2<Throwable> {
                override fun accept(throwable: Throwable) {
                    isLoading = false
                    visible = false
                    showMessage(ErrorMessages.fromThrowable(appContext, throwable))
                }
            })
        )
    }

    fun updateQuery(value: String) {
        setQueryState(value)
        querySubject.f(value)
    }

    override fun attach(buffer: X_2?) {
        view = buffer
    }

    override fun canLoadMore(): Boolean = !isLoading && !isExhausted && queryText?.isNotBlank() ?: false

    override fun loadMore() {
        val query = queryText
        // currentPage moves only on a non-empty page, so this asks for the page after the last one
        // that had results.
        if (query?.isBlank() ?: true) return
        loadPage(query, currentPage + 1)
    }

    override fun currentView(): X_2? = view

    class RadioPageConsumer(
        private val pageId: Int,
        private val viewModel: SearchViewModel,
    ) : Qd.d_2<List<ListItem>> {

        override fun accept(loaded: List<ListItem>) {
            onPageLoaded(loaded)
        }

        private fun onPageLoaded(loaded: List<ListItem>) {
            // Page 1 replaces the list and later pages append. With currentPage 2, a page 3 of ten
            // items sets currentPage to 3; an empty page 4 sets isExhausted and currentPage stays
            // 3.
            val result = if (pageId == 1) loaded else viewModel.radiosState.value + loaded
            viewModel.radiosState.value = result
            viewModel.isExhausted = loaded.isEmpty()
            if (!viewModel.isExhausted) {
                viewModel.currentPage = pageId
            }
            viewModel.isLoading = false
            viewModel.visible = false
            viewModel.touchLastUpdate()
        }
    }
}
