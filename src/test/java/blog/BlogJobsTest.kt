/*
 * Drives the blog features against a stub server that is started fresh and signed into before each
 * test and stopped after it. Some tests build the list and editor view models straight from the
 * app's container with route arguments in a SavedStateHandle, and others start the whole program
 * and tap through its screens. Blogs, moments and likes are seeded by calling set_blog.php over
 * plain HTTP, bypassing the app. Results are checked either through the view models' state or by
 * reading get_blog.php back. Every test depends on signIn having set server, me, pal and app
 * first.
 */
package blog

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.blog.BlogApi
import app.blog.ui.BlogDetailViewModel
import app.blog.ui.BlogEditViewModel
import app.blog5.BlogListWrapper
import app.blogedit.ComposeViewModel
import app.feed.response.FeedResponse
import com.valsania.englishradio.EnglishRadioApp
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AccountEndpoints
import stubserver.Accounts
import stubserver.StubServer
import testsupport.Program
import testsupport.waitUntil
import unnamed.RadioActionRequest

/**
 * The blog jobs against the replacement server. Through the view models of their routes over
 * BlogRepository and BlogApi: a user's blogs and moments (userBlogList, userMomentList, userBlog),
 * and writing, editing and deleting an own blog with a picture (blogEdit). From the program's
 * start: commenting on and liking a pal's blog from the Public tab, with its reviewers, and a
 * friend's moment on the Me tab's Posts page.
 */
@RunWith(RobolectricTestRunner::class)
class BlogJobsTest {
    /**
     * The empty rule launches nothing itself; only the tests that call program.start have a screen
     * for it to find, and the view-model tests never touch it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Kotlin runs property initializers in order, so compose is already set when Program receives
     * it; moving this line above the rule would hand Program a null.
     */
    private val program = Program(compose)

    private lateinit var server: StubServer
    private lateinit var me: Accounts.User
    private lateinit var pal: Accounts.User
    private lateinit var app: EnglishRadioApp

    @Before
    fun signIn() {
        // Each test gets its own server, which stop() shuts down, so users and blogs never carry
        // over from one test into the next.
        server = StubServer.start().pointAppHere()
        me = server.accounts.register("me@blog.example", Accounts.md5("secret1"))
        // Only pal's session is opened directly; me is signed in below through the app's own
        // session manager, the same way the user would do it.
        pal = server.accounts.register("pal@blog.example", Accounts.md5("secret2")).also { server.accounts.openSession(it) }
        app = ApplicationProvider.getApplicationContext()
        // The container is only used after this call; sessionMgr is taken from it on the next
        // lines.
        app.performDeferredInit()
        // Null means the login has not answered yet; an error is mapped to false so that waitUntil
        // ends and the assertion fails instead of waiting forever.
        var signedIn: Boolean? = null
        app.container.sessionMgr.loginWithPassword("me@blog.example", "secret1").subscribe({ signedIn = it }, { signedIn = false })
        waitUntil { signedIn != null }
        assertEquals(true, signedIn)
    }

    @After
    fun stop() = server.stop()

    /** A blog (publicFlag "0") or a moment ("1") written by [user]; its id. */
    private fun post(user: Accounts.User, text: String, publicFlag: String = "0"): String =
        send(user, "act" to "1", "public_flag" to publicFlag, "content" to text, "location" to "").getString("message")

    /** What [user] sends to set_blog.php. */
    private fun send(user: Accounts.User, vararg params: Pair<String, String>): JSONObject {
        // user_id is appended after the caller's pairs, and every value is URL-encoded in UTF-8,
        // so "pal's first blog" goes out as pal%27s+first+blog.
        val query = (params.toList() + ("user_id" to user.id.toString()))
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        // Every set_blog.php call is a GET with its parameters in the query string.
        val posted = URI.create(server.baseUrl() + "/ajax/radio/set_blog.php?" + query).toURL().openConnection() as HttpURLConnection
        // The whole reply is read as a single JSON object; post takes its "message" field, which
        // is the new blog's id.
        return JSONObject(posted.inputStream.bufferedReader().use { it.readText() })
    }

    @Test
    fun listAUsersBlogsAndMomentsAndOpenOne() {
        // The two blogs are posted in this order, so older and newer match their posting order on
        // the server.
        val older = post(pal, "pal's first blog")
        val newer = post(pal, "pal's second blog")
        val moment = post(me, "my moment", publicFlag = "1")
        val c = app.container
        val blogs = BlogDetailViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource,
            SavedStateHandle(mapOf("userId" to pal.id.toString()))).controller
        // The controller loads in the background, so the test waits for both blogs before it
        // checks their order.
        waitUntil { blogs.blogs.value.size == 2 }
        // Newest first: the ids that set_blog.php returned, compared with each listed blog's
        // ownerId.
        assertEquals(listOf(newer, older), blogs.blogs.value.map { it.ownerId })
        assertEquals("pal's second blog", blogs.blogs.value.first().metaData.title)

