package album

import app.feed.AlbumCounts
import app.feed.AlbumInfo
import app.feed.RecPage
import app.feed.RecTotalPage
import data.response.ImageResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.StubServer

/**
 * The album job (issue 6) as the app reads the replacement server's answers: a user's albums
 * (RecTotalPage -> UserAlbum), creating one (AlbumInfo), adding a picture (uploadv2 act 7 ->
 * ImageResponse), browsing its pictures (RecPage -> AlbumImageMetaData) and deleting a picture.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest {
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

    private fun pictures(albumId: String) = RecPage().apply {
        parseJson(server.send("/ajax/radio/get_album.php", ana, "act" to "2", "pal_id" to ana.id.toString(), "album_id" to albumId, "pg" to "1", "refresh" to "1"))
    }

    @Test
    fun createAlbumAddBrowseAndDeletePicture() {
        val created = AlbumInfo().apply {
            parseJson(server.send("/ajax/radio/set_album.php", ana, "act" to "1", "album_nm" to "Trip", "album_desc" to "Summer", "public_flag" to "0"))
        }
        val albumId = created.albumId!!
        val listed = albums(ana, ana).recs.single()
        assertEquals(albumId, listed.albumId)
        assertEquals("Trip", listed.title)
        assertEquals("Summer", listed.description)
        assertEquals("0", listed.publicFlag)

        val uploaded = ImageResponse().apply {
            parseJson(server.send("/ajax/radio/uploadv2.php", ana, "act" to "7", "album_id" to albumId, body = byteArrayOf(1, 2, 3)))
        }.image!!
        val page = pictures(albumId)
        assertEquals(listOf(uploaded.imageId), page.recs.map { it.imageId })
        assertEquals(uploaded.imageUrl, page.recs.single().imageUrl)
        assertEquals(1, albums(ana, ana).recs.single().imageCount)

        assertEquals(0, server.send("/ajax/radio/del_image.php", ana, "image_id" to uploaded.imageId).getInt("ret"))
        assertTrue(pictures(albumId).recs.isEmpty())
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
