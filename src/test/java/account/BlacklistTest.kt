package account

import app.feed.UserListResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.StubServer

/**
 * Blocking and unblocking (blacklist.php acts 2 and 3) as the app reads the lists (UserListResult):
 * a blocked user is in the blacklist and gone from the Find lists until unblocked.
 */
@RunWith(RobolectricTestRunner::class)
class BlacklistTest {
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

    private fun list(path: String, vararg params: Pair<String, String>) =
        UserListResult().apply { parseJson(server.call(path, mia, *params)) }.userList.map { it.userId }

    @Test
    fun blockAndUnblock() {
        val paoloId = paolo.id.toString()
        assertEquals(0, server.call("/ajax/radio/blacklist.php", mia, "act" to "2", "pal_id" to paoloId).getInt("ret"))
        assertEquals(listOf(paoloId), list("/ajax/radio/blacklist.php", "act" to "1", "pg" to "1"))
        assertEquals(emptyList<String>(), list("/ajax/radio/get_userlist.php", "act" to "3", "pg" to "1"))

        assertEquals(0, server.call("/ajax/radio/blacklist.php", mia, "act" to "3", "pal_id" to paoloId).getInt("ret"))
        assertEquals(emptyList<String>(), list("/ajax/radio/blacklist.php", "act" to "1", "pg" to "1"))
        assertEquals(listOf(paoloId), list("/ajax/radio/get_userlist.php", "act" to "3", "pg" to "1"))
    }
}
