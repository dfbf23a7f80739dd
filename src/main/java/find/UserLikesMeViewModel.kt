/*
 * Loads the users who liked the current user page by page and publishes the list collected so far
 * through a StateFlow. Construction logs a line and then requests page 1 through loadNextPage.
 * Each response goes through onPageLoaded, which keeps page 1 as the base, appends later pages'
 * items to it and publishes a copy. canLoadMore and loadNextPage drive further pages, and
 * onCleared disposes pending requests.
 */
package find

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.profile.PagedList
import app.profile.UserMetaData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.user.UserDataSource
import app.util.LogTags
import app.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import location.MapOverlayItem
import prefs.SharedPrefsSettings

@HiltViewModel
public class UserLikesMeViewModel @Inject constructor(
    userDataSource: UserDataSource,
    locationMgr: MapOverlayItem,
    prefsStore: SharedPrefsSettings
) : ViewModel(), Attachable, FeedListener {

    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    private var currentPage: Int = 0
    /**
     * The page 1 response, whose items list grows in place as later pages are appended, so it
     * holds every loaded user.
     */
    private var firstPage: PagedList? = null
    override var listener: LazyListState? = null
    private val userDataSource: UserDataSource = userDataSource
    private val locationManager: MapOverlayItem = locationMgr
    private val prefsStore: SharedPrefsSettings = prefsStore
    private val disposables = CompositeDisposable()
    private val likesStateFlow: MutableStateFlow<List<UserMetaData>> = MutableStateFlow(emptyList())

    init {
        val message = "${LogTags.tagOf(this)} viewModel initialised"
        Logger.log(message)
        initState()
        // currentPage starts at 0, so this first call requests page 1.
        loadNextPage()
    }

    private fun loadPage(pageId: Int) {
        // Set before subscribing so canLoadMore returns false until this request succeeds or
        // fails.
        isLoading = true
        disposables.add(
            userDataSource.getUserLikesMe(pageId).observeOn(AndroidSchedulers.mainThread()).subscribe({
                onPageLoaded(it)
                isLoading = false
            }, {
                // On error `currentPage` stays the same, so the next `loadNextPage` asks for the same
                // page again.
                isLoading = false
            })
        )
    }

    private fun initState() {}

    override fun onCleared() {
        // Disposes pending requests so no response updates state after the view model is cleared.
        disposables.clear()
        super.onCleared()
    }

    override fun canLoadMore(): Boolean {
        // Only loading and last-page state decide whether another page may be fetched.
        return !isLoading && !isLastPage
    }

    override fun loadNextPage() {
        loadPage(currentPage + 1)
    }

    public fun getLikesState(): StateFlow<List<UserMetaData>> {
        return likesStateFlow
    }

    public fun onPageLoaded(wrapper: PagedList) {
        // The first page replaces the kept page; later pages are appended to its items.
        if (wrapper.page == 1) {
            firstPage = wrapper
        } else {
            firstPage?.items?.addAll(wrapper.items)
        }
        firstPage?.items?.let { items ->
            val list = ArrayList<UserMetaData>()
            list.addAll(items)
            likesStateFlow.value = list
        }
        // The next page number follows the server's page number. After page 2 loads, `loadNextPage`
        // requests page 3.
        currentPage = wrapper.page
        // A response with hasMore false makes canLoadMore return false from then on.
        isLastPage = !wrapper.hasMore
    }
}
