package app.blog.comments

import app.blog.ui.BlogListViewModel
import app.blog2.BlogDataSource
import app.blog5.BlogCreatedEvent
import app.imagebrowser.ImageBrowserState
import app.session.SessionManager2
import app.user.UserDataSource
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class UserMomentListViewModel(
    private val sessionMgr: SessionManager2,
    private val hasMore: Boolean,
    open val userId: String,
    open val cursor: String?,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState
) : BlogListViewModel(
    sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource
) {
    // Becomes true when a specific cursor was requested and its first page came back empty.
    private val loadingState = MutableStateFlow(false)

    val notFoundState: StateFlow<Boolean>
        get() = loadingState

    init {
        reload()
    }
    override fun isPublicFeed(): Boolean {
        return hasMore
    }

    override fun loadPage(page: Int) {
        setLoading(true)
        if (page == 1) {
            // A new first-page load clears any earlier not-found result, so a retry can bring the
            // list back.
            loadingState.value = false
        }
        subscriptions.add(
            blogDataSource.fetchPage(
                hasMore,
                userId,
                cursor,
                page,
                blogListCursor,
                hasPendingUpdate
            )
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    applyBlogPage(result)
                    setLoading(false)
                    // Only a non-blank cursor whose first page comes back empty counts as not
                    // found. Without a cursor, an empty list is just empty. A cursor of "0" marks
                    // the list start, so it does not count here.
                    if (!(cursor.isNullOrBlank()) && cursor != "0" && page == 1 && blogListHandle.value.isEmpty()) {
                        loadingState.value = true
                    }
                }) {
                    // On error the flag keeps its value, which is false for page 1 after the reset
                    // above.
                    setLoading(false)
                }
        )
    }

    override fun isBlogVisible(event: BlogCreatedEvent): Boolean {
        // New blogs join this list only on the user's own list from its start (cursor null or
        // "0"), and only when their public flag equals hasMore.
        val isOwn = userId == sessionMgr.getSession().userId && (cursor == null || cursor == "0")
        return event.isPublic == hasMore && isOwn
    }


    override fun isOwnFirstPage(): Boolean {
        return userId == sessionMgr.getSession().userId && (cursor == null || cursor == "0")
    }

}
