package group

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.group.create.CreateGroupViewModel
import app.session.UserSession
import brarora.GroupFindViewModel
import com.valsania.englishradio.EnglishRadioApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Accounts
import stubserver.StubServer

/**
 * Creating a group and finding it by part of its name, through the create and find view models
 * and the groups' REST client (group.GroupRepository) against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EnglishRadioApp::class)
class GroupCreateFindTest {
    private lateinit var server: StubServer
    private lateinit var app: EnglishRadioApp

    @Before
    fun start() {
        server = StubServer.start().pointAppHere()
        val owner = server.accounts.register("owner@group.example", Accounts.md5("pw1"))
        owner.nickname = "Owner"
        server.accounts.openSession(owner)
        app = ApplicationProvider.getApplicationContext()
        (app.userProfile as UserSession).updateSession(owner.id.toString(), owner.sessionId)
    }

    @After
    fun stop() = server.stop()

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun createGroupThenFindIt() {
        val api = GroupRepository()
        val create = CreateGroupViewModel(api, app)
        create.setName("Night Owls")
        create.setDescription("Practice every day")
        create.setImage(File(app.cacheDir, "group.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        create.submit()
        await("the created group") { create.createdGroup.value != null }
        assertEquals("Night Owls", create.createdGroup.value!!.groupName)

        val find = GroupFindViewModel(api)
        find.setQueryState("owl")
        find.reloadGroups()
        await("the found group") { find.getGroupsState().value.isNotEmpty() }
        assertEquals(listOf(create.createdGroup.value!!.groupId), find.getGroupsState().value.map { it.groupId })
    }
}
