package core

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import account.RegistrationData
import app.config.AuthMethod
import app.di.ServiceContainer
import app.net.UserNotFoundException
import app.profile.Gender
import app.session.UserSession
import com.google.firebase.auth.FirebaseAuth
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.MainActivity
import location.LocationData
import login.EmojiType
import login.LoginViewModel2
import login.subviews.cancelLinkAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.SharedPrefsSettings
import stubserver.Accounts
import testsupport.Program
import testsupport.ServerTest
import testsupport.waitUntil

/**
 * The login jobs against the replacement server: from the program's start, sign up through the
 * mailed link, log out and log in again; as LoginScreen drives LoginViewModel2, a wrong password
 * and an address that is taken; and logging out and back in at the next start.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : ServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val program = Program(compose)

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
    @Config(qualifiers = Program.PHONE)
    fun signUpByTheMailedLinkThenLogOutAndLogInAgain() {
        program.start()
        program.tap("Me")
        program.tap("Tap to log in")
        program.tap("Email")
        program.tap("Sign up")
        program.waitFor("Continue")
        program.type(0, "ann@example.org")
        program.tap("Continue")
        program.waitFor("We sent a link to your email address.")
        // The mail app opens the link; the manifest hands it to the running MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseAuth.getInstance().outbox["ann@example.org"]))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = app.packageManager.resolveActivity(link, 0)?.activityInfo
        assertEquals(MainActivity::class.java.name, handler?.name)
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, handler!!.launchMode)
        program.activity.newIntent(link)
        program.waitFor("Create account")
        // Each heading stands right above its field: "Gender" above the gender picker.
        val heading = compose.onNodeWithText("Gender").fetchSemanticsNode().boundsInRoot
        val picker = compose.onNodeWithText("Male").fetchSemanticsNode().boundsInRoot
        assertTrue(picker.top - heading.bottom in 0f..16f)
        program.type(0, "password1")
        program.type(1, "password1")
        program.type(2, "Ann")
        program.tap("Male")
        program.tap("Female")
        program.tap("Sign up")
        program.waitFor("Friends")
        val ann = server.accounts.byEmail("ann@example.org")
        assertEquals(listOf("Ann", 2), listOf(ann.nickname, ann.sex))

        // Log out from the profile card's menu, then log in again at once.
        program.tap("Profile")
        program.tap("Ann")
        program.tap("Logout")
        program.logIn("ann@example.org", "password1")
        assertEquals(ann.id.toString(), app.container.sessionMgr.getSession().userId)

        // Logged out again, a second sign-up's email step opens empty and takes an address.
        program.tap("Profile")
        program.tap("Ann")
        program.tap("Logout")
        program.tap("Tap to log in")
        program.tap("Email")
        program.tap("Sign up")
        program.waitFor("Continue")
        assertFalse(program.shows("We sent a link to your email address."))
        program.type(0, "bea@example.org")
        program.tap("Continue")
        program.waitFor("We sent a link to your email address.")
        assertNotNull(FirebaseAuth.getInstance().outbox["bea@example.org"])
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
    fun enteredPasswordLogsIn() {
        server.accounts.register("dan@example.org", Accounts.md5("password1"))
        val login = privacysettings.LoginViewModel(app.container.sessionMgr)
        login.setEmail("dan@example.org")
        login.setPassword("password1")
        login.login()
        waitUntil("the login") { login.loginSucceeded.value }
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
    fun socialSignInWithAKnownAddressOffersLinkingAndCancelGoesBack() {
        server.accounts.register("fay@example.org", Accounts.md5("password1"))
        val screen = loginScreen()
        // A Google sign-in that the server knows no user for, with an address that has an account.
        screen.showAuthError(AuthMethod.GOOGLE, app, UserNotFoundException("fay@example.org"))
        waitUntil("the link-account step") { screen.getLoginStep().value == EmojiType.LinkAccount }
        assertEquals(server.accounts.byEmail("fay@example.org").id.toString(), screen.getPendingAccount()?.userId)
        // LinkAccountView's close and cancel: the found account is dropped, the social choices return.
        screen.cancelLinkAccount()
        assertEquals(null, screen.getPendingAccount())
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
