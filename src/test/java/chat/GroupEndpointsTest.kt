/*
 * Calls the stub server's group endpoints over OkHttp without starting the app, and parses each
 * reply with the app's own payload and response classes. createGroup posts an image to
 * uploadv2.php as the owner and returns the new group's id. The test checks that a non-member's
 * message is refused and that a member's message is accepted. It then joins the second user, has
 * the owner accept the request, and reads that user's inbox. The steps depend on their order: the
 * message is sent before the join, and the request has to be listed before it can be accepted.
 */
package chat

import app.chat.api.CompositePayload
import app.chat.api.ObjectPayload
import app.chat.api.TextPayload
import com.valsania.englishradio.model.api.response.group.CheckGroupMessageResponse
import com.valsania.englishradio.model.api.response.group.GetGroupRequestResponse
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.ChatEndpoints
import stubserver.StubServer

/**
 * The group endpoints of the replacement server answer in the JSON that the app's group payloads
 * parse: a non-member's group message is refused, a member's reaches the other member.
 */
@RunWith(RobolectricTestRunner::class)
class GroupEndpointsTest {
    private lateinit var server: StubServer
    private lateinit var owner: Accounts.User
    private lateinit var member: Accounts.User
    /**
     * One client is shared by all calls; each call runs synchronously through execute().
     */
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        // pointAppHere is not called because the app itself is not used here, only the server's
        // HTTP endpoints.
        server = StubServer.start()
        owner = server.accounts.register("owner@group.example", Accounts.md5("pw1"))
        member = server.accounts.register("member@group.example", Accounts.md5("pw2"))
        owner.nickname = "Owner"
        member.nickname = "Member"
        server.accounts.openSession(owner)
        server.accounts.openSession(member)
    }

    @After
    fun tearDown() {
        ChatEndpoints.of(server).stop()
        server.stop()
    }

    private fun post(path: String, user: Accounts.User, vararg params: Pair<String, String>): JSONObject {
        // user_id goes first, and the caller's pairs follow in order as form fields of a POST
        // body.
        val form = FormBody.Builder().add("user_id", user.id.toString())
        params.forEach { form.add(it.first, it.second) }
        // The whole response body is read as a string and must parse as a single JSON object.
        val body = http.newCall(Request.Builder().url(server.baseUrl() + path).post(form.build()).build()).execute().body!!.string()
        return JSONObject(body)
    }

    private fun createGroup(name: String): String {
        // Group details travel in the query string, and act 20 selects the group upload.
        val url = (server.baseUrl() + "/ajax/radio/uploadv2.php").toHttpUrl().newBuilder()
            .addQueryParameter("user_id", owner.id.toString()).addQueryParameter("act", "20")
            .addQueryParameter("grp_nm", name).addQueryParameter("grp_desc", "Practice every day")
            .addQueryParameter("join_flg", "1").build()
        // Three placeholder bytes labelled image/jpeg stand in for the group picture in the
        // request body.
        val image = byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())
        val created = ObjectPayload()
        created.parseJson(JSONObject(http.newCall(Request.Builder().url(url).post(image).build()).execute().body!!.string()))
        assertTrue(created.isSuccess)
        // normalizeTexts is called before groupName is read, and the name is expected back exactly
        // as it was sent.
        created.payload!!.normalizeTexts()
        assertEquals(name, created.payload!!.groupName)
        return created.payload!!.groupId
    }

    @Test
    fun groupMessageReachesTheOtherMember() {
        val groupId = createGroup("Readers")
        val noMember = TextPayload()
        // The member has not joined yet, so the server refuses this message.
        noMember.parseJson(post("/ajax/radio/send_grp_msg.php", member, "act" to "1", "group_id" to groupId, "content" to "hi", "uniq_id" to "u1"))
        assertFalse(noMember.isSuccess)

        val sent = TextPayload()
        sent.parseJson(post("/ajax/radio/send_grp_msg.php", owner, "act" to "1", "group_id" to groupId, "content" to "Welcome!", "uniq_id" to "u2"))
        assertTrue(sent.isSuccess)

        val join = CompositePayload()
        // act 13 asks to join with an empty pwd; the reply is parsed but not checked.
        join.parseJson(post("/ajax/radio/set_group.php", member, "act" to "13", "group_id" to groupId, "pwd" to ""))
        val requests = GetGroupRequestResponse()
        requests.parseJson(post("/ajax/radio/get_group.php", owner, "act" to "2", "pg" to "1"))
        // single() requires exactly one pending request, the member's, and act 10 accepts it by
        // its requestId.
        post("/ajax/radio/set_group.php", owner, "act" to "10", "rec_id" to requests.requests!!.single().requestId)

        val inbox = CheckGroupMessageResponse()
        inbox.parseJson(post("/ajax/radio/get_group.php", member, "act" to "6", "key" to "0", "flag" to "1"))
        // The one message in the member's inbox, converted for the member's id.
        val message = inbox.messages!!.single().toMessage(member.id.toString(), true)!!
        assertEquals("Welcome!", message.content)
        // The recId from the send reply identifies the same message that arrives in the inbox.
        assertEquals(sent.recId, message.remoteRecId)
        assertEquals(groupId, message.groupId)
    }
}
