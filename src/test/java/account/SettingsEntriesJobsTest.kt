/*
 * Robolectric tests that start the app on a phone configuration, sign a new user in against the
 * stub server and tap through the Me tab's profile pages by their visible text. Each test then
 * checks the result on the server's stored profile, in a freshly built view model or in the text
 * on screen. In the setup, performDeferredInit runs before app.container is touched. The login has
 * to finish, with its user settings stored, before any test starts the program.
 */
package account

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.injection.AppSingletonComponent
import app.session.UserSession
import app.theme.ThemeMode
import com.valsania.englishradio.EnglishRadioApp
import filemanager.GeneralSettingsViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.SharedPrefsSettings
import stubserver.AccountEndpoints
import stubserver.Accounts
import testsupport.Program
import testsupport.ServerTest
import testsupport.waitUntil

/**
 * The entries of the Me tab's profile page and of the settings screens behind it, tapped from the
 * program's start: help and suggestions, general settings, the file manager, the push settings of
 * each friend; and the location page that a visitor is sent to from the friend requests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Program.PHONE)
class SettingsEntriesJobsTest : ServerTest() {
    /**
     * An empty rule creates no activity of its own, so it reads whatever screen Program.start
     * launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val program = Program(rule)

    private lateinit var app: EnglishRadioApp
    private lateinit var me: Accounts.User
    private lateinit var paolo: Accounts.User
    /**
     * This is a getter, not a stored field, so it resolves the endpoints from whichever server the
     * base class holds when the test runs.
     */
    private val endpoints get() = AccountEndpoints.of(server)

    @Before
    fun startApp() {
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        val tag = System.nanoTime().toString()
        me = server.user("mia$tag@example.org", "Mia$tag", sex = 2)
        paolo = server.user("paolo$tag@example.org", "Paolo$tag", sex = 1)
        // Both profiles list each other as friends, so the friend shows up in the per-friend push
        // list.
        endpoints.profile(me.id).friends.add(paolo.id)
        endpoints.profile(paolo.id).friends.add(me.id)
        // The login's result is dropped here; the wait below detects when it has finished.
        app.container.sessionMgr.loginWithPassword(me.email, "password1").subscribe({}, {})
        waitUntil("the login") { app.container.sessionMgr.store().getUserSettings() != null }
    }

    @Test
    fun helpOpensTheSuggestions() {
        // The reply is stored before the start, so the suggestions page already shows it when it
        // first loads.
        endpoints.reply(me.id, "Thanks for writing")
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap("Help")
        program.tap("Suggestions")
        program.waitFor("Thanks for writing")
    }

    @Test
    fun generalSettingsKeepTheTheme() {
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap("General settings")
        program.tap("Light")
        val component = app.generatedComponent() as AppSingletonComponent
        // This second view model reads the same shared preferences, so it only sees LIGHT if the
        // tap stored the theme rather than holding it in the screen alone.
        val general = GeneralSettingsViewModel(app, SharedPrefsSettings(app), component.deviceManager(), app.container.sessionMgr, app.container.blogDataSource, app.container.userDatasource)
        assertEquals(ThemeMode.LIGHT, general.getThemeState().value)
    }

    @Test
    fun fileManagerListsTheDownloads() {
        File(app.getExternalFilesDir(null), "lesson7.mp3").writeText("lesson")
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap("General settings")
        program.tap("File manager")
        program.waitFor("lesson7.mp3")
    }

    @Test
    fun friendPushIsSetPerFriend() {
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap("Account settings")
        program.tap("Learning settings")
        program.tap("Notifications from friends")
        program.waitFor(paolo.nickname)
        // The first toggle on the page is clicked, which works because only one friend is listed.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        waitUntil("the friend push") { paolo.id in endpoints.profile(me.id).pushFriends }
    }

    @Test
    fun aVisitorIsSentToSetTheLocation() {
        // A visitor: a stored session without an e-mail address, as a social sign-in leaves it.
        val sessions = app.container.sessionMgr
        // The first login must have stored its address before the logout, or the logout could race
        // it.
        waitUntil("the login's address") { sessions.getEmail() != null }
        sessions.logout()
        server.accounts.openSession(me)
        (app.userProfile as UserSession).updateSession(me.id.toString(), me.sessionId)
        sessions.loginStateChanges().onNext(true)
        waitUntil("a visitor's session") { sessions.isVisitor() }
        endpoints.sendFriendRequest(paolo.id, me.id, "Hi")
        program.start()
        program.tap("Me")
        // The bell at the end of the Me tab's top bar, beside its last tab.
        program.tapBeside("Profile", before = false)
        // Either screen may appear after the bell: the requests themselves, or an entry that leads
        // to them; the next line handles both.
        waitUntil("the friend requests") { program.shows("Reject") || program.shows("Friend requests") }
        if (!program.shows("Reject")) program.tap("Friend requests")
        program.tap("Reject")
        program.tap("Create")
        // The location page is recognised by any text containing "Lives in".
        waitUntil("the location page") { rule.onAllNodes(hasText("Lives in", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
