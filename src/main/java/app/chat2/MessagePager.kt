/*
 * Loads UserProfile pages from MessageDataSource.searchStickers for the selected tab and publishes
 * the combined list through the messages StateFlow. loadNextPage asks for page + 1 only when no
 * load is running and the end has not been reached. PageLoadCallback then merges the result and
 * advances page and endReached. selectTab resets all paging state before starting again from page
 * 1. The pager also builds view models that share its userId and EmoticonDao.
 */
package app.chat2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.chat4.MessageDataSource
import emoticon.EmoticonDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.model.UserProfile
import app.api.model.ScoreListResponse
import app.util.Logger

class MessagePager(
    private val userId: String,
    private val messageDataSource: MessageDataSource,
    private val emoticonDao: EmoticonDao
) {
    /**
     * Holds in-flight page subscriptions; clearing it disposes them, so their callbacks never
     * write into the current state.
     */
    private val disposables = CompositeDisposable()

    private val _messages = MutableStateFlow<List<UserProfile>>(emptyList())
    val messages: StateFlow<List<UserProfile>>
        get() = _messages

    /**
     * Set while a request runs and reset by both the success and the error path; loadNextPage will
     * not start another load while it is true.
     */
    private val loading = MutableStateFlow(false)

    private val _tabState = MutableStateFlow(LanguageTab.ALL)
    val tabState: StateFlow<LanguageTab>
        get() = _tabState

    private var tabId: String = ""
    private var searchQuery: String = ""
    /**
     * Last page applied; 0 means nothing has loaded yet, so the first loadNextPage requests page
     * 1.
     */
    private var page: Int = 0
    private var endReached: Boolean = false

    fun clear() {
        // Unlike dispose(), clear() leaves the container usable, so later loadPage calls can still
        // add subscriptions.
        disposables.clear()
    }

    fun loadNextPage() {
        if (!endReached && !loading.value) {
            loadPage(page + 1)
        }
    }

    fun loadPage(index: Int) {
        loading.value = true
        disposables.add(
            messageDataSource.searchStickers(tabId, searchQuery, index)
                .subscribe(
                    PageLoadCallback(index, this),
                    Consumer<Throwable> { error ->
                        Logger.logError(error)
                        // Only loading is reset on failure; page is unchanged, so the next
                        // loadNextPage retries the same index.
                        loading.value = false
                    }
                )
        )
    }

    fun isLastIndex(index: Int): Boolean {
        // With 20 items, index 19 gives true while more pages may exist; with an empty list, any
        // non-negative index gives true.
        return !endReached && index >= _messages.value.size - 1
    }

    fun selectTab(tab: LanguageTab) {
        _tabState.value = tab
        _messages.value = emptyList()
        tabId = tab.tabId
        page = 0
        endReached = false
        // Cancelling first stops a late response from the old tab landing in the new list; loading
        // is forced false because the cancelled callbacks will not reset it.
        disposables.clear()
        loading.value = false
        loadNextPage()
    }

    fun createEmoticonSource(): StickerCategoryViewModel {
        return StickerCategoryViewModel(userId, emoticonDao)
    }

    fun createCategorySource(category: UserProfile): EmoticonViewModel {
        return EmoticonViewModel(userId, category, messageDataSource, emoticonDao)
    }

    fun hasCategory(categoryId: String): Boolean {
        return emoticonDao.getCategories(userId).any { it.categoryId == categoryId }
    }

    private class PageLoadCallback(
        private val pageNumber: Int,
        private val pager: MessagePager
    ) : Consumer<ScoreListResponse> {
        override fun accept(response: ScoreListResponse) {
            val combined = ArrayList<UserProfile>()
            // Page 1 replaces the list and later pages append to it, e.g. 20 existing items plus
            // 20 new ones gives 40.
            if (pageNumber > 1) {
                combined.addAll(pager._messages.value)
            }

            response.items?.let { combined.addAll(it) }

            pager._messages.value = combined
            pager.page = pageNumber
            // A score of 1 marks the final page; any other value keeps loadNextPage active.
            pager.endReached = (response.score == 1)
            pager.loading.value = false
        }
    }
}
