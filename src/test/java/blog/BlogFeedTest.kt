package blog

import app.blog5.BlogListWrapper
import app.blog5.MessageType
import app.feed.response.FeedResponse
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import org.json.JSONObject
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
 * The blog lists as the app builds them (FeedResponse -> BlogListWrapper, the way
 * BlogApi.PostListMapper does) from what the server replacement answers: the PUBLIC tab's
 * timeline.
 */
@RunWith(RobolectricTestRunner::class)
class BlogFeedTest {
    private lateinit var server: StubServer
    private lateinit var alice: Accounts.User
    private lateinit var bob: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        alice = server.accounts.register("alice@example.com", "x").also { server.accounts.openSession(it) }
        bob = server.accounts.register("bob@example.com", "x").also { server.accounts.openSession(it) }
    }

    @After
    fun stop() = server.stop()

    private fun call(path: String, user: Accounts.User, vararg params: Pair<String, String>): JSONObject {
        val query = (params.toList() + ("user_id" to user.id.toString()))
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val conn = URI.create(server.baseUrl() + path + "?" + query).toURL().openConnection() as HttpURLConnection
        return JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
    }

    private fun post(user: Accounts.User, text: String): String =
        call("/ajax/radio/set_blog.php", user, "act" to "1", "public_flag" to "0", "content" to text, "location" to "")
            .getString("message")

    private fun page(json: JSONObject, pageNo: Int): BlogListWrapper {
        val r = FeedResponse().apply { parseJson(json) }
        return BlogListWrapper(r.blogs, r.reviews, r.dislikes, r.comments).apply {
            version = pageNo
            truncated = r.eof
            extraItems.addAll(r.users)
        }
    }

    @Test
    fun timelineListsNewestFirstWithLikesAndComments() {
        val first = post(alice, "hello from alice")
        val second = post(bob, "hello from bob")
        call("/ajax/radio/set_blog.php", bob, "act" to "4", "rec_id" to first, "review" to "1", "public_flag" to "0")
        call("/ajax/radio/set_blog.php", bob, "act" to "6", "rec_id" to first, "reply_user_id" to "0", "public_flag" to "0", "comment" to "nice")

        val list = BlogListWrapper()
        list.mergeFrom(page(call("/ajax/radio/get_blog.php", alice, "act" to "1", "public_flag" to "0", "pg" to "1"), 1))

        assertEquals(listOf(second, first), list.blogs.map { it.ownerId })
        val blog = list.getBlogById(first)!!
        assertEquals("hello from alice", blog.metaData.title)
        assertEquals(MessageType.TEXT, blog.metaData.contentType)
        assertEquals(listOf(bob.id.toString()), blog.mentions.map { it.palId })
        assertEquals(listOf("nice"), blog.comments.map { it.content })
        assertTrue(list.truncated)
    }
}
