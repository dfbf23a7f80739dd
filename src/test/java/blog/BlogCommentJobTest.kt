package blog

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.blog.comments.BlogAllCommentsViewModel
import app.blog.comments.BlogReviewersViewModel
import app.blog.ui.BlogAction
import app.di.ServiceContainer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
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
import org.robolectric.annotation.Config
import prefs.SharedPrefsSettings
import stubserver.Accounts
import stubserver.StubServer

/**
 * The comment job as the app runs it (route userBlogComments): the signed-in user opens a pal's
 * blog in BlogAllCommentsViewModel (over BlogRepository and BlogApi to the replacement server),
 * writes a comment and sees it under the blog, likes the blog, and finds themself in the blog's
 * reviewers (BlogReviewersViewModel, route userBlogReviewers).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EnglishRadioApp::class)
class BlogCommentJobTest {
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
        // Firebase reads its options from google-services resources, which this build has none of.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("englishradio-test").setApiKey("test").build())
        }
        app.initCore(app)
        app.container = ServiceContainer()
        app.container.initialize(app, app.grpcMgr, app.userProfile, location.LocationData(), app.locationMgr)
        // Remote config has no Firebase component under Robolectric, so initialize stops before it
        // sets the logger; the logger the view models write to is built the way initialize builds it.
        runCatching { analytics.AnalyticsManager.getInstance().initialize(app, app.container.sessionMgr) }
        val logger = analytics.AnalyticsLogger(analytics.FirebaseEventSink(app), app.container.sessionMgr,
            analytics.IdentityProvider(app.getSharedPreferences("analytics", 0)), analytics.DedupeStore())
        analytics.AnalyticsManager::class.java.getDeclaredField("logger").apply { isAccessible = true }
            .set(analytics.AnalyticsManager.getInstance(), logger)
        var signedIn: Boolean? = null
        app.container.sessionMgr.loginWithPassword("me@blog.example", "secret1").subscribe({ signedIn = it }, { signedIn = false })
        await { signedIn != null }
        assertEquals(true, signedIn)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun commentOnAPalsBlogThenLikeItAndSeeTheReviewers() {
        val query = listOf("act" to "1", "public_flag" to "0", "content" to "my first blog", "location" to "", "user_id" to pal.id.toString())
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val posted = URI.create(server.baseUrl() + "/ajax/radio/set_blog.php?" + query).toURL().openConnection() as HttpURLConnection
        val blogId = JSONObject(posted.inputStream.bufferedReader().use { it.readText() }).getString("message")
        val c = app.container
        val args = SavedStateHandle(mapOf("blogId" to blogId, "ispublic" to "1"))
        val vm = BlogAllCommentsViewModel(c.sessionMgr, c.userDatasource, c.blogDataSource, c.imageBrowserDataSource, args)
        await { vm.loaded }

        vm.setCommentText("nice blog")
        vm.setPendingActionState(BlogAction.AddComment(blogId))
        vm.sendTextComment()
        await { vm.getCommentTextFlow().value.isEmpty() }
        vm.loadBlog()
        await { vm.getBlogState(null).comments.any { it.content == "nice blog" } }

        vm.toggleBlogLike()
        val reviewers = BlogReviewersViewModel(c.userDatasource, c.blogDataSource, app.locationMgr, SharedPrefsSettings(app),
            SavedStateHandle(mapOf("blogId" to blogId, "ispublic" to "1", "review" to "1")))
        await {
            reviewers.fetchPage(1)
            shadowOf(Looper.getMainLooper()).idle()
            reviewers.getReviewers(Date()).any { it.userId == me.id.toString() }
        }
    }

    /** Runs the main looper (with real time for the network threads) until [done] holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
