package radio

import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.device.PlaybackManager
import app.injection.AppComponent
import androidx.media3.session.MediaSession
import app.di.ServiceFactory
import app.radio2.RadioDataSource
import app.radio4.PlayCenterViewModel
import app.radio4.RadioListViewModel
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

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

/** Each radio test: a compose rule and the replacement server, which the app is pointed at. */
abstract class RadioTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start().pointAppHere()
        releaseMediaSessions()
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
}

/** The radio data source and the player as the app's component hands them to its view models. */
class RadioParts(val context: Context) {
    val data: RadioDataSource = ServiceFactory.getRadioDataSource(context)
    val player: PlaybackManager = (EnglishRadioApp.getCurrentInstance().generatedComponent() as AppComponent.AppComponentImpl)
        .playbackManager.get() as PlaybackManager
    private var shown: ActivityController<MainActivity>? = null

    /** The mini player's view model of the screen on show (the one its PlayCenterView got). */
    val playCenter: PlayCenterViewModel?
        get() = shown?.get()?.let { ViewModelProvider(it)[PlayCenterViewModel::class.java] }

    /** Shows content in the app's activity in place of its home screen; a screen shown before is closed. */
    fun show(content: @Composable () -> Unit): MainActivity {
        shown?.pause()?.stop()?.destroy()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().setContent { content() }
        shown = controller
        return controller.get()
    }

    /** The radio tab's view model once it has loaded its category page, as before a station is opened. */
    fun loadRadioTab(): RadioListViewModel {
        val tab = RadioListViewModel(data, EnglishRadioApp.getCurrentInstance().container.sessionMgr, context, player)
        check(waitUntil { tab.getSections().value.isNotEmpty() }) { "the radio tab loaded no categories" }
        return tab
    }
}
