/*
 * Holds the state of one album's picture grid: pages of image metadata fetched from
 * UserDataSource, a set of selected ids used to delete images in a batch, and a queue of upload
 * tasks that run one at a time. Fetched pages are merged into picturesPage, and a copy of it is
 * published through picturesState. Uploads and deletions change picturesState directly and adjust
 * the session user's image count through moveOffset. Writes to each StateFlow use compareAndSet
 * retry loops, so callbacks on other threads do not lose updates. UploadObserver and
 * UploadErrorObserver report back through refreshPictures, moveOffset and reload.
 */
package app.album

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import album.AlbumImageMetaData
import app.chat.base.SnackbarQueueViewModel
import app.feed.RecPage
import app.imagebrowser.ImageBrowserState
import app.imagebrowser.ImageItem
import album.UserAlbum
import app.net.ChangeType
import app.session.SessionManager2
import app.upload.UploadStatus
import app.upload.UploadTask
import app.user.UserDataSource
import app.util.ErrorMessages
import app.util.FileUtil
import app.util.Logger
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AlbumPicturesViewModel(
    private val application: Application,
    private val userDataSource: UserDataSource,
    private val imageBrowserDataSource: ImageBrowserState,
    private val sessionMgr: SessionManager2,
    savedStateHandle: SavedStateHandle
) : SnackbarQueueViewModel() {

    /**
     * userId and albumId are required navigation arguments, and the !! throws if either is
     * missing.
     */
    private val userId = savedStateHandle.get<String>("userId")!!
    val albumId = savedStateHandle.get<String>("albumId")!!
    /**
     * A missing mode argument means edit, so isBrowseMode is true only for the exact string
     * browse.
     */
    private val pictureMode = savedStateHandle.get<String>("albumPicturesMode") ?: "edit"
    val isBrowseMode = pictureMode == "browse"
    /**
     * Internal so that UploadObserver can append a newly uploaded image.
     */
    internal val picturesState: MutableStateFlow<List<AlbumImageMetaData>> =
        MutableStateFlow(listOf())
    val pictures: StateFlow<List<AlbumImageMetaData>> = picturesState
    private val selectMode: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isSelectMode: StateFlow<Boolean> = selectMode
    private val selectedIds: MutableStateFlow<Set<String>> = MutableStateFlow(setOf())
    val selected: StateFlow<Set<String>> = selectedIds
    private var picturesPage = RecPage()
    /**
     * Upload queue shared with UploadObserver, which removes finished tasks. Failed tasks stay
     * here, so their tiles remain visible.
     */
    internal var pendingTasks = arrayListOf<UploadTask>()
    private var uploadSubscription: Disposable? = null
    private var loadSubscription: Disposable? = null
    private val uploadingState = MutableStateFlow(false)
    /** True while a picture is being uploaded. */
    val isUploading: StateFlow<Boolean> = uploadingState
    /**
     * Mirrors uploadingState, so code in this class reads and writes a plain Boolean while
     * observers see a StateFlow.
     */
    private var uploading: Boolean
        get() = uploadingState.value
        set(value) { uploadingState.value = value }

    init {
        loadInitial()
    }

    private fun loadInitial() {
        // Requests the page after the last merged one, because loadPage stores the requested page
        // number into total.
        loadPage(picturesPage.total + 1)
    }

    internal fun reload() {
        // Loads page 1 with refreshing set, and mergePage clears the accumulated records for page
        // 1, so the list is replaced rather than appended to.
        userDataSource.notifyChange(userId, ChangeType.UPDATE, null)
        refreshing = true
        loadPage(1)
    }

    fun isOwner(): Boolean {
        return sessionMgr.isLoggedIn() && sessionMgr.session().userId == userId
    }

    /**
     * With a selection, this deletes one id. deleteImage calls refresh again when each delete
     * ends, so selected images are removed one at a time until the set is empty, and then select
     * mode is toggled and the list reloaded.
     */
    fun refresh() {
        if (selectedIds.value.isNotEmpty()) {
            deleteImage(selectedIds.value.first())
        } else {
            toggleSelectMode()
            reload()
            refreshPictures()
        }
    }

    fun toggleSelectAll() {
        val itemIds = picturesState.value.map { it.imageId }.toSet()
        // If another writer changed the selection between the read and the write, the new value is
        // recomputed. Example: with three pictures and all three selected, the set is cleared;
        // with two of three selected, all three become selected.
        do {
            val oldValue = selectedIds.value
            val newValue = when (oldValue.isNotEmpty() && oldValue.size == itemIds.size) {
                true -> setOf()
                else -> itemIds
            }
        } while (!selectedIds.compareAndSet(oldValue, newValue))
    }

    fun toggleSelection(imageId: String) {
        do {
            val oldValue = selectedIds.value
            val newValue = when (oldValue.contains(imageId)) {
                true -> oldValue - imageId
                else -> oldValue + imageId
            }
        } while (!selectedIds.compareAndSet(oldValue, newValue))
    }

    fun toggleSelectMode() {
        do {
            val oldValue = selectMode.value
            // When leaving select mode (old value true), the selection is cleared before the flag
            // flips.
            if (oldValue) {
                selectedIds.value = setOf() // reset on exit
            }
        } while (!selectMode.compareAndSet(oldValue, !oldValue))
    }

    private var loading = false
    private var refreshing = false

    fun canLoadMore(): Boolean {
        // Blocks a second fetch while one is in flight, and stops after the last page.
        return !loading && !picturesPage.eof
    }

    internal fun moveOffset(offset: Int) {
        // Adds offset to the logged-in user's album image count (-1 per delete, +1 per upload),
        // then writes the user to the session store and the data source and persists the session.
        val user = userDataSource.getUser(sessionMgr.session().userId)
        user.albumImageCount += offset
        sessionMgr.store().setUser(user)
        userDataSource.saveUser(user)
        sessionMgr.persistSession()
    }

    private fun deleteImage(imageId: String) {
        // setVisible(true) runs on subscribe and setVisible(false) after success or failure.
        // Either way the id leaves the selection before refresh picks the next one.
        loadSubscription = userDataSource.deleteImage(albumId, imageId)
            .doOnSubscribe { setVisible(true) }
            .doAfterTerminate {
                setVisible(false)
                do {
                    val oldValue = selectedIds.value
                    val newValue = oldValue - imageId
                } while (!selectedIds.compareAndSet(oldValue, newValue))
                refresh()
            }
            .subscribe({ v ->
                moveOffset(-1)
                // On success the image is removed from the shown list after the count is lowered.
                do {
                    val oldValue = picturesState.value
                    val newValue = oldValue.filter { it.imageId != imageId }
                } while (!picturesState.compareAndSet(oldValue, newValue))
            }, { e ->
                Logger.log(e.toString())
                showMessage(ErrorMessages.getErrorMessage(application.applicationContext, e))
                // On failure the whole list is reloaded.
                reload()
            })
    }

    private fun mergePage(newPage: RecPage) {
        // first page is loaded after each upload
        // so we need to fix duplicates
        if (newPage.total == 1) {
            // Page 1 arrives after each reload, so earlier records are dropped. Here total holds
            // the requested page number, which loadPage sets.
            picturesPage.recs.clear()
        }
        picturesPage.recs += newPage.recs
        // eof from the latest page drives canLoadMore.
        picturesPage.eof = newPage.eof
        picturesPage.total = newPage.total
    }

    fun syncBrowser(startIndex: Int) {
        // Replaces the browser's images with every loaded record and opens at startIndex. A blank
        // thumbUrl falls back to the full image url.
        imageBrowserDataSource.clear()
        imageBrowserDataSource.index = startIndex
        imageBrowserDataSource.setImages(picturesPage.recs.map { meta ->
            ImageItem(meta.imageId, meta.imageUrl, thumbnailUrl = meta.thumbUrl.ifBlank { meta.imageUrl },
                caption = meta.imageDesc)
        })
    }

    private fun loadPage(pageId: Int) {
        loading = true
        // The fetch is kept in queue. refreshing is passed to fetchPage and cleared after a
        // successful page.
        queue.add(userDataSource.fetchPage(userId, albumId, pageId, refreshing)
            .subscribeOn(Schedulers.io())
            .subscribe({
                loading = false
                // Merging and publishing under the view model's lock keeps overlapping page
                // callbacks from interleaving edits to picturesPage.recs.
                synchronized(this) {
                    mergePage(it.apply { total = pageId })
                    do {
                        val oldValue = picturesState.value
                        // Publishes a copy, so later merges into picturesPage.recs do not change a
                        // list that was already emitted.
                        val newValue = mutableListOf<AlbumImageMetaData>().apply { addAll(picturesPage.recs) }
                    } while (!picturesState.compareAndSet(oldValue, newValue))
                }
                refreshing = false
            }, {
                exception ->
                Logger.log(exception.toString())
                // On error only loading is cleared, so canLoadMore allows another try, and
                // refreshing stays set.
                loading = false
            }))
    }

    fun getAlbum(): UserAlbum? {
        return userDataSource.getAlbum(albumId)
    }

    fun addImages(images: List<Uri>) {
        // Each Uri becomes an UploadTask at the end of the queue, and refreshPictures republishes
        // the tiles before the first upload starts.
        pendingTasks.addAll(images.map { path -> UploadTask(path) })
        refreshPictures()
        startNextUpload()
    }

    /** Republishes the upload tiles and pictures: getLastUpdated() moves on. */
    internal fun refreshPictures() {
        touchLastUpdate()
    }

    fun pendingTasksSince(lastUpdate: Date): List<UploadTask> {
        return pendingTasks // the date is not used yet
    }

    fun startNextUpload() {
        // Only one upload runs at a time. doAfterTerminate clears uploading and starts the next WAITING
        // task.
        if (!uploading) {
            pendingTasks.firstOrNull { it.status == UploadStatus.WAITING }
                ?.apply { uploadTask(this) }
        }
    }

    private fun uploadTask(task: UploadTask) {
        val context = application.applicationContext!!
        val bytes = FileUtil.readBytes(context, task.uri)
        // If the bytes cannot be read, the task is dropped and the next WAITING task is tried.
        bytes?.apply { startUpload(context, task, bytes) }
            ?: run { pendingTasks.remove(task); refreshPictures(); startNextUpload() }
    }

    private fun startUpload(context: Context, task: UploadTask, bytes: ByteArray) {
        // uploading is set before the request, so a startNextUpload call from elsewhere cannot
        // start a second upload. PROCESSING makes the tile show a spinner.
        uploading = true
        task.status = UploadStatus.PROCESSING
        refreshPictures()
        uploadSubscription = userDataSource.uploadImage(albumId, bytes)
            .observeOn(Schedulers.io())
            .doAfterTerminate { uploading = false; startNextUpload() }
            .subscribe(UploadObserver(task, this), UploadErrorObserver(task, this, context))
    }

    override fun onCleared() {
        // Disposes the latest upload and delete subscriptions. Page fetches are held in queue
        // instead.
        uploadSubscription?.dispose()
        loadSubscription?.dispose()
        super.onCleared()
    }
}
