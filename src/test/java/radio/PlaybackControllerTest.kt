package radio

import android.os.Looper
import app.playback.PlaybackController
import app.playback2.SessionHolder
import app.playback.model.MediaItem
import app.playback.model.MediaType2
import app.playback.model.PlaybackStatus
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * A station's live stream played by the app's player (Media3 ExoPlayer behind
 * app.playback.PlaybackController): it reaches PLAYING, pauses and stops.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        releaseMediaSessions()
        server = StubServer.start().pointAppHere()
    }

    @After
    fun stopServer() {
        server.stop()
        // One media session per id in a process: the app makes one player; each test makes its own.
        SessionHolder.getSession()?.release()
    }

    @Test
    fun playPauseAndStopStation() {
        val controller = PlaybackController(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<PlaybackStatus>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { controller.statusFlow.collect { synchronized(seen) { seen.add(it) } } }
        val station = MediaItem(
            id = "3", type = MediaType2.RADIO, title = "Jazz Lounge", format = "wav",
            mediaUrl = server.baseUrl() + "/stream/jazz.wav",
        )
        assertTrue(controller.play(station))
        // Under Robolectric the audio sink drains at once, so a live stream swings between
        // playing and buffering: it has to reach PLAYING at least once.
        assertTrue(idleUntil { synchronized(seen) { PlaybackStatus.PLAYING in seen } })
        assertEquals("Jazz Lounge", controller.state.value.item.title)

        controller.togglePlayPause()
        assertTrue(idleUntil { controller.state.value.status == PlaybackStatus.PAUSING })

        controller.stop()
        assertTrue(idleUntil { controller.state.value.status == PlaybackStatus.STOP })
        scope.cancel()
    }

    @Test
    fun streamThatIsNotThereEndsStopped() {
        val controller = PlaybackController(RuntimeEnvironment.getApplication())
        val station = MediaItem(
            id = "9", type = MediaType2.RADIO, title = "Gone", format = "wav",
            mediaUrl = server.baseUrl() + "/stream/gone.wav",
        )
        assertTrue(controller.play(station))
        assertEquals(PlaybackStatus.LOADING, controller.state.value.status)
        // The server answers 404: the player gives up and the state falls back to STOP.
        assertTrue(idleUntil { controller.state.value.status == PlaybackStatus.STOP })
    }

    private fun idleUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }
}
