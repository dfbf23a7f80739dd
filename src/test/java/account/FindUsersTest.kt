package account

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.feed.UserListResult
import find.UserListScrollable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountEndpoints
import stubserver.Accounts
import stubserver.StubServer

/**
 * The Find tab's lists as the app reads them (UserListResult, one UserMetaData per user): the
 * online users, a search by name and the users who like me; the list shows them and a tap gives
 * the user id the detail screen opens with.
 */
@RunWith(RobolectricTestRunner::class)
class FindUsersTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubServer
    private lateinit var me: Accounts.User
    private lateinit var paolo: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        me = server.user("mia@example.org", "Mia", sex = 2)
        paolo = server.user("paolo@example.org", "Paolo", sex = 1)
        server.user("nina@example.org", "Nina", sex = 2)
        AccountEndpoints.of(server).like(paolo.id, me.id)
    }

    @After
    fun stop() = server.stop()

    private fun names(json: org.json.JSONObject) = UserListResult().apply { parseJson(json) }.userList.map { it.nickName }

    @Test
    fun findListsSearchAndLikes() {
        assertEquals(setOf("Paolo", "Nina"), names(server.call("/ajax/radio/get_userlist.php", me, "act" to "1", "sex" to "0", "pg" to "1")).toSet())
        // The gender filter: women only.
        assertEquals(listOf("Nina"), names(server.call("/ajax/radio/get_userlist.php", me, "act" to "1", "sex" to "2", "pg" to "1")))
        assertEquals(listOf("Paolo"), names(server.call("/ajax/radio/search_user.php", me, "search" to "pao", "pg" to "1")))
        val likes = UserListResult().apply { parseJson(server.call("/ajax/radio/get_likeuser_list.php", me, "pg" to "1")) }.userList
        assertEquals(listOf("Paolo"), likes.map { it.nickName })

        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        var opened: String? = null
        val paging = object : FeedListener, Attachable {
            override var listener: LazyListState? = null
            override fun canLoadMore() = false
            override fun loadNextPage() {}
        }
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { UserListScrollable(likes, { id -> opened = id }, paging, paging, PaddingValues()) } }
            compose.onNodeWithText("Paolo").performClick()
            compose.waitForIdle()
        }
        assertEquals(paolo.id.toString(), opened)
    }
}
