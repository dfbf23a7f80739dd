/*
 * Supplies the shared blog list view model with a recommended timeline. Construction calls
 * reload(). loadPage requests one page from the data source's general fetchPage with fixed
 * selection arguments. The overrides mark the feed as a timeline that is not public, and admit
 * only non-public new blogs for logged-in users.
 */
package app.blog.ui

import app.blog2.BlogDataSource
import app.blog5.BlogCreatedEvent
import app.imagebrowser.ImageBrowserState
import app.session.SessionManager2
import app.user.UserDataSource
import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RecommendedFeed(
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState
) : BlogListViewModel(sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource) {

    companion object {
        val defaultPageSize = ImageBrowserState.MAX_SELECTION.toInt()
    }

    init {
        // Loading starts as soon as the feed is built.
        reload()
    }

    override fun isTimelineFeed(): Boolean {
        return true
    }

    override fun isPublicFeed(): Boolean {
        return false
    }

    override fun isBlogVisible(event: BlogCreatedEvent): Boolean {
        // This is the reverse of ChannelFeed's check: a public event never appears here, and
        // nothing appears while logged out.
        return !event.isPublic && sessionMgr.isLoggedIn()
    }

    override fun loadPage(pageSize: Int) {
        setLoading(true)

        // The first three arguments are fixed for this feed; only page size, the base class's
        // cursor and the pending-update flag vary between calls.
        disposables.add(
            blogDataSource
                .fetchPage(
                    false,
                    "0",
                    null,
                    pageSize,
                    blogListCursor,
                    hasPendingUpdateFlag
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ blogs ->
                    applyBlogPage(blogs)
                    // Loading is cleared on both success and error, so the list never stays stuck
                    // loading.
                    setLoading(false)
                }, { e ->
                    Log.e("RecommendedFeed", "Failed to load page", e)
                    setLoading(false)
                })
        )
    }
}
