package account

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import responses.UserListResponse
import stubserver.AccountEndpoints
import stubserver.Accounts
import stubserver.StubServer

/**
 * A friend request as the app reads the waiting requests (UserListResponse: one FriendRequest and
 * its sender per entry): Paolo asks with a message, Mia sees it with the message and accepts it,
 * and they are friends; asking twice is refused.
 */
@RunWith(RobolectricTestRunner::class)
class FriendRequestsTest {
    private lateinit var server: StubServer
    private lateinit var mia: Accounts.User
    private lateinit var paolo: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        mia = server.user("mia@example.org", "Mia")
        paolo = server.user("paolo@example.org", "Paolo")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun requestIsListedAndAccepted() {
        assertEquals(0, server.call("/ajax/radio/act_friendreq.php", paolo, "act" to "1", "pal_id" to mia.id.toString(), "request_msg" to "Hi Mia").getInt("ret"))
        // The same request again is refused while the first one waits.
        assertTrue(server.call("/ajax/radio/act_friendreq.php", paolo, "act" to "1", "pal_id" to mia.id.toString(), "request_msg" to "Hi").getInt("ret") != 0)

        val waiting = UserListResponse().apply { parseJson(server.call("/ajax/radio/act_friendreq.php", mia, "act" to "3")) }
        assertTrue(waiting.isSuccess)
        assertEquals(listOf(paolo.id.toString()), waiting.requests.map { it.palId })
        assertEquals("Hi Mia", waiting.requests.single().reason)
        assertTrue(waiting.requests.single().isNew)
        assertEquals("Paolo", waiting.users.single().nickName)

        assertEquals(0, server.call("/ajax/radio/act_friendreq.php", mia, "act" to "2", "pal_id" to paolo.id.toString()).getInt("ret"))
        val endpoints = AccountEndpoints.of(server)
        assertTrue(paolo.id in endpoints.profile(mia.id).friends && mia.id in endpoints.profile(paolo.id).friends)
        assertTrue(UserListResponse().apply { parseJson(server.call("/ajax/radio/act_friendreq.php", mia, "act" to "3")) }.requests.isEmpty())
    }
}
