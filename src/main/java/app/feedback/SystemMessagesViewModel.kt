/*
 * Loads system messages page by page from PurchaseManager.fetchDetails and publishes the
 * accumulated list through the messages3 StateFlow. The init block requests page 1, and later
 * pages come from loadNextPage, which the screen calls only while canLoadMore reports no request
 * in flight and no end-of-feed flag. Each response is handled on the main thread by a
 * PageLoadHandler bound to its page number, and errors go to showMessage.
 */
package app.feedback

import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import appdata.PurchaseManager
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import data.response.CommentPageResponse
import data.item.CommentItemAlt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SystemMessagesViewModel(
    private val appDataSource: PurchaseManager
    ):  SnackbarQueueViewModel(), FeedListener {

    /**
     * 0 means nothing is loaded yet, so the first loadNextPage asks for page 1. The counter advances
     * only after a page that is not the last.
     */
    private var currentPage = 0
    private var isLoading = false
    /**
     * Set when a response reports eof == 1. Nothing here resets it, so paging stops for the life
     * of this view model.
     */
    private var isExhausted = false

    private val _messages3 = MutableStateFlow<List<CommentItemAlt>>(emptyList())
    val messages3: StateFlow<List<CommentItemAlt>> get() = _messages3

    init {
        loadNextPage()
    }

    override fun loadNextPage() {
        loadPage(currentPage + 1)
    }

    inner class PageLoadHandler(
        private val pageId: Int
    ): Consumer<CommentPageResponse> {

        override fun accept(response: CommentPageResponse) {
            handleResponse(response)
        }

        private fun handleResponse(response: CommentPageResponse) {
            val newMessages = response.commentList ?: emptyList()
            // Page 1 replaces the list outright. Any other page is appended, with duplicates by
            // getId dropped.
            _messages3.value = if (pageId == 1) newMessages else mergeMessages(newMessages)
            isExhausted = response.eof == 1
            if (!isExhausted) {
                // Example: page 3 arrives with eof 0, so currentPage becomes 3 and the next
                // request is page 4. If page 3 had eof 1 instead, currentPage would stay at 2.
                currentPage = pageId
            }
            isLoading = false
        }
    }

    override fun canLoadMore() = !isLoading && !isExhausted

    fun loadPage(pageId: Int) {
        isLoading = true

        var disp: Disposable = appDataSource.fetchDetails(pageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PageLoadHandler(pageId)
            ) { t ->
                isLoading = false
                // This path clears isLoading and leaves currentPage unchanged, so the next
                // loadNextPage retries the same page.
                var info = t.localizedMessage
                if (info == null) {
                    // Uses a localized default text when the throwable carries no message.
                    info = EnglishRadioApp.getCurrentInstance().getString(R.string.default_network_error)
                }

                showMessage(info)
            }

        queue.add(disp)
    }

    private fun mergeMessages(newList: List<CommentItemAlt>): List<CommentItemAlt> {
        val merged = _messages3.value.toMutableList()
        // Each new item is checked against the growing merged list, so duplicates within newList
        // itself are dropped too.
        newList.forEach { m ->
            if (!merged.any{it.getId() == m.getId()}) {
                merged.add(m)
            }
        }

        return merged
    }
}
