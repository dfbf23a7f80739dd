package blog

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.R
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import radio.releaseMediaSessions
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.StubServer

/**
 * The PUBLIC tab as a user reaches it: the program started as the launcher does over the
 * replacement server, the Public tab tapped; its timeline lists the posted blogs, and so does
 * its hot-blogs tab.
 */
@RunWith(RobolectricTestRunner::class)
class BlogFeedTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** set_blog.php as [user]; the server's message (a new blog's id). */
    private fun setBlog(server: StubServer, user: Accounts.User, vararg params: Pair<String, String>): String {
        val query = (params.toList() + ("public_flag" to "0") + ("user_id" to user.id.toString()))
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val posted = URI.create(server.baseUrl() + "/ajax/radio/set_blog.php?" + query).toURL().openConnection() as HttpURLConnection
        return JSONObject(posted.inputStream.bufferedReader().use { it.readText() }).optString("message")
    }

    @Test
    fun publicTabShowsTimelineAndHotBlogs() {
        val server = StubServer.start().pointAppHere()
        releaseMediaSessions() // those of the apps that earlier tests in this JVM started
        try {
            val alice = server.accounts.register("alice@example.com", Accounts.md5("x")).also { server.accounts.openSession(it) }
            val bob = server.accounts.register("bob@example.com", Accounts.md5("x")).also { server.accounts.openSession(it) }
            val liked = setBlog(server, alice, "act" to "1", "content" to "hello from alice", "location" to "")
            setBlog(server, bob, "act" to "1", "content" to "hello from bob", "location" to "")
            setBlog(server, bob, "act" to "4", "rec_id" to liked, "review" to "1")
            val context = ApplicationProvider.getApplicationContext<Context>()
            ActivityScenario.launch<Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use {
                compose.mainClock.advanceTimeBy(2_500)
                compose.waitForIdle()
                compose.onNodeWithText(context.getString(R.string.tab_public)).performClick()
                shows(upper = "hello from bob", lower = "hello from alice") // newest first
                compose.onNodeWithText(context.getString(R.string.hot_blogs)).performClick()
                shows(upper = "hello from alice", lower = "hello from bob") // most liked first
            }
        } finally {
            server.stop()
        }
    }

    private fun top(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top

    /** Waits, the compose clock and real time running, until both texts are listed, [upper] above [lower]. */
    private fun shows(upper: String, lower: String) {
        val end = System.currentTimeMillis() + 15_000
        while ((top(upper) ?: Float.MAX_VALUE) >= (top(lower) ?: Float.MIN_VALUE)) {
            assertTrue("timed out waiting for $upper above $lower", System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }
}
