package core

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import account.RegistrationData
import app.di.ServiceContainer
import app.profile.Gender
import app.session.UserSession
import com.google.firebase.auth.FirebaseAuth
import com.valsania.englishradio.EnglishRadioApp
import location.LocationData
import login.EmojiType
import login.LoginViewModel2
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SharedPrefsSettings
import stubserver.Accounts
import stubserver.StubServer
import testsupport.waitUntil

/**
 * The login route's jobs as LoginScreen drives them (LoginViewModel2 over the app's session
 * manager), against the replacement server: sign up through the emailed link and log in with the
 * new account, a wrong password, an address that is taken, and logging out and back in at the
 * next start.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    companion object {
        private lateinit var server: StubServer

        // The REST host is read when the app's server list is built, so it is set before any app.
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

    @Before
    fun startApp() {
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
    }

    @After
    fun clearOutbox() = FirebaseAuth.getInstance().outbox.clear()

    private fun loginScreen() =
        LoginViewModel2(app.container.sessionMgr, SharedPrefsSettings(app), SavedStateHandle())

    private fun signUp(email: String, password: String) {
        val screen = loginScreen()
        // InputEmailView: an address with no account gets the sign-in link by mail.
        screen.getEmailFlow().sendPasswordReset(app, email)
        waitUntil("the sign-in link") { FirebaseAuth.getInstance().outbox[email] != null }
        // The link comes back to the app, which hands it to the session (MainViewModel).
        app.container.sessionMgr.verifyEmailLink(email, FirebaseAuth.getInstance().outbox[email]!!)
        waitUntil("the sign-up form") { screen.getLoginStep().value == EmojiType.SignUpAccount }
        assertEquals(email, screen.getPendingEmail())
        screen.registerUser(app, RegistrationData(email, password, "Ann", 1990, 5, 17, Gender.FEMALE))
        waitUntil("the sign-up") { screen.getLoginStep().value == EmojiType.LoginSuccess }
    }

    @Test
    fun signUpThenLogInWithTheNewAccount() {
        signUp("ann@example.org", "password1")
        val session = app.container.sessionMgr
        assertTrue(session.isLoggedIn())
        assertEquals("ann@example.org", session.getEmail())
        assertNotNull(server.accounts.byEmail("ann@example.org"))

        session.logout()
        assertFalse(session.isLoggedIn())
        val screen = loginScreen()
        screen.loginWithPassword(app, "ann@example.org", "password1")
        waitUntil("the login") { screen.getLoginStep().value == EmojiType.LoginSuccess }
        assertTrue(session.isLoggedIn())
        assertEquals(server.accounts.byEmail("ann@example.org").id.toString(), session.getSession().userId)
    }

    @Test
    fun wrongPasswordShowsTheLoginError() {
        server.accounts.register("bob@example.org", Accounts.md5("password1"))
        val screen = loginScreen()
        screen.loginWithPassword(app, "bob@example.org", "not-his-password")
        waitUntil("the error") { screen.getMessages().value.isNotEmpty() }
        assertEquals(app.getString(2131886272), screen.getMessages().value.last().message)
        assertFalse(app.container.sessionMgr.isLoggedIn())
        assertEquals(EmojiType.SocialLogin, screen.getLoginStep().value)
    }

    @Test
    fun takenAddressGetsNoSignUpLink() {
        server.accounts.register("cid@example.org", Accounts.md5("password1"))
        val screen = loginScreen()
        screen.getEmailFlow().sendPasswordReset(app, "cid@example.org")
        // checkmailaddr finds the account, so the password-reset mail goes out instead.
        waitUntil("the answer") { screen.getMessages().value.isNotEmpty() }
        assertEquals(app.getString(com.valsania.englishradio.R.string.editProfile_displayNameSent), screen.getMessages().value.last().message)
        assertTrue(FirebaseAuth.getInstance().outbox.isEmpty())
        assertEquals(EmojiType.SocialLogin, screen.getLoginStep().value)
    }

    @Test
    fun storedSessionLogsBackInAtNextStartAndLogoutEndsIt() {
        signUp("dee@example.org", "password1")
        val userId = app.container.sessionMgr.getSession().userId

        // The next start builds the data layer again over the same stored settings.
        val nextStart = ServiceContainer()
        nextStart.initialize(app, app.grpcMgr, UserSession("0", "", ""), LocationData(), app.locationMgr)
        var loggedInAgain = false
        nextStart.sessionMgr.getLoginEventSubject().subscribe { loggedInAgain = true }
        nextStart.sessionMgr.start()
        // The server answers the login by the stored session (login.php with the session id).
        waitUntil("the stored session's login") { loggedInAgain }
        assertTrue(nextStart.sessionMgr.isLoggedIn())
        assertEquals(userId, nextStart.sessionMgr.getSession().userId)

        nextStart.sessionMgr.logout()
        assertFalse(nextStart.sessionMgr.isLoggedIn())
        val afterLogout = ServiceContainer()
        afterLogout.initialize(app, app.grpcMgr, UserSession("0", "", ""), LocationData(), app.locationMgr)
        afterLogout.sessionMgr.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(afterLogout.sessionMgr.isLoggedIn())
    }
}
