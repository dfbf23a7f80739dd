package radio

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.device.PlaybackManager
import app.injection.AppComponent
import androidx.media3.session.MediaSession
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import stubserver.Accounts
import stubserver.ChatEndpoints
import stubserver.StubServer
import testsupport.wakeComposeDispatcher

/** Runs the main looper (and so the player's and Rx's main-thread work) until the condition holds. */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return true
        Thread.sleep(10)
    }
    return condition()
}

/**
 * Every test starts the app anew, which makes its player (and media session) again; media3 allows
 * one session an id in a process, so the sessions that earlier tests' apps left are released first.
 */
fun releaseMediaSessions() {
    val sessions = MediaSession::class.java.getDeclaredField("SESSION_ID_TO_SESSION_MAP")
        .apply { isAccessible = true }.get(null) as Map<*, *>
    sessions.values.toList().forEach { (it as MediaSession).release() }
}

/** Starts the replacement server with its chat endpoints, and signs [email] in as a new account. */
fun startServerAndSignIn(email: String, password: String): Pair<StubServer, Accounts.User> {
    val server = StubServer.start().pointAppHere()
    ChatEndpoints.of(server)
    val me = server.accounts.register(email, Accounts.md5(password))
    val app = ApplicationProvider.getApplicationContext<EnglishRadioApp>()
    app.performDeferredInit()
    var signedIn: Boolean? = null
    app.container.sessionMgr.loginWithPassword(email, password).subscribe({ signedIn = it }, { signedIn = false })
    waitUntil { signedIn != null }
    assertEquals(true, signedIn)
    return server to me
}

/** Stops what [startServerAndSignIn] started. */
fun stopServerAndChat(server: StubServer) {
    ChatEndpoints.of(server).stop()
    server.stop()
}

/** Each radio test: a compose rule and the replacement server, which the app is pointed at. */
abstract class RadioTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start().pointAppHere()
        releaseMediaSessions()
        wakeComposeDispatcher()
        // The setup MainActivity starts after its first frame: services, data sources, player.
        ApplicationProvider.getApplicationContext<EnglishRadioApp>().performDeferredInit()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Starts the program's main screen; after the two-second landing screen the radio tab shows. */
    fun startProgram(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.mainClock.advanceTimeBy(2_500)
        return activity
    }

    /** Taps the right-most button shown in the row through [y], else in the top row: the radio tab's search icon and a section's arrow carry no label. */
    fun tapRightmostButton(y: Float? = null) {
        val buttons = compose.onAllNodes(hasClickAction())
        val bounds = buttons.fetchSemanticsNodes().map { it.boundsInRoot }
        val shown = bounds.indices.filter { !bounds[it].isEmpty }
        val row = y ?: shown.minOf { bounds[it].center.y }
        buttons[shown.filter { row in bounds[it].top..bounds[it].bottom }.maxBy { bounds[it].right }].performClick()
    }
}

/** The player as the app's component hands it to its view models. */
fun appPlayer(): PlaybackManager = (EnglishRadioApp.getCurrentInstance().generatedComponent() as AppComponent.AppComponentImpl)
    .playbackManager.get() as PlaybackManager
