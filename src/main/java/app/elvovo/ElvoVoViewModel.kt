/*
 * Pages through blog reviews and appends each page to a StateFlow of items. ensureLoaded requests
 * the first page once, and later pages come from loadNextPage, typically after isNearEnd reports
 * an index within three of the end. The first page toggles the base class's visible flag, later
 * pages toggle the separate loading flow, and either flag blocks a second concurrent request.
 * Requests are added to the base class queue and their results are handled on the Android main
 * thread, where page, endReached and the items change.
 */
package app.elvovo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Context
import app.blog2.BlogDataSource
import app.blog5.BlogReview
import app.chat.base.SnackbarManagerBase
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for the blog message list.
 *
 * Responsibilities:
 *  - Paginate through blog reviews
 *  - Track loading / end-of-list state
 *  - Expose items + paging-loading state as StateFlows
 */
class ElvoVoViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val blogDataSource: BlogDataSource,
    private val userDataSource: UserDataSource,
    val onlyFollowed: Boolean,
    val withDetail: Boolean
) : SnackbarManagerBase() {

    private val _items = MutableStateFlow<List<BlogReview>>(emptyList())
    val items: StateFlow<List<BlogReview>> = _items

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    /**
     * The next page number to request. It starts at 1 and advances only when a response brings at
     * least one review.
     */
    private var page = 1
    /**
     * Once true it is never reset in this class, so no further pages are requested.
     */
    private var endReached = false
    private var initialized = false

    /** True when [index] is within three items of the end and another page may be loaded. */
    fun isNearEnd(index: Int): Boolean =
        !endReached && !isVisible() && index >= _items.value.size - 3

    /** Loads the first page once. */
    fun ensureLoaded() {
        if (initialized) return
        initialized = true
        loadNextPage()
    }

    fun loadNextPage() {
        // Ignored while a page is loading or after the last page has arrived.
        if (isVisible() || _loading.value || endReached) return
        // When logged out, the list is cleared and no request is sent. initialized is already
        // true, so a later ensureLoaded will not retry.
        if (!sessionMgr.isLoggedIn()) {
            _items.value = emptyList()
            return
        }
        // For example, the first call has page 1 and sets the visible flag. After a non-empty
        // reply page becomes 2, and the next call sets _loading instead.
        val isBusy = page == 1
        if (isBusy) setVisible(true) else _loading.value = true
        queue.add(
            blogDataSource.getBlogMessages(onlyFollowed, withDetail, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res ->
                        setVisible(false)
                        _loading.value = false
                        // A null review list counts as empty. Each page is appended to the
                        // existing items without any duplicate check.
                        val reviews = res.reviews ?: emptyList()
                        _items.value = _items.value + reviews
                        // Paging ends on eof == true or on an empty page. For example, 20 reviews
                        // with eof false move page to 2 and allow another request.
                        endReached = (res.eof == true) || reviews.isEmpty()
                        if (reviews.isNotEmpty()) page++
                    },
                    { e ->
                        setVisible(false)
                        _loading.value = false
                        // On failure, page and endReached are left as they were, so the next call
                        // requests the same page again.
                        showMessage(ErrorMessages.getErrorMessage(appContext, e))
                    }
                )
        )
    }

    fun resolveUserName(userId: String?): String? {
        // Null or blank ids return null without querying the user data source.
        if (userId.isNullOrBlank()) return null
        return userDataSource.getUser(userId).nickName
    }

    fun onChatMessage(msg: BlogReview) {
        // Only the first call for a displayed message clears the flag and calls touchLastUpdate.
        // Later calls for the same message do nothing.
        if (msg.isDisplayed) {
            msg.isDisplayed = false
            touchLastUpdate()
        }
    }
}
