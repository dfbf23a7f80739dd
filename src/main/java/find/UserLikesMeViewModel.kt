package find

import androidx.lifecycle.ViewModel
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.feed.UserListPage
import app.feed.UserPage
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
    private var firstPage: UserPage? = null
    override var listener: M.X_2? = null
    private val userDataSource: UserDataSource = userDataSource
    private val locationManager: MapOverlayItem = locationMgr
    private val prefsStore: SharedPrefsSettings = prefsStore
    private val disposables: Od.a_2 = Od.a_2()
    private val likesStateFlow: MutableStateFlow<List<UserListPage>> = MutableStateFlow(emptyList())

    init {
        val message = "${LogTags.tagOf(this)} viewModel initialised"
        Logger.log(message)
        // `currentPage` starts at 0, so this first call requests page 1.
        initState()
        loadMore()
    }

    private fun loadPage(pageId: Int) {
        // While this stays true, `canLoadMore` returns false, which blocks overlapping requests
        // until success or error clears it.
        isLoading = true
        disposables.e(
            userDataSource.getUserLikesMe(pageId).p(Md.b_2.d()).r({
                onPageLoaded(it)
                isLoading = false
            }, {
                // On error `currentPage` stays the same, so the next `loadMore` asks for the same
                // page again.
                isLoading = false
            })
        )
    }

    private fun initState() {}

    override fun canLoadMore(): Boolean {
        return !isLoading && !isLastPage
    }

    override fun loadMore() {
        loadPage(currentPage + 1)
    }

    public fun getLikesState(): StateFlow<List<UserListPage>> {
        return likesStateFlow
    }

    public fun onPageLoaded(wrapper: UserPage) {
        // The first page replaces the kept page; later pages are appended to its items.
        if (wrapper.page == 1) {
            firstPage = wrapper
        } else {
            // If page 1 has not arrived yet, `firstPage` is null and the items of this later page
            // are dropped.
            firstPage?.items?.addAll(wrapper.items)
        }
        firstPage?.items?.let { items ->
            val list = ArrayList<UserListPage>()
            list.addAll(items)
            likesStateFlow.value = list
        }
        // The next page number follows the server's page number. After page 2 loads, `loadMore`
        // requests page 3.
        currentPage = wrapper.page
        isLastPage = wrapper.isLastPage
    }
}
