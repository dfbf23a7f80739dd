/*
 * Backs the public board screen. It exposes badge counts from BadgeDataSource, builds three
 * ChannelFeed article sources up front, and tracks the shown tab so that currentSource follows it.
 * Two repositories are built on first request and cached in nullable fields. The timeline one can
 * be dropped with resetTimelineRepository so that the next call rebuilds it. Snackbar handling
 * comes from SnackbarQueueViewModel.
 */
package app.torlarex

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.badge.BadgeCounts
import app.badge.BadgeDataSource
import app.blog.ui.BlogListViewModel
import app.blog.ui.ChannelFeed
import app.blog2.BlogDataSource
import app.blog5.Channel
import app.elvovo.ElvoVoViewModel
import app.chat.base.SnackbarQueueViewModel
import app.imagebrowser.ImageBrowserState
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.LogTags
import app.util.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import location.MapOverlayItem
import prefs.SharedPrefsSettings

// ─────────────────────────────────────────────────────────────────────────────
// PublicViewModel
// ─────────────────────────────────────────────────────────────────────────────

class PublicViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val badgeDataSource: BadgeDataSource,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState,
    private val locationMgr: MapOverlayItem,
    private val prefsStore: SharedPrefsSettings,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {

    // ── badge 未讀 ───────────────────────────────────────────────────────────
    /** 由 BadgeDataSource 的 StateFlow 提供 */
    val badgeState: StateFlow<BadgeCounts> = badgeDataSource.countsFlow

    /**
     * Only starts a refresh. New counts arrive through badgeState, which is the same StateFlow
     * object the data source holds.
     */
    fun refreshBadges() = badgeDataSource.refreshAsync()

    // ── 各頻道的文章來源 ─────────────────────────────────────────────────────
    val timelineSource: BlogListViewModel = ChannelFeed(
        Channel.Timeline, sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource)
    val hotBlogsSource: BlogListViewModel      = ChannelFeed(
        Channel.HotBlogs, sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource)
    val adminNoticeSource: BlogListViewModel   = ChannelFeed(
        Channel.AdminNotice, sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource)



    // ── 目前顯示的文章來源 ───────────────────────────────────────────────────
    /** 目前顯示的文章來源 */
    var currentSource: BlogListViewModel = timelineSource
        private set

    private val selectedTab = MutableStateFlow(0)
    /**
     * Read-only view of selectedTab, so outside code can change the tab only through selectTab.
     */
    val selectedTabState: StateFlow<Int> get() = selectedTab

    /** Tab 0 shows the timeline, tab 1 the hot blogs. */
    fun selectTab(index: Int) {
        selectedTab.value = index
        // Any index other than 1 falls back to the timeline, so selectTab(2) stores 2 in
        // selectedTab but shows the timeline. adminNoticeSource is never chosen here.
        currentSource = if (index == 1) hotBlogsSource else timelineSource
    }



    // ── lazy 初始化 ──────────────────────────────────────────────────────────
    private var timelineRepository : ElvoVoViewModel? = null
    fun getTimelineRepository(): ElvoVoViewModel {
        if (timelineRepository == null) {
            // withDetail is fixed from the badge total when the repository is created: 3 unread
            // gives true and 0 gives false. Later badge changes have no effect until
            // resetTimelineRepository clears the cache.
            timelineRepository = ElvoVoViewModel(
                appContext      = appContext,
                sessionMgr      = sessionMgr,
                blogDataSource  = blogDataSource,
                userDataSource  = userDataSource,
                onlyFollowed    = true,
                withDetail      = (badgeDataSource.countsFlow.value.total() > 0),
            )
        }
        // The value is non-null here because the branch above assigned it in this same call
        // whenever it was null.
        return timelineRepository!!
    }
    /** 重置，下次取用時重新建立 */
    fun resetTimelineRepository() { timelineRepository = null }

    private var hotBlogsRepository : app.blog.comments.BlogListViewModel? = null
    fun getHotBlogsRepository(): app.blog.comments.BlogListViewModel {
        if (hotBlogsRepository == null) {
            // This is the app.blog.comments BlogListViewModel, a different type from the
            // ChannelFeed sources above. There is no reset for it, so one instance lasts as long
            // as this view model.
            hotBlogsRepository = app.blog.comments.BlogListViewModel(
                ownsBlogs      = true,
                blogRepository = blogDataSource,
                userDataSource = userDataSource,
            )
        }
        return hotBlogsRepository!!
    }

    // ── 初始 tab 固定為 0 ────────────────────────────────────────────────────
    val initialTab: Int
        get() = 0

    /**
     * Init blocks and property initializers run in declaration order, so all three ChannelFeed
     * sources already exist when this logs.
     */
    init {
        Logger.info("${LogTags.forObject(this)} viewModel initialised")
    }
}
