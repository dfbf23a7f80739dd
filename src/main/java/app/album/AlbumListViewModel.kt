/*
 * Keeps a paged list of one user's albums, chosen by the "userId" saved-state argument, and
 * exposes it as a StateFlow. Pages from fetchAlbumPage are merged into pageData by applyPage, and
 * publishList then copies pageData.recs into albums. A change-log subscription filtered to this
 * user patches the list on ADD and UPDATE and bumps the session profile's album count on ADD.
 * Every handled log entry, like a successful delete, then sets busy and reloads page 1. Result
 * callbacks have no observeOn, so they run on the io scheduler; the synchronized methods share one
 * monitor around pageData.
 */
package app.album

import album.UserAlbum
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import app.feed.RecTotalPage
import app.net.ChangeType
import app.net.PendingOp
import io.reactivex.rxjava3.schedulers.Schedulers
import app.session.SessionManager2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.user.UserDataSource
import app.util.ErrorMessages
import app.util.Logger

class AlbumListViewModel(
    private val application: Application,
    private val userDataSource: UserDataSource,
    private val sessionMgr: SessionManager2,
    savedStateHandle: SavedStateHandle) : SnackbarQueueViewModel() {

    /**
     * Throws at construction if the argument is missing.
     */
    val userId = savedStateHandle.get<String>("userId")!!
    var refreshing = false
    var busy = false

    private val albumsState: MutableStateFlow<List<UserAlbum>> = MutableStateFlow(emptyList())
    val albums: StateFlow<List<UserAlbum>> = albumsState

    private val _loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState

    var pageData = RecTotalPage()
    private val actionSheetVisible = MutableStateFlow(false)
    fun getActionSheetVisible(): StateFlow<Boolean> = actionSheetVisible
    fun setActionSheetVisible(visible: Boolean) { actionSheetVisible.value = visible }
    val isCurrentUser: Boolean get() = sessionMgr.isLoggedIn() && sessionMgr.session().userId == userId

    /**
     * The log subscription starts before the first page request.
     */
    init {
        observeEvents()
        loadNextPage()
    }

    private fun observeEvents() {
        queue.add(userDataSource.observeLog().subscribe { log -> if (log.key == userId) handleLog(log) })
    }

    @Synchronized
    fun applyPage(pageData: RecTotalPage) {
        // A count of 1 marks a first page, so earlier records are dropped before appending. For
        // example, after pages 1 to 3 a reload of page 1 leaves only page 1's records and sets
        // count to 1, so loadNextPage asks for page 2.
        if (pageData.count == 1) this.pageData.recs.clear()
        this.pageData.recs.addAll(pageData.recs)
        this.pageData.eof = pageData.eof
        this.pageData.count = pageData.count
    }

    @Synchronized
    fun handleLog(log: PendingOp) {
        when (log.op) {
            ChangeType.ADD -> {
                val album = log.value as UserAlbum?
                album?.let {
                    pageData.recs.add(it)
                    sessionMgr.store().getUser()?.let { profile ->
                        profile.albumCount = profile.albumCount + 1
                        userDataSource.saveUser(profile)
                        sessionMgr.store().setUser(profile)
                        sessionMgr.persistSession()
                    }
                    publishList()
                }
            }
            ChangeType.UPDATE -> {
                val entry = log.value as UserAlbum?
                entry?.let { album ->
                    val index = pageData.recs.indexOfFirst { it.albumId == album.albumId }
                    // Updates for albums outside the loaded pages are not applied here, though the
                    // reload below still runs.
                    if (index >= 0) {
                        pageData.recs[index] = album
                        publishList()
                    }
                }
            }
            else -> {}
        }
        // This runs for every op type, including ones the when ignores; busy is cleared only by a
        // successful page load.
        busy = true
        loadPage(1)
    }

    fun deleteAlbum(context: Context, albumId: String) {
        queue.add(userDataSource.deleteAlbum(albumId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { setVisible(true) }
            .doFinally { setVisible(false) }
            .subscribe({ counts ->
                sessionMgr.store().getUser()?.albumCount = counts.albumCount
                sessionMgr.store().getUser()?.albumImageCount = counts.albumImageCount
                sessionMgr.store().getUser()?.let { profile ->
                    userDataSource.saveUser(profile)
                    sessionMgr.store().setUser(profile)
                    sessionMgr.persistSession()
                }
                // The profile counts come from the delete response rather than being decremented
                // locally.
                busy = true
                loadPage(1)
            }, { error ->
                Logger.log(error.toString())
                showMessage(ErrorMessages.getErrorMessage(context, error))
            }))
    }

    /**
     * refreshing is true from subscribe to termination, which blocks canLoadMore. On error, busy
     * keeps its value.
     */
    fun loadPage(page: Int) {
        queue.add(userDataSource.fetchAlbumPage(userId, page, busy)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { refreshing = true }
            .doFinally { refreshing = false }
            .subscribe({ data ->
                applyPage(data)
                publishList()
                busy = false
            }, { error ->
                Logger.log(error.toString())
                showMessage(ErrorMessages.getErrorMessage(application.applicationContext, error))
            }))
    }

    @Synchronized
    fun publishList() {
        // Publishing a copy keeps later changes to pageData.recs out of a list collectors already
        // hold.
        val list = ArrayList<UserAlbum>()
        list.addAll(pageData.recs)
        albumsState.value = list
    }

    fun setLoading(value: Boolean) {
        _loadingState.value = value
    }

    /**
     * False while any page request is in flight or once the last page reported eof.
     */
    fun canLoadMore(): Boolean = !refreshing && !pageData.eof
    fun loadNextPage() {
        loadPage(pageData.count + 1)
    }
}
