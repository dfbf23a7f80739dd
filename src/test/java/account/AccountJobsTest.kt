package account

import androidx.lifecycle.SavedStateHandle
import app.feed.UserListResult
import find.UserProfileViewModel
import friendrequest.SendFriendRequestViewModel
import privacysettings.PalListViewModel2
import privacysettings.SessionViewModel
import responses.UserListResponse
import androidx.test.core.app.ApplicationProvider
import app.contacts2.ContactListViewModel
import app.friends.requests.FriendRequestsViewModel
import app.profile2.ProfileEditViewModel
import com.valsania.englishradio.EnglishRadioApp
import find.SearchViewModel
import find.UserListViewModel
import find.UserLikesMeViewModel
import stubserver.AccountEndpoints
import app.profile.UserType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsSettings
import stubserver.Accounts
import stubserver.StubServer
import testsupport.waitUntil

/**
 * The Me, Find and account jobs as their view models drive them over the app's own data layer (the
 * container that EnglishRadioApp builds), against the replacement server: a friend request is
 * accepted and the friend shows in the Me tab's friend list; the Find tab lists people and
 * searches them by name and shows who likes me; a user's detail blocks them and the blacklist unblocks them; a friend
 * request is sent from a user's detail; the edited profile is saved; the password is changed and
 * the account deleted.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start().pointAppHere()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var app: EnglishRadioApp
    private lateinit var me: Accounts.User
    private lateinit var paolo: Accounts.User

    @Before
    fun startApp() {
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        val tag = System.nanoTime().toString()
        me = server.user("mia$tag@example.org", "Mia$tag", sex = 2)
        paolo = server.user("paolo$tag@example.org", "Paolo$tag", sex = 1)
        app.container.sessionMgr.loginWithPassword(me.email, "password1").subscribe({}, {})
        waitUntil("the login") { app.container.sessionMgr.isLoggedIn() }
    }

    @Test
    fun acceptedFriendRequestShowsInTheFriendList() {
        server.call("/ajax/radio/act_friendreq.php", paolo, "act" to "1", "pal_id" to me.id.toString(), "request_msg" to "Hi")
        val c = app.container
        val requests = FriendRequestsViewModel(app, c.sessionMgr, c.userDatasource, c.snsDataSource, c.badgeDataSource)
        requests.ensureLoaded()
        waitUntil("the request") { requests.requests.value.isNotEmpty() }
        assertEquals(paolo.id.toString(), requests.requests.value.single().request.palId)

        requests.acceptRequest(paolo.id.toString())
        waitUntil("the accept") { requests.requests.value.isEmpty() }
        val friends = ContactListViewModel(app, c.sessionMgr, c.userDatasource, c.snsDataSource, c.contactRepository)
        friends.reloadContactList()
        waitUntil("the friend list") { friends.contactsState.value.any { it.palId == paolo.id.toString() } }
    }

    @Test
    fun findListsPeopleAndSearchesByName() {
        val c = app.container
        val online = UserListViewModel(UserType.ONLINE, c.userDatasource, app.locationMgr, SharedPrefsSettings(app))
        online.loadNextPage()
        waitUntil("the online list") { online.getUserList(java.util.Date()).any { it.userId == paolo.id.toString() } }

        val search = SearchViewModel(app, c.userDatasource)
        search.search(paolo.nickname, 1)
        waitUntil("the search") { search.getResults().isNotEmpty() }
        assertEquals(listOf(paolo.id.toString()), search.getResults().map { it.userId })

        AccountEndpoints.of(server).like(paolo.id, me.id)
        val likes = UserLikesMeViewModel(c.userDatasource, app.locationMgr, SharedPrefsSettings(app))
        waitUntil("who likes me") { likes.getLikesState().value.isNotEmpty() }
        assertEquals(listOf(paolo.id.toString()), likes.getLikesState().value.map { it.userId })
    }

    @Test
    fun userDetailBlocksAndTheBlacklistUnblocks() {
        val c = app.container
        val paoloId = paolo.id.toString()
        val detail = UserProfileViewModel(
            app, c.sessionMgr, c.userDatasource, c.blogDataSource, c.contactDataSource,
            c.imageBrowserDataSource, SavedStateHandle(mapOf("userId" to paoloId))
        )
        detail.deleteUser()
        waitUntil("the block") { detail.done.value }

        val blacklist = PalListViewModel2(c.userDatasource)
        blacklist.loadNextPage()
        waitUntil("the blacklist") { blacklist.palList.value.any { it.userId == paoloId } }
        blacklist.removePal(paoloId)
        val blocked = { UserListResult().apply { parseJson(server.call("/ajax/radio/blacklist.php", me, "act" to "1", "pg" to "1")) }.userList }
        waitUntil("the unblock") { blocked().isEmpty() }
    }

    @Test
    fun userDetailSendsAFriendRequest() {
        val c = app.container
        val send = SendFriendRequestViewModel(app, c.sessionMgr, c.snsDataSource, SavedStateHandle(mapOf("userId" to paolo.id.toString())))
        send.updateFriendIdInput("Hello Paolo")
        var sent = false
        send.submitFriendRequest { sent = true }
        waitUntil("the request") { sent }
        val waiting = UserListResponse().apply { parseJson(server.call("/ajax/radio/act_friendreq.php", paolo, "act" to "3")) }
        assertEquals(listOf(me.id.toString()), waiting.requests.map { it.palId })
        assertEquals("Hello Paolo", waiting.requests.single().reason)
    }

    @Test
    fun editedProfileIsSaved() {
        val c = app.container
        val edit = ProfileEditViewModel(app, c.sessionMgr, c.profileDataSource, c.userDatasource)
        edit.updateBio("Learning every day")
        var saved = false
        edit.saveProfile { saved = true }
        waitUntil("the save") { saved }
        assertEquals("Learning every day", server.accounts.byEmail(me.email).userSign)
        assertEquals(me.nickname, server.accounts.byEmail(me.email).nickname)
    }

    @Test
    fun passwordChangeThenAccountDeletion() {
        val c = app.container
        val password = SessionViewModel(c.sessionMgr, SharedPrefsSettings(app))
        password.changePassword("password1", "password2")
        waitUntil("the password change") { password.getAccountDone().value }
        assertEquals(Accounts.md5("password2"), server.accounts.byEmail(me.email).passwordMd5)

        val delete = SessionViewModel(c.sessionMgr, SharedPrefsSettings(app))
        delete.deleteAccount("password2", "all")
        waitUntil("the deletion") { delete.getAccountDone().value }
        assertTrue(!c.sessionMgr.isLoggedIn())
        assertEquals(null, server.accounts.byEmail(me.email))
    }
}
