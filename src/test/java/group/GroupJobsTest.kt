package group

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.model.MessageStatus
import app.group.GroupDetailViewModel
import app.group.create.CreateGroupViewModel
import app.groupRequest.GroupRequestViewModel
import app.groupchat.GroupChatViewModel
import app.network.BaseRemoteRepository
import app.session.UserSession
import com.valsania.englishradio.EnglishRadioApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Accounts
import stubserver.ChatEndpoints
import stubserver.StubServer
import unnamed.GroupSetRequest
import testsupport.Program
import testsupport.waitUntil

/**
 * The group jobs as the program runs them against the replacement server: create a group, send a
 * group message and see it sent, open the group's detail with its members, accept a join request
 * as the owner, and find a group by name; from the program's start, find, create and open a group,
 * and chat in a group and accept a join request from the Me tab's group list.
 */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {
    private lateinit var server: StubServer
    private lateinit var owner: Accounts.User
    private lateinit var app: EnglishRadioApp

    @get:Rule
    val rule = createEmptyComposeRule()

    private val program = Program(rule)

    @Before
    fun start() {
        server = StubServer.start().pointAppHere()
        owner = server.accounts.register("owner@group.example", Accounts.md5("pw1"))
        owner.nickname = "Owner"
        server.accounts.openSession(owner)
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        (app.userProfile as UserSession).updateSession(owner.id.toString(), owner.sessionId)
    }

    @After
    fun stop() {
        ChatEndpoints.of(server).stop()
        server.stop()
    }

    private fun createGroup(name: String): String {
        val vm = CreateGroupViewModel(app.container.groupDataSource, app)
        vm.setName(name)
        vm.setDescription("Practice every day")
        vm.setImage(File(app.cacheDir, "group.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        vm.submit()
        waitUntil("the created group") { vm.createdGroup.value != null }
        return vm.createdGroup.value!!.groupId
    }

    /** Another user asks to join the group, from another client. */
    private fun askToJoin(groupId: String): Accounts.User {
        val member = server.accounts.register("member@group.example", Accounts.md5("pw2"))
        member.nickname = "Member"
        server.accounts.openSession(member)
        post("/ajax/radio/set_group.php", member, "act" to "13", "group_id" to groupId, "pwd" to "")
        return member
    }

    @Test
    fun createGroupAndSendMessage() {
        val groupId = createGroup("Night Owls")
        val c = app.container
        val chat = GroupChatViewModel(c.sessionMgr, c.userDatasource, c.groupRepository, c.groupDataSource, c.messageDataSource, c.badgeDataSource)
        chat.openGroup(groupId)
        chat.saveDraft("Hello owls")
        chat.sendGroupMessage()
        waitUntil("the sent message") {
            chat.displayItems.value.any { it.content == "Hello owls" && it.sendStatus == MessageStatus.SUCCESS }
        }
    }

    @Test
    fun detailAndMembersThenAcceptJoinRequest() {
        val groupId = createGroup("Readers")
        val member = askToJoin(groupId)

        val c = app.container
        val requests = GroupRequestViewModel(c.badgeDataSource, c.groupApi, c.userDatasource)
        requests.refresh()
        waitUntil("the join request") { requests.requests.value.isNotEmpty() }
        assertEquals(member.id.toString(), requests.requests.value.single().senderId)
        requests.acceptRequest(requests.requests.value.single().requestId)
        waitUntil("the accepted request") { requests.requests.value.isEmpty() && !requests.isVisible() }

        val detail = GroupDetailViewModel(c.sessionMgr, c.groupRepository, c.groupDataSource)
        detail.bindGroup(groupId, true)
        waitUntil("the group's members") { detail.members.value.size == 2 }
        assertEquals("Readers", detail.editName.value)
        assertEquals(setOf(owner.id.toString(), member.id.toString()), detail.members.value.map { it.userId }.toSet())
        assertTrue(detail.isOwner.value)
        // The members mode of GroupSetRequest takes the chosen members out.
        val removed = (c.groupApi as BaseRemoteRepository).postAsync(GroupSetRequest(1, groupId, listOf(member.id.toString()))).blockingGet()
        assertEquals(member.id.toString(), JSONObject(removed).getString("a"))
        // The notices switch turns the owner's push off and leaves the group open for joining.
        detail.setPushEnabled(false)
        val info = { post("/ajax/radio/get_group.php", owner, "act" to "5", "group_id" to groupId).getJSONObject("a") }
        waitUntil("the push setting") { info().getString("a2") == "0" }
        assertEquals("1", info().getString("j"))
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun findCreateAndOpenAGroupFromTheMeTab() {
        program.start()
        program.logIn("owner@group.example", "pw1")
        // The search icon at the start of the Me tab's top bar, beside its tabs.
        program.tapBeside("Friends", before = true)
        program.waitFor("Find a group")
        rule.onNodeWithContentDescription("Create a new chat group").performClick()
        program.waitFor("Save")
        rule.waitForIdle()
        program.type(0, "Night Owls")
        program.type(1, "Practice every day")
        // The picture box beside its "Image" label opens the system picker; a picture comes back.
        program.tapBeside("Image", before = false)
        val picker = shadowOf(program.activity.get())
        waitUntil("the image picker") { picker.peekNextStartedActivityForResult() != null }
        val picked = File(app.cacheDir, "owls.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        picker.receiveResult(picker.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        program.waitFor("100") // the member limit on the create form
        program.tap("Save")
        program.waitFor("Find a group")
        // The created group stands on the Me tab's first page.
        rule.runOnUiThread { program.activity.get().onBackPressedDispatcher.onBackPressed() }
        program.waitFor("Group requests")
        program.waitFor("Night Owls")
        program.tapBeside("Friends", before = true)
        program.waitFor("Find a group")
        rule.waitForIdle()
        program.type(0, "owl")
        program.waitFor("1/100") // the group keeps the limit
        program.tap("Night Owls")
        program.waitFor("Practice every day")
        rule.onNodeWithContentDescription("Members").performClick()
        // The members list, in place of the detail.
        waitUntil("the members list") { !program.shows("Practice every day") && program.shows("Owner") }
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun chatInAGroupAndAcceptAJoinRequestFromTheMeTab() {
        val groupId = createGroup("Readers")
        askToJoin(groupId)
        program.start()
        program.logIn("owner@group.example", "pw1")
        // The Me tab's first page lists the user's groups; a group opens its chat.
        program.tap("Readers")
        waitUntil("the group chat") { rule.onAllNodesWithContentDescription("Emoji").fetchSemanticsNodes().isNotEmpty() }
        program.waitFor("Readers (1)") // the group's name and member count
        program.type(0, "Hello readers")
        rule.onNodeWithContentDescription("Send").performClick()
        program.waitFor("Hello readers")
        // Sent now, it sits under today's date.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        assertEquals(listOf(true, false), listOf(Date(), Date(System.currentTimeMillis() - 86_400_000)).map { program.shows(day.format(it)) })
        rule.runOnUiThread { program.activity.get().onBackPressedDispatcher.onBackPressed() }
        program.tap("Group requests")
        program.waitFor("Member") // the asker's nickname, not the user id
        program.tap("Accept")
        waitUntil("the accepted request") { !program.shows("Accept") }
    }

    private fun post(path: String, user: Accounts.User, vararg params: Pair<String, String>): JSONObject {
        val form = (params.toList() + ("user_id" to user.id.toString()))
            .joinToString("&") { (k, v) -> k + "=" + java.net.URLEncoder.encode(v, "UTF-8") }
        val conn = java.net.URI.create(server.baseUrl() + path).toURL().openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(form.toByteArray()) }
        return JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
    }
}