        // Built with the same sources as above but with me's id, so it should list only the moment
        // that me posted with publicFlag "1".
        val moments = BlogEditViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource,
            SavedStateHandle(mapOf("userId" to me.id.toString()))).controller
        waitUntil { moments.blogs.value.isNotEmpty() }
        assertEquals(listOf(moment), moments.blogs.value.map { it.ownerId })

        // userBlog/{userId}/{blogId}: the list opened at one blog.
        val opened = BlogDetailViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource,
            SavedStateHandle(mapOf("userId" to pal.id.toString(), "blogId" to older))).controller
        // The route argument blogId names pal's older blog, and the first listed entry is expected
        // to be that one.
        waitUntil { opened.blogs.value.isNotEmpty() }
        assertEquals(older, opened.blogs.value.first().ownerId)
        assertEquals(false, opened.notFoundState.value)
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun commentOnAPalsBlogThenLikeItAndSeeTheReviewers() {
        // The nicknames are what the reviewers page shows, so the test can wait for "Cid" and
        // "Mia" by name.
        me.nickname = "Mia"
        pal.nickname = "Pal"
        val blogId = post(pal, "my first blog")
        // Cid gets a session of its own because the like below is sent as Cid.
        val cid = server.accounts.register("cid@blog.example", Accounts.md5("secret3")).also { it.nickname = "Cid"; server.accounts.openSession(it) }
        // act 4 with review 1 records a like from Cid before the program starts, so the blog opens
        // with a count of one.
        send(cid, "act" to "4", "rec_id" to blogId, "public_flag" to "0", "review" to "1")
        program.start()
        program.tap("Public")
        program.waitFor("my first blog")
        // The comment count's label; it reads "💬 0" because nothing has been commented yet.
        program.tap("💬 0")
        // Index 0 picks the first text field on the screen, the comment box.
        program.type(0, "nice blog")
        compose.onNodeWithTag("comment_send").performClick()
        program.waitFor("nice blog")
        program.type(0, "see you")
        compose.onNodeWithTag("comment_send").performClick()
        program.waitFor("see you")

        // Cid's like and mine: the count follows on the blog, its reviewers and the timeline; so do the two comments.
        compose.onNodeWithTag("blog_like").performClick()
        // After my like the count reads 2 (Cid's and mine), and tapping it opens the reviewers.
        program.tap("2")
        program.waitFor("Cid")
        program.waitFor("Mia")
        // One back leaves the reviewers and the next leaves the blog, so the timeline is showing
        // again.
        Espresso.pressBack()
        Espresso.pressBack()
        program.waitFor("my first blog")
        assertTrue(program.shows("2"))
        // Both comments sent above are counted on the timeline's entry.
        assertTrue(program.shows("💬 2"))
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun aFriendsMomentShowsOnThePostsPage() {
        pal.nickname = "Pal"
        // The friendship is added in both directions before the program starts.
        AccountEndpoints.of(server).profile(me.id).friends.add(pal.id)
        AccountEndpoints.of(server).profile(pal.id).friends.add(me.id)
        // publicFlag "1" makes this a moment rather than a blog.
        post(pal, "pal's moment", publicFlag = "1")
        program.start()
        program.tap("Me")
        program.tap("Posts")
        program.waitFor("pal's moment")
    }

    @Test
    fun writeABlogWithAPictureEditItAndDeleteIt() {
        val c = app.container
        // A real JPEG file in the app's cache, which addImages then receives as a file Uri.
        val picture = java.io.File(app.cacheDir, "picked.jpg")
        java.io.FileOutputStream(picture).use {
            // A blank 40 by 30 bitmap compressed at quality 90 is enough to give the editor one
            // picture.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // blogId "0" starts a new blog; the edit and delete view models below pass the written
        // blog's ownerId.
        val create = ComposeViewModel(app, c.blogDataSource, app.locationMgr, c.sessionMgr,
            SavedStateHandle(mapOf("ispublic" to "1", "blogId" to "0", "mode" to "text")))
        create.setText("my first blog")
        create.addImages(listOf(android.net.Uri.fromFile(picture)))
        create.submit()
        // submit works in the background; isFinished reports when the editor is done.
        waitUntil { create.isFinished() }
        // single() also checks that exactly one blog was written.
        val written = myBlogs().single()
        assertEquals("my first blog", written.metaData.title)
        assertEquals(1, written.images.size)

        val edit = ComposeViewModel(app, c.blogDataSource, app.locationMgr, c.sessionMgr,
            SavedStateHandle(mapOf("ispublic" to "1", "blogId" to written.ownerId, "mode" to "text")))
        // Only the text is changed here; the picture is not added again.
        edit.setText("my edited blog")
        edit.submit()
        waitUntil { edit.isFinished() }
        assertEquals("my edited blog", myBlogs().single().metaData.title)

        // The editor's delete (the confirm dialog's action) removes the whole blog.
        val delete = ComposeViewModel(app, c.blogDataSource, app.locationMgr, c.sessionMgr,
            SavedStateHandle(mapOf("ispublic" to "1", "blogId" to written.ownerId, "mode" to "text")))
        // Unlike the two view models above, this one calls saveEdit without submit.
        delete.saveEdit()
        waitUntil { delete.isFinished() }
        assertTrue(myBlogs().isEmpty())
    }

    @Test
    fun recordIdAndPublicFlagRequestReachesTheBlog() {
        val id = post(me, "to remove")
        // Sent through BlogApi itself rather than a view model; blockingGet waits until the
        // request settles.
        BlogApi().postAsync(RadioActionRequest(id, true)).blockingGet()
        assertTrue(myBlogs().isEmpty())
    }

    /** My blogs as the server lists them (get_blog.php, read as BlogApi reads a page). */
    private fun myBlogs() = FeedResponse().apply {
        // Both pal_id and user_id are me's id, so the server lists my own blogs, page 1.
        val query = listOf("pal_id" to me.id.toString(), "public_flag" to "0", "pg" to "1", "user_id" to me.id.toString())
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        // Read straight from the server, so the assertions do not depend on any state cached in
        // the app.
        val conn = URI.create(server.baseUrl() + "/ajax/radio/get_blog.php?" + query).toURL().openConnection() as HttpURLConnection
        parseJson(JSONObject(conn.inputStream.bufferedReader().use { it.readText() }))
    }.let { BlogListWrapper(it.blogs, it.reviews, it.dislikes, it.comments).blogs }

}
