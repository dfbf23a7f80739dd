/*
 * Drives the create-or-edit album screen: an optional "albumId" from saved state picks the cached
 * album to edit, and the privacy checks read that album's publicFlag. saveAlbum turns two
 * visibility switches into an int level and passes it to createAlbum. createAlbum runs the remote
 * save on the io scheduler and shows progress from subscribe until it terminates.
 * AlbumSaveCallback gets the result on the main thread, and failures become a snackbar message.
 * The callback patches the cached album or announces a new one through notifyChange, then pops the
 * back stack.
 */
package app.album

import album.UserAlbum
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import androidx.navigation.NavController
import app.feed.AlbumInfo
import app.net.ChangeType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.session.Session
import app.user.UserDataSource
import app.util.ErrorMessages
import io.reactivex.rxjava3.functions.Consumer

class AlbumEditorViewModel(
    private val userDataSource: UserDataSource,
    private val session: Session,
    savedStateHandle: SavedStateHandle) : SnackbarQueueViewModel() {

    /**
     * Null when the screen opens for a new album, so getAlbum returns null and the save takes the
     * create path in AlbumSaveCallback.
     */
    private val albumId: String? = savedStateHandle.get<String>("albumId")
    fun getAlbum(): UserAlbum? = albumId?.let { userDataSource.getAlbum(it) }

    fun createAlbum(
        navController: NavController,
        context: Context,
        albumId: String?,
        albumName: String,
        albumDesc: String,
        publicFlag: Int) {

        // The disposable is kept in queue, and doFinally hides progress on success, error or
        // disposal alike.
        queue.add(userDataSource.saveAlbumRemote(albumId, albumName, albumDesc, publicFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setVisible(true) }
            .doFinally { setVisible(false) }
            .subscribe(AlbumSaveCallback(albumId, this, navController, albumName, albumDesc, publicFlag),
                Consumer { error -> showMessage(ErrorMessages.getErrorMessage(context, error)) }))
    }

    /**
     * With no cached album the answer is true. For a cached album it is true only when publicFlag
     * is "0" or "1", so a flag of "2" gives false.
     */
    fun canChangePrivacy(): Boolean {
        return getAlbum()?.let {
            isPrivacyLocked() || it.publicFlag == "1"
        } ?: true
    }

    /**
     * Locked when there is no album or its flag is "0"; canChangePrivacy builds on this.
     */
    fun isPrivacyLocked(): Boolean {
        return getAlbum()?.let { it.publicFlag == "0" } ?: true
    }

    fun saveAlbum(
        navController: NavController,
        context: Context,
        albumName: String,
        albumDesc: String,
        publicToStrangers: Boolean,
        publicToFriends: Boolean) {

        val privacyLevel = toPrivacyLevel(publicToStrangers, publicToFriends)
        createAlbum(navController, context, albumId, albumName, albumDesc, privacyLevel)
    }

    fun toPrivacyLevel(publicToStrangers: Boolean, publicToFriends: Boolean): Int {
        // The strangers switch wins: (true, any) gives 0, (false, true) gives 1 and (false, false)
        // gives 2, the same scale the callback stores back as a string.
        return if (publicToStrangers) 0 else if (publicToFriends) 1 else 2
    }

    // Updates the cached album when editing, otherwise records the newly created one, then leaves the screen.
    class AlbumSaveCallback(
        private val albumId: String?,
        private val viewModel: AlbumEditorViewModel,
        private val navController: NavController,
        private val albumName: String,
        private val albumDesc: String,
        private val publicFlag: Int) : Consumer<AlbumInfo> {

        override fun accept(response: AlbumInfo) {
            if (albumId != null) {
                val album = viewModel.userDataSource.getAlbum(albumId)
                // If the edited album is no longer cached, control falls through to the create
                // branch and an album is added under the id from the response.
                if (album != null) {
                    album.title = albumName
                    album.description = albumDesc
                    album.publicFlag = publicFlag.toString()
                    viewModel.userDataSource.notifyChange(viewModel.session.userId, ChangeType.UPDATE, album)
                    navController.popBackStack()
                    return
                }
            }
            val newAlbumId = response.albumId
            if (newAlbumId != null) {
                // The added entry holds only the id and owner; title, description and flag from
                // this save are not set on it.
                val album = UserAlbum(newAlbumId, viewModel.session.userId)
                viewModel.userDataSource.notifyChange(viewModel.session.userId, ChangeType.ADD, album)
            }
            navController.popBackStack()
        }
    }
}
