package radio

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.device.PlaybackManager
import app.playback2.SessionHolder
import app.di.ServiceFactory
import app.radio2.RadioDataSource
import app.radio4.PlayCenterViewModel
import app.radio4.RadioListViewModel
import com.valsania.englishradio.EnglishRadioApp
import java.time.Duration
import org.robolectric.Robolectric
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

/** Each radio test: a compose rule and the replacement server, which the app is pointed at. */
abstract class RadioTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start().pointAppHere()
    }

    @After
    fun stopServer() {
        server.stop()
        // One media session per id in a process: the app makes one player; each test makes its own.
        SessionHolder.getSession()?.release()
    }
}

/** The radio data source and player as the app's service factory makes them. */
class RadioParts(val context: Context) {
    val data: RadioDataSource = ServiceFactory.getRadioDataSource(context)
    val player: PlaybackManager = ServiceFactory.createRadioPlayer(context, ServiceFactory.createAudioManager(context))
    /** The mini player's view model, once a screen has asked for it. */
    var playCenter: PlayCenterViewModel? = null

    /** Shows content in an activity; view models asked for by default come from the same parts. */
    fun show(content: @Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    when (modelClass) {
                        PlayCenterViewModel::class.java -> PlayCenterViewModel(data, player).also { playCenter = it } as T
                        else -> throw IllegalArgumentException("no view model $modelClass")
                    }
            }
        }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content() } }
        return activity
    }

    /** The radio tab's view model once it has loaded its category page, as before a station is opened. */
    fun loadRadioTab(): RadioListViewModel {
        val tab = RadioListViewModel(data, EnglishRadioApp.getCurrentInstance().container.sessionMgr, context, player)
        check(waitUntil { tab.getSections().value.isNotEmpty() }) { "the radio tab loaded no categories" }
        return tab
    }
}
