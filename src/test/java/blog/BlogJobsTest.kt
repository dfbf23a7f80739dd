package blog

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.blog.comments.BlogAllCommentsViewModel
import app.blog.comments.BlogReviewersViewModel
import app.blog.ui.BlogAction
import app.blog.ui.BlogDetailViewModel
import app.blog.ui.BlogEditViewModel
import app.blog5.BlogListWrapper
import app.blogedit.ComposeViewModel
import app.feed.response.FeedResponse
import com.valsania.englishradio.EnglishRadioApp
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SharedPrefsSettings
import stubserver.Accounts
import stubserver.StubServer
import testsupport.waitUntil

/**
 * The blog jobs as the app runs them, through the view models of their routes over BlogRepository
 * and BlogApi to the replacement server: a user's blogs and moments (userBlogList, userMomentList,
 * userBlog), commenting on and liking a pal's blog (userBlogComments, userBlogReviewers), and
 * writing, editing and deleting an own blog with a picture (blogEdit).
 */
@RunWith(RobolectricTestRunner::class)
class BlogJobsTest {
    private lateinit var server: StubServer
    private lateinit var me: Accounts.User
    private lateinit var pal: Accounts.User
    private lateinit var app: EnglishRadioApp

    @Before
    fun signIn() {
        server = StubServer.start().pointAppHere()
        me = server.accounts.register("me@blog.example", Accounts.md5("secret1"))
        pal = server.accounts.register("pal@blog.example", Accounts.md5("secret2")).also { server.accounts.openSession(it) }
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        var signedIn: Boolean? = null
        app.container.sessionMgr.loginWithPassword("me@blog.example", "secret1").subscribe({ signedIn = it }, { signedIn = false })
        waitUntil { signedIn != null }
        assertEquals(true, signedIn)
    }

    @After
    fun stop() = server.stop()

    /** A blog (publicFlag "0") or a moment ("1") written by [user]; its id. */
    private fun post(user: Accounts.User, text: String, publicFlag: String = "0"): String {
        val query = listOf("act" to "1", "public_flag" to publicFlag, "content" to text, "location" to "", "user_id" to user.id.toString())
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val posted = URI.create(server.baseUrl() + "/ajax/radio/set_blog.php?" + query).toURL().openConnection() as HttpURLConnection
        return JSONObject(posted.inputStream.bufferedReader().use { it.readText() }).getString("message")
    }

    @Test
    fun listAUsersBlogsAndMomentsAndOpenOne() {
        val older = post(pal, "pal's first blog")
        val newer = post(pal, "pal's second blog")
        val moment = post(me, "my moment", publicFlag = "1")
        val c = app.container
        val blogs = BlogDetailViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource,
            SavedStateHandle(mapOf("userId" to pal.id.toString()))).controller
        waitUntil { blogs.blogs.value.size == 2 }
        assertEquals(listOf(newer, older), blogs.blogs.value.map { it.ownerId })
        assertEquals("pal's second blog", blogs.blogs.value.first().metaData.title)

        val moments = BlogEditViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource,
            SavedStateHandle(mapOf("userId" to me.id.toString()))).controller
        waitUntil { moments.blogs.value.isNotEmpty() }
        assertEquals(listOf(moment), moments.blogs.value.map { it.ownerId })

        // userBlog/{userId}/{blogId}: the list opened at one blog.
        val opened = BlogDetailViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource,
            SavedStateHandle(mapOf("userId" to pal.id.toString(), "blogId" to older))).controller
        waitUntil { opened.blogs.value.isNotEmpty() }
        assertEquals(older, opened.blogs.value.first().ownerId)
        assertEquals(false, opened.notFoundState.value)
    }

    @Test
    fun commentOnAPalsBlogThenLikeItAndSeeTheReviewers() {
        val blogId = post(pal, "my first blog")
        val c = app.container
        val args = SavedStateHandle(mapOf("blogId" to blogId, "ispublic" to "1"))
        val vm = BlogAllCommentsViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource, args)
        waitUntil { vm.loaded }

        vm.setCommentText("nice blog")
        vm.setPendingActionState(BlogAction.AddComment(blogId))
        vm.sendTextComment()
        waitUntil { vm.getCommentTextFlow().value.isEmpty() }
        vm.loadBlog()
        waitUntil { vm.getBlogState(null).comments.any { it.content == "nice blog" } }

        vm.toggleBlogLike()
        val reviewers = BlogReviewersViewModel(c.userDatasource, c.blogDataSource, app.locationMgr, SharedPrefsSettings(app),
            SavedStateHandle(mapOf("blogId" to blogId, "ispublic" to "1", "review" to "1")))
        waitUntil {
            reviewers.fetchPage(1)
            shadowOf(Looper.getMainLooper()).idle()
            reviewers.getReviewers(Date()).any { it.userId == me.id.toString() }
        }
    }

    @Test
    fun writeABlogWithAPictureEditItAndDeleteIt() {
        val c = app.container
        val picture = java.io.File(app.cacheDir, "picked.jpg")
        java.io.FileOutputStream(picture).use {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        val create = ComposeViewModel(app, c.blogDataSource, app.locationMgr, c.sessionMgr,
            SavedStateHandle(mapOf("ispublic" to "1", "blogId" to "0", "mode" to "text")))
        create.setText("my first blog")
        create.addImages(listOf(android.net.Uri.fromFile(picture)))
        create.submit()
        waitUntil { create.isFinished() }
        val written = myBlogs().single()
        assertEquals("my first blog", written.metaData.title)
        assertEquals(1, written.images.size)

        val edit = ComposeViewModel(app, c.blogDataSource, app.locationMgr, c.sessionMgr,
            SavedStateHandle(mapOf("ispublic" to "1", "blogId" to written.ownerId, "mode" to "text")))
        edit.setText("my edited blog")
        edit.submit()
        waitUntil { edit.isFinished() }
        assertEquals("my edited blog", myBlogs().single().metaData.title)

        // The editor's delete (the confirm dialog's action) removes the whole blog.
        val delete = ComposeViewModel(app, c.blogDataSource, app.locationMgr, c.sessionMgr,
            SavedStateHandle(mapOf("ispublic" to "1", "blogId" to written.ownerId, "mode" to "text")))
        delete.saveEdit()
        waitUntil { delete.isFinished() }
        assertTrue(myBlogs().isEmpty())
    }

    /** My blogs as the server lists them (get_blog.php, read as BlogApi reads a page). */
    private fun myBlogs() = FeedResponse().apply {
        val query = listOf("pal_id" to me.id.toString(), "public_flag" to "0", "pg" to "1", "user_id" to me.id.toString())
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val conn = URI.create(server.baseUrl() + "/ajax/radio/get_blog.php?" + query).toURL().openConnection() as HttpURLConnection
        parseJson(JSONObject(conn.inputStream.bufferedReader().use { it.readText() }))
    }.let { BlogListWrapper(it.blogs, it.reviews, it.dislikes, it.comments).blogs }

}
