/*
 * Keeps a paged list of pals in a StateFlow and lets the user unblock one. Construction loads page
 * 1, and a feed asks for later pages through canLoadMore and loadNextPage. fetchPage calls
 * userDataSource.loadPals and handles the result on the main thread: page 1 replaces the list and
 * later pages are appended without duplicates. Each subscription goes into the inherited queue. A
 * successful unblock sets forceRefresh, which is passed to the next load.
 */
package privacysettings

import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import app.profile.UserMetaData
import app.user.UserDataSource
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PalListViewModel2(private val userDataSource: UserDataSource) : SnackbarQueueViewModel(), FeedListener {
    private var loading = false
    private var empty = false
    private var page = 0
    private var forceRefresh = false
    private val _palList = MutableStateFlow<List<UserMetaData>>(emptyList())
    val palList: StateFlow<List<UserMetaData>> = _palList

    init {
        loadNextPage()
    }

    /**
     * Returns false while a request is running, or once the last page came back empty, so the feed
     * stops asking.
     */
    override fun canLoadMore(): Boolean = !loading && !empty

    override fun loadNextPage() {
        val pge = page + 1
        fetchPage(pge)
    }

    fun removePal(palId: String) {
        // The pal leaves the visible list before the unblock call returns.
        val palList = _palList.value.filter { it.userId != palId }
        _palList.value = palList

        val subscription = userDataSource.unblockPal(palId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the next loadPals call gets true; a successful load clears it.
                forceRefresh = true
            }, { error ->
                showMessage(error.localizedMessage ?: EnglishRadioApp.instance.getString(R.string.err_default))
            })

        queue.add(subscription)
    }

    private fun appendUnique(list: List<UserMetaData>): List<UserMetaData> {
        val existing = _palList.value
        // Matches by userId, so existing ids [a, b] plus incoming [b, c] give [a, b, c].
        val d = list.filterNot { a -> existing.any{ b -> a.userId == b.userId }}
        return existing + d
    }

    private fun fetchPage(page: Int) {
        loading = true
        // Only the first page shows the visibility indicator.
        if (page == 1)
            setVisible(true)

        val subscription = userDataSource.loadPals(page, forceRefresh)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                _palList.value = if (page == 1) list else appendUnique(list)
                // An empty page makes canLoadMore return false.
                this.empty = list.isEmpty()
                // The page number is stored only on success, so after a failure the next load asks
                // for the same page again.
                this.page = page
                this.forceRefresh = false
                loading = false
                setVisible(false)
            }, { error ->
                loading = false
                setVisible(false)
                showMessage(error.localizedMessage ?: EnglishRadioApp.instance.getString(R.string.err_default))
            })

        queue.add(subscription)
    }
}
