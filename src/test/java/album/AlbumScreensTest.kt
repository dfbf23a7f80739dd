package album

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.album.AlbumEditorViewModel
import app.album.AlbumListViewModel
import app.album.AlbumPicturesViewModel
import com.valsania.englishradio.EnglishRadioApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import testsupport.ServerTest
import testsupport.waitUntil

/**
 * The album job as the album screens' view models drive it over the app's own data layer
 * (the container EnglishRadioApp builds), against the replacement server: list the user's albums,
 * create one, add a picture, browse its pictures and delete the picture.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumScreensTest : ServerTest() {
    private lateinit var app: EnglishRadioApp
    private lateinit var me: Accounts.User

    @Before
    fun startApp() {
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        me = server.member("ana${System.nanoTime()}@example.org")
        app.container.sessionMgr.loginWithPassword(me.email, "password1").subscribe({}, {})
        waitUntil("the login") { app.container.sessionMgr.isLoggedIn() }
    }

    @Test
    fun createAlbumAddBrowseAndDeleteAPicture() {
        val c = app.container
        val userId = me.id.toString()
        val albums = AlbumListViewModel(app, c.userDatasource, c.sessionMgr, SavedStateHandle(mapOf("userId" to userId)))
        waitUntil("the first album page") { !albums.refreshing }
        assertTrue(albums.albums.value.isEmpty())

        AlbumEditorViewModel(c.userDatasource, c.sessionMgr.session(), SavedStateHandle())
            .saveAlbum(NavController(app), app, "Trip", "Summer", publicToStrangers = true, publicToFriends = true)
        waitUntil("the new album in the list") { albums.albums.value.any { it.title == "Trip" } }
        val album = albums.albums.value.single()
        assertEquals("0", album.publicFlag)

        val pictures = AlbumPicturesViewModel(app, c.userDatasource, c.imageBrowserDataSource, c.sessionMgr,
            SavedStateHandle(mapOf("userId" to userId, "albumId" to album.albumId)))
        val file = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        // A first pick that can't be read holds back none after it.
        pictures.addImages(listOf(Uri.fromFile(File(app.cacheDir, "gone.jpg")), Uri.fromFile(file)))
        waitUntil("the uploaded picture") { pictures.pictures.value.size == 1 }
        val picture = pictures.pictures.value.single()
        // The upload reloads page 1 when it ends; the browser sees the picture once that reload merged it.
        waitUntil("the reload after the upload") {
            pictures.syncBrowser(0)
            c.imageBrowserDataSource.images.size == 1
        }

        // Opening the album again, as from the album list, loads its pictures from the server.
        val browse = AlbumPicturesViewModel(app, c.userDatasource, c.imageBrowserDataSource, c.sessionMgr,
            SavedStateHandle(mapOf("userId" to userId, "albumId" to album.albumId, "albumPicturesMode" to "browse")))
        waitUntil("the album's pictures") { browse.pictures.value.size == 1 }
        browse.syncBrowser(0)
        assertEquals(listOf(picture.imageUrl), c.imageBrowserDataSource.images.map { it.imageUrl })

        pictures.toggleSelectMode()
        pictures.toggleSelection(picture.imageId)
        pictures.refresh()
        waitUntil("the deleted picture") { pictures.pictures.value.isEmpty() && !pictures.isSelectMode.value }
    }
}
