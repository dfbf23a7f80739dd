package account

import data.response.CommentPageResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountEndpoints
import stubserver.Accounts
import stubserver.StubServer

/**
 * Suggestions and system messages as the app reads them (CommentPageResponse, CommentItemAlt): a
 * sent suggestion comes back in the user's list with the team's answer, and the system messages
 * list newest first.
 */
@RunWith(RobolectricTestRunner::class)
class SuggestionsAndMessagesTest {
    private lateinit var server: StubServer
    private lateinit var mia: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        mia = server.user("mia@example.org", "Mia")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun suggestionIsSentAndMessagesAreListed() {
        val sent = server.call("/ajax/radio/new_suggest.php", mia, "suggest" to "More jazz stations, please", "device" to "test", "os" to "35")
        assertEquals("1", sent.getString("rec_id"))
        AccountEndpoints.of(server).reply(mia.id, "Thanks, added!")

        val mine = CommentPageResponse().apply { parseJson(server.call("/ajax/radio/get_suggestion.php", mia, "pg" to "1")) }
        assertEquals(listOf("Thanks, added!", "More jazz stations, please"), mine.commentList!!.map { it.text })
        assertEquals(listOf("1", "0"), mine.commentList!!.map { it.type })

        val endpoints = AccountEndpoints.of(server)
        endpoints.postSystemMessage("Welcome", "Hello from the team")
        endpoints.postSystemMessage("Maintenance", "Back at noon")
        val messages = CommentPageResponse().apply { parseJson(server.call("/ajax/radio/get_sysmsg.php", mia, "pg" to "1")) }
        assertEquals(listOf("Maintenance", "Welcome"), messages.commentList!!.map { it.getTitle() })
        assertEquals(1, messages.eof)
    }
}
