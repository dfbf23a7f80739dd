/*
 * Feeds one channel's blogs into the shared blog list view model. Construction calls the base
 * class's reload(). loadPage fetches a page for this channel using the paging cursor and
 * pending-update flag the base class holds, then hands the result back through applyBlogPage. The
 * overrides tell the base class whether this is a timeline or public feed and which newly created
 * blogs belong in it.
 */
package app.blog.ui

import app.blog2.BlogDataSource
import app.blog5.BlogCreatedEvent
import app.blog5.Channel
import app.channel.ChannelFeedSource
import app.imagebrowser.ImageBrowserState
import app.session.SessionManager2
import app.user.UserDataSource
import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ChannelFeed(
    private val channel: Channel,
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState
) : BlogListViewModel(sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource), ChannelFeedSource {

    companion object {
        /**
         * Page size is the image browser's selection limit converted to Int.
         */
        val defaultPageSize = ImageBrowserState.MAX_SELECTION.toInt()
    }

    init {
        // Loading starts as soon as the feed is built, after the base class constructor has run.
        reload()
    }

    override fun isTimelineFeed(): Boolean {
        return channel == Channel.Timeline
    }

    override fun isPublicFeed(): Boolean {
        return true
    }

    override fun isBlogVisible(event: BlogCreatedEvent): Boolean {
        // A new blog shows here only when it is public, this is the Timeline channel and a user is
        // logged in; a public blog on any other channel returns false.
        return event.isPublic && channel == Channel.Timeline && sessionMgr.isLoggedIn()
    }

    override fun loadPage(pageSize: Int) {
        setLoading(true)

        disposables.add(
            blogDataSource
                .fetchChannelBlogs(channel, pageSize, blogListCursor, hasPendingUpdateFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    applyBlogPage(page)
                    // Loading is cleared on success and on error, so a failed request never leaves
                    // the list stuck loading.
                    setLoading(false)
                }, { e ->
                    Log.e("ChannelFeed", "Failed to load channel page", e)
                    setLoading(false)
                })
        )
    }
}
