package app.blog.ui

import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import app.blog2.BlogDataSource
import app.blog5.BlogCreatedEvent
import app.blog5.BlogItem
import app.blog5.BlogListWrapper
import app.imagebrowser.ImageBrowserState
import app.session.SessionManager2
import app.user.UserDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A paged list of blogs (a channel of the PUBLIC tab, the recommended feed, a user's blogs or
 * moments). Subclasses say where a page comes from (loadPage) and which newly written blogs
 * join the list (isBlogVisible); this class keeps the list, the paging cursor, the loading
 * state, likes and the playback of voice blogs.
 */
abstract class BlogListViewModel(
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState
) : ViewModel() {

    protected val disposables = CompositeDisposable()
    private val feedDisposables = CompositeDisposable()
    protected val subscriptions: CompositeDisposable
        get() = disposables

    /** Drops the pending subscriptions, as SnackbarManagerBase.flushQueue does. */
    fun flushQueue() = disposables.clear()

    private val blogList = MutableStateFlow(BlogListWrapper())
    protected val blogListHandle = MutableStateFlow<List<BlogItem>>(emptyList())
    val blogs: StateFlow<List<BlogItem>>
        get() = blogListHandle

    private val loading = MutableStateFlow(false)

    /** Cursor the server gave with the last page; sent with the next one. */
    var blogListCursor: String? = null
        protected set

    /** True while more pages can be fetched. */
    var hasPendingUpdateFlag: Boolean = true
        protected set
    val hasPendingUpdate: Boolean
        get() = hasPendingUpdateFlag

    private var page = 0

    private val playingBlog = MutableStateFlow<String?>(null)
    private val playback = MutableStateFlow(false)
    private val playbackActive = MutableStateFlow(false)
    private val playbackProgress = MutableStateFlow(0f)
    val playingBlogFlow: StateFlow<String?> get() = playingBlog
    val playbackFlow: StateFlow<Boolean> get() = playback
    val playbackActiveFlow: StateFlow<Boolean> get() = playbackActive
    val playbackProgressFlow: StateFlow<Float> get() = playbackProgress
    private var player: MediaPlayer? = null

    init {
        feedDisposables.add(blogDataSource.newBlogSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (isBlogVisible(event)) reload()
        })
        feedDisposables.add(blogDataSource.errorSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { blogId ->
            // A blog changed in the cache (a like, a comment, an edit): show the cached copy.
            val cached = blogDataSource.getBlog(isPublicFeed(), blogId)
            val list = blogList.value
            if (cached != null && list.getBlogById(blogId) != null) {
                list.upsertBlog(cached)
                blogListHandle.value = ArrayList(list.blogs)
            } else if (cached == null && list.getBlogById(blogId) != null) {
                list.getBlogById(blogId)?.let { list.removeBlog(it) }
                blogListHandle.value = ArrayList(list.blogs)
            }
        })
    }

    /** Fetches page number [page] (1 is the first). */
    abstract fun loadPage(page: Int)

    /** Whether a blog just written by the user belongs in this list. */
    abstract fun isBlogVisible(event: BlogCreatedEvent): Boolean

    /** Blogs (true) or moments (false). */
    abstract fun isPublicFeed(): Boolean

    open fun isTimelineFeed(): Boolean = false

    /** The user's own list, from its start: the user can add to it. */
    open fun isOwnFirstPage(): Boolean = false

    fun canAddBlog(): Boolean = isOwnFirstPage()

    /** canAddBlog under the name the settings dialog's add button asks it by. */
    fun isAddButtonVisible(): Boolean = canAddBlog()

    /** A logged-in user can write a blog from a public list. */
    fun canPostBlog(): Boolean = isLoggedIn()

    /** The nickname of the blog's writer as the user cache has it. */
    fun writerName(blog: BlogItem): String = userDataSource.getUser(blog.metaData.userId).nickName ?: ""

    fun isLoggedIn(): Boolean = sessionMgr.isLoggedIn()

    /** True (and nothing is done) when the user has to log in first. */
    fun requireLogin(): Boolean = !sessionMgr.isLoggedIn()

    fun getLoadingState(): StateFlow<Boolean> = loading

    fun isLoading(): Boolean = loading.value

    protected fun setLoading(value: Boolean) {
        loading.value = value
    }

    /** Starts again from the first page. */
    fun reload() {
        page = 1
        blogListCursor = null
        hasPendingUpdateFlag = true
        loadPage(1)
    }

    fun loadMore() {
        if (loading.value || !hasPendingUpdateFlag) return
        loadPage(page + 1)
    }

    /** Merges a page that the data source returned into the list. */
    protected fun applyBlogPage(wrapper: BlogListWrapper) {
        page = wrapper.version
        blogListCursor = wrapper.nextCursor
        hasPendingUpdateFlag = !wrapper.truncated
        // Page 1 replaces the list, later pages update known blogs and add new ones.
        val list = blogList.value
        list.mergeFrom(wrapper)
        blogListHandle.value = ArrayList(list.blogs)
    }

    fun isOwnBlog(blog: BlogItem): Boolean = blog.metaData.userId == sessionMgr.getSession().userId

    /** The user has liked this blog. */
    fun hasOwnUnrewardedTip(blog: BlogItem): Boolean {
        val userId = sessionMgr.getSession().userId
        return blog.mentions.any { it.palId == userId }
    }

    fun likeBlog(blogId: String) = review(blogId, 1)

    fun unlikeBlog(blogId: String) = review(blogId, 0)

    private fun review(blogId: String, review: Int) {
        if (requireLogin()) return
        disposables.add(
            blogDataSource.likeBlog(isPublicFeed(), blogId, review)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        )
    }

    /** Plays a voice blog, or pauses / resumes the one playing. */
    fun togglePlayback(blog: BlogItem) {
        val current = player
        if (current != null && playingBlog.value == blog.ownerId) {
            if (current.isPlaying) current.pause() else current.start()
            playbackActive.value = current.isPlaying
            return
        }
        stopPlayback()
        val mp = MediaPlayer()
        player = mp
        playingBlog.value = blog.ownerId
        playback.value = true
        try {
            mp.setDataSource(blog.metaData.title)
            mp.setOnPreparedListener {
                it.start()
                playbackActive.value = true
            }
            mp.setOnCompletionListener {
                playbackProgress.value = 1f
                stopPlayback()
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            stopPlayback()
        }
    }

    fun stopPlayback() {
        player?.release()
        player = null
        playingBlog.value = null
        playback.value = false
        playbackActive.value = false
        playbackProgress.value = 0f
    }

    override fun onCleared() {
        stopPlayback()
        disposables.clear()
        feedDisposables.clear()
        super.onCleared()
    }
}
