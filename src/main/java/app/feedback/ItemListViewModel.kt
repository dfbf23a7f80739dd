package app.feedback

import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import appdata.PurchaseManager
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import data.item.RecItem

class ItemListViewModel(
    private val appDataSource: PurchaseManager
) : SnackbarQueueViewModel(), FeedListener {

    // Internal StateFlow holding the current list of items
    private val _items = MutableStateFlow<List<RecItem>>(emptyList())
    val items: StateFlow<List<RecItem>> = _items

    private var isLoading = false
    private var isEndReached = false

    private var currentPage = 0
    private var screenWidth = 0

    fun setScreenWidth(width: Int) {
        if (this.screenWidth == 0) {
            this.screenWidth = width
        }
    }

    override fun canLoadMore(): Boolean {
        return !isLoading && !isEndReached
    }

    override fun loadNextPage() {
        loadPage(currentPage + 1, screenWidth)
    }

    private fun mergeUnique(newItems: List<RecItem>): List<RecItem> {
        val currentItems = _items.value.toMutableList()

        // Appends only the items whose id is not already in the list
        for (item in newItems) {
            if (currentItems.none { it.id == item.id }) {
                currentItems.add(item)
            }
        }
        return currentItems
    }

    // Loads the given page; page 1 replaces the list, later pages are merged into it
    fun loadPage(page: Int, screenWidth: Int) {
        isLoading = true
        val disposable = appDataSource.fetchList(screenWidth, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    // On success:
                    val newItems = response.recList ?: emptyList()
                    val mergedList = if (page == 1) {
                        newItems
                    } else {
                        mergeUnique(newItems)
                    }

                    _items.value = mergedList

                    // Update model state
                    isEndReached = response.eof == 1
                    if (!isEndReached) {
                        // Only advance the page if we didn't hit EOF
                        currentPage = page
                    }

                    isLoading = false
                },
                { throwable ->
                    // On error:
                    isLoading = false
                    // Use the SnackbarQueueViewModel's method to display the error
                    val errorMessage = throwable.localizedMessage ?: EnglishRadioApp.instance().getString(R.string.unknown_error)
                    showMessage(errorMessage)
                }
            )
        // Add the subscription to the ViewModel's disposables
        queue.add(disposable)
    }
}
