package album

import app.feed.AlbumCounts
import app.feed.AlbumInfo
import app.feed.RecTotalPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.StubServer

/**
 * The album rules the album screens rest on, as the app reads the replacement server's answers
 * (RecTotalPage -> UserAlbum, AlbumCounts): an "only me" album (public_flag 2) is listed to its
 * owner only, and deleting an album answers the owner's album and picture counts.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumPrivacyTest {
    private lateinit var server: StubServer
    private lateinit var ana: Accounts.User
    private lateinit var ben: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        ana = server.member("ana@example.org")
        ben = server.member("ben@example.org")
    }

    @After
    fun stop() = server.stop()

    private fun albums(of: Accounts.User, by: Accounts.User) = RecTotalPage().apply {
        parseJson(server.send("/ajax/radio/get_album.php", by, "act" to "1", "pal_id" to of.id.toString(), "pg" to "1", "refresh" to "1"))
    }

    @Test
    fun onlyMeAlbumIsHiddenFromOthersAndDeleteGivesCounts() {
        server.send("/ajax/radio/set_album.php", ana, "act" to "1", "album_nm" to "Open", "album_desc" to "", "public_flag" to "0")
        val secret = AlbumInfo().apply {
            parseJson(server.send("/ajax/radio/set_album.php", ana, "act" to "1", "album_nm" to "Diary", "album_desc" to "", "public_flag" to "2"))
        }.albumId!!
        assertEquals(listOf("Open"), albums(ana, ben).recs.map { it.title })
        assertEquals(2, albums(ana, ana).recs.size)

        val counts = AlbumCounts().apply {
            parseJson(server.send("/ajax/radio/set_album.php", ana, "act" to "4", "album_id" to secret))
        }
        assertEquals(1, counts.albumCount)
        assertEquals(listOf("Open"), albums(ana, ana).recs.map { it.title })
    }
}
