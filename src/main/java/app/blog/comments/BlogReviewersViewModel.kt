/*
 * View model that loads one blog's reviewers in pages from BlogDataSource, using the blogId,
 * ispublic and review arguments from the saved state. Creating it starts watching blog updates and
 * requests page 1. Each result is merged on the main thread: page 1 replaces the stored list and
 * later pages are appended. touchLastUpdate then tells the screen to read the list again. Each
 * subscription is added to queue.
 */
package app.blog.comments

import androidx.lifecycle.SavedStateHandle
import app.blog2.BlogDataSource
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import app.profile.PagedList
import app.profile.UserMetaData
import app.user.UserDataSource
import app.util.Logger
import app.util.LogTags
import location.MapOverlayItem
import androidx.compose.foundation.lazy.LazyListState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import prefs.SharedPrefsSettings
import java.util.ArrayList
import java.util.Date

class BlogReviewersViewModel (
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val locationMgr: MapOverlayItem,
    private val prefsStore: SharedPrefsSettings,
    savedStateHandle: SavedStateHandle
): SnackbarQueueViewModel(),
    FeedListener, Attachable
{
    // A missing argument makes the !! throw, so the view model cannot be built without these three
    // keys.
    private val blogId = savedStateHandle.get<String>("blogId")!!
    private val isPublic = savedStateHandle.get<String>("ispublic")!!
    private val review = savedStateHandle.get<String>("review")!!

    // Stays null until a page arrives; until then getReviewers gives an empty list and pageKey
    // gives an empty string.
    private var currentWrapper: PagedList? = null
    private var currentPage = 0
    private var isLoading = false
    private var isLastPage = false

    init {
        Logger.log("${LogTags.tag(this)} viewModel initialised")
        observeLastUpdate()
        // currentPage starts at 0, so this requests page 1.
        loadNextPage()
    }

    // Reloads the listed users from the user source whenever the blog data changes.
    private fun observeLastUpdate() {
        queue.add(blogDataSource.lastUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            // Updates are ignored until a page has loaded. Each listed user is fetched again by
            // id, in the same order. The stored list is then cleared and refilled in place, not
            // replaced.
            currentWrapper?.items?.let {
                    val res = ArrayList<UserMetaData>(it.size)
                    it.forEach { user ->
                        res.add(userDataSource.getUser(user.userId))
                    }
                    currentWrapper?.items?.clear()
                    currentWrapper?.items?.addAll(res)
                    touchLastUpdate()
                }
        })
    }

    private fun mergeWrapper(wrapper: PagedList) {
        // Page 1 replaces the whole wrapper; later pages add their items and take the newer total.
        if (wrapper.page == 1) {
            currentWrapper = wrapper
        } else {
            currentWrapper?.items?.addAll(wrapper.items)
            currentWrapper?.total = wrapper.total
        }
        currentPage = wrapper.page
        // Once a page reports no more pages, canLoadMore stays false.
        isLastPage = !wrapper.hasMore
        touchLastUpdate()
    }

    override fun canLoadMore(): Boolean {
        // This also blocks a second request while one is still running.
        return !isLoading && !isLastPage
    }

    override fun loadNextPage() {
        // For example, after page 3 has merged, currentPage is 3, so this requests page 4.
        fetchPage(currentPage + 1)
    }

    // lastUpdate is not read; it only ties the result to the latest update for recomposition.
    fun getReviewers(lastUpdate: Date): List<UserMetaData> = currentWrapper?.items ?: emptyList()
    val pageKey: String
        get() = currentWrapper?.total?.toString() ?: ""

    fun fetchPage(pageId: Int) {
        // This is set before subscribing, so canLoadMore is already false while the request runs.
        isLoading = true
        // The string flags count as true only when they equal "1".
        queue.add(blogDataSource.loadReviewers(isPublic == "1", blogId, review == "1", pageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mergeWrapper(it)
                isLoading = false
            }) {
                Logger.log("${LogTags.tag(this)} loading reviewers page $pageId failed: ${it.message}")
                isLoading = false
            })
    }

    override var listener: LazyListState? = null
}
