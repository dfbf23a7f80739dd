package account

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.espresso.Espresso
import app.feed.UserListResult
import find.UserProfileViewModel
import privacysettings.PalListViewModel2
import privacysettings.SessionViewModel
import responses.UserListResponse
import androidx.test.core.app.ApplicationProvider
import app.contacts2.ContactListViewModel
import app.pals.Pal
import app.pals.PalGroup
import app.friends.requests.FriendRequestsViewModel
import com.valsania.englishradio.EnglishRadioApp
import find.SearchViewModel
import find.UserListViewModel
import find.UserLikesMeViewModel
import stubserver.AccountEndpoints
import app.profile.UserType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.SharedPrefsSettings
import stubserver.Accounts
import testsupport.Program
import testsupport.ServerTest
import testsupport.waitUntil

/**
 * The Me, Find and account jobs against the replacement server. Through their view models over the
 * app's own data layer (the container that EnglishRadioApp builds): a friend request is accepted and
 * the friend shows in the Me tab's friend list; the Find tab lists people, searches them by name and
 * shows who likes me; a user's detail blocks them and the blacklist unblocks them; the password is
 * changed. From the program's start, signed in: a friend request is sent from a user's page found by
 * the search; the edited profile is saved and shows on the own page; the account is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : ServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val program = Program(compose)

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
        // Two contact pages that both hold the friend merge into one entry.
        val pages = listOf(PalGroup(), PalGroup()).onEach { it.items.add(Pal(paolo.id.toString())) }
        assertEquals(1, pages[0].merge(pages[1]).items.size)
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
    @Config(qualifiers = Program.PHONE)
    fun userDetailSendsAFriendRequest() {
        program.start()
        program.tap("Find")
        // Without the location permission, the Nearby tab's button to the settings has its label.
        program.waitFor("Allow location access")
        compose.onNodeWithContentDescription("Search users").performClick()
        program.waitFor("Search users")
        program.type(0, paolo.nickname)
        program.tap(paolo.nickname)
        // The add button (an icon with an empty label) opens the page's action sheet.
        program.waitFor("Moment")
        compose.onNode(hasClickAction() and hasText("")).performClick()
        program.tap("Add friends")
        program.waitFor("Send a friend request")
        program.type(0, "Hello Paolo")
        program.tap("Send a friend request")
        // Sent, the request's screen closes; Back leads from the user's page to the search.
        program.waitFor("Moment")
        Espresso.pressBack()
        waitUntil("the search") { !program.shows("Moment") && program.shows(paolo.nickname) }
        val waiting = UserListResponse().apply { parseJson(server.call("/ajax/radio/act_friendreq.php", paolo, "act" to "3")) }
        assertEquals(listOf(me.id.toString()), waiting.requests.map { it.palId })
        assertEquals("Hello Paolo", waiting.requests.single().reason)
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun editedProfileIsSavedAndShownOnTheOwnPage() {
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap(me.nickname)
        program.tap("My profile")
        program.waitFor("Edit profile")
        program.type(1, "Learning every day")
        program.tap("Male")
        compose.onNodeWithContentDescription("Save").performClick()
        // The own page (the profile card's menu leads there) shows what the server keeps.
        program.tap(me.nickname)
        program.tap("Sync to new device")
        program.waitFor("Lives in")
        assertTrue(program.shows("Male"))
        assertEquals(listOf("Learning every day", 1), server.accounts.byEmail(me.email).let { listOf(it.userSign, it.sex) })
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun profileCardMenuTogglesIncognito() {
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap(me.nickname)
        // The menu's login entry turns incognito mode on at the server, then names the other entry.
        program.tap("Sign in")
        val incognito = { app.container.sessionMgr.store().getUserSettings()?.incognitoMode }
        waitUntil("incognito on") { incognito() == true }
        assertEquals(1, server.accounts.byEmail(me.email).incognitoMode)
        program.tap(me.nickname)
        program.tap("Switch account")
        waitUntil("incognito off") { incognito() == false }
        assertEquals(0, server.accounts.byEmail(me.email).incognitoMode)
    }

    @Test
    fun passwordIsChanged() {
        val password = SessionViewModel(app.container.sessionMgr, SharedPrefsSettings(app))
        password.changePassword("password1", "password2")
        waitUntil("the password change") { password.getAccountDone().value }
        assertEquals(Accounts.md5("password2"), server.accounts.byEmail(me.email).passwordMd5)
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun accountIsDeletedFromItsScreen() {
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap("Account settings")
        program.tap("Delete account")
        program.tap("Delete my account and all my data")
        // A wrong password: the server's message, as it reads.
        program.type(0, "password9")
        program.tap("Delete")
        program.waitFor("The password is wrong.")
        program.type(0, "password1")
        program.tap("Delete")
        waitUntil("the deletion") { server.accounts.byEmail(me.email) == null }
        // Logged out, the program goes back to the radio tab.
        program.waitFor("News")
        assertFalse(app.container.sessionMgr.isLoggedIn())
    }
}
