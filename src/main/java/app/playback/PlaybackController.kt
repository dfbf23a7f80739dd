/*
 * Wraps a playback engine and a PlaybackQueue behind a single StateFlow of PlaybackState. Four
 * collectors started in init copy the engine's item, status, position and duration into that state
 * through updateState. Commands such as play, seekTo and stop call the engine and then patch the
 * state themselves. Queue changes are written into the state's mode as a fresh queue snapshot.
 * play resolves its item inside a coroutine and uses requestId so that only the latest play or
 * stop request can load into the engine.
 */
package app.playback

import android.content.Context
import android.content.Intent
import app.playback.model.MediaItem
import app.playback.model.PlayMode
import app.playback.model.PlayOrder
import app.playback.model.PlaybackState
import app.playback.model.PlaybackStatus
import app.playback2.MediaItemFactory
import app.playback2.MediaUrlResolver
import app.playback2.StreamResolver
import app.playback3.PlaybackQueue
import com.valsania.englishradio.audio.service.AudioSessionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class PlaybackController(context: Context) {
    private val appContext = context.applicationContext
    /**
     * SupervisorJob keeps one failed collector or play job from cancelling the others, and
     * Main.immediate runs a launched block at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val itemResolver = MediaUrlResolver()
    private val sessionPlayer = StreamResolver()
    private val engine = app.playback2.PlaybackController(
        context,
        MediaItemFactory(),
    )
    private val queue = PlaybackQueue()

    private val _state = MutableStateFlow(PlaybackState())

    val state: StateFlow<PlaybackState> = _state.asStateFlow()

    val currentItemFlow: Flow<MediaItem?> = state.map { it.item }
    val statusFlow: Flow<PlaybackStatus> = state.map { it.status }

    var requestId: Long = 0L
    var playJob: Job? = null

    init {
        scope.launch {
            engine.currentItemFlow.collect { item -> updateState(item = item) }
        }
        scope.launch {
            engine.playStateFlow.collect { status -> updateState(status = status) }
        }
        scope.launch {
            engine.positionFlow.collect { position -> updateState(position = position) }
        }
        scope.launch {
            engine.durationFlow.collect { duration -> updateState(duration = duration) }
        }
    }

    /**
     * Merges a partial update: each null argument keeps the current field, so callers pass only
     * what changed, and no field can be set back to null this way.
     */
    fun updateState(
        item: MediaItem? = null,
        status: PlaybackStatus? = null,
        position: Long? = null,
        duration: Long? = null,
        isPlaying: Boolean? = null,
        mode: PlayMode? = null,
    ) {
        val current = _state.value
        _state.value = current.copy(
            item = item ?: current.item,
            status = status ?: current.status,
            position = position ?: current.position,
            duration = duration ?: current.duration,
            isPlaying = isPlaying ?: current.isPlaying,
            mode = mode ?: current.mode,
        )
    }

    fun setSource(title: String, artist: String, additionalInfo: String) {
        scope.launch { engine.updateMetadata(title, artist, additionalInfo) }
    }

    fun clearQueue() {
        queue.clear()
        updateState(mode = queue.snapshot())
    }

    fun seekForward(seconds: Int) {
        val duration = engine.durationMs
        // Both seeks do nothing while the duration is zero or unknown; forward clamps to the end,
        // e.g. position 170000 ms plus 30 s gives 200000, clamped to a duration of 180000.
        if (duration <= 0L) return
        seekTo((engine.positionMs + seconds * 1000L).coerceAtMost(duration))
    }

    fun seekBackward(seconds: Int) {
        if (engine.durationMs <= 0L) return
        // Clamps at the start, e.g. position 5000 ms minus 10 s gives -5000, which becomes 0.
        seekTo((engine.positionMs - seconds * 1000L).coerceAtLeast(0L))
    }

    fun skipNextInEngine() {
        engine.pause()
    }

    fun play(item: MediaItem): Boolean {
        // A true result means the request was accepted, not that loading worked; the outcome
        // arrives later through state.
        if (item.url.isNullOrEmpty()) return false
        // The captured number lets the coroutine check afterwards whether a newer play or stop
        // request has arrived in the meantime.
        val request = ++requestId
        playJob?.cancel()
        val nextMode = queue.snapshot()
        // LOADING is published before resolution starts, while isPlaying still reflects the
        // previous item.
        updateState(item = item, status = PlaybackStatus.LOADING, isPlaying = engine.isPlaying, mode = nextMode)
        appContext.startForegroundService(Intent(appContext, AudioSessionService::class.java))
        playJob = scope.launch {
            // The result of MediaUrlResolver is passed on to StreamResolver, and that result is
            // what gets loaded.
            val resolved = sessionPlayer.resolve(itemResolver.resolveMediaItem(item))
            // A newer play or stop request has superseded this one.
            if (request != requestId) return@launch
            // On failure only the status changes to STOP, so the requested item stays in state.
            if (!engine.load(resolved)) {
                updateState(status = PlaybackStatus.STOP)
                return@launch
            }
            // Moves the queue's selection to the loaded item so that playNext and playPrevious
            // continue from it.
            queue.selectById(resolved.id)
            updateState(
                item = resolved,
                isPlaying = engine.isPlaying,
                mode = queue.snapshot(),
            )
        }
        return true
    }

    fun playNext(): Boolean {
        // Returns false and leaves playback untouched when the queue has no next entry.
        val item = queue.next() ?: return false
        return play(item)
    }

    fun playPrevious(): Boolean {
        val item = queue.previous() ?: return false
        return play(item)
    }

    fun togglePlayPause() {
        // While buffering the engine is not playing yet, so the state, not isPlaying, decides.
        if (_state.value.status == PlaybackStatus.PAUSING) engine.play() else engine.pause()
    }

    val position: Long
        get() = engine.positionMs

    val duration: Long
        get() = engine.durationMs

    /** Whether the loaded item can be sought in (a live stream cannot). */
    val seekable: Boolean
        get() = engine.isSeekable

    fun seekTo(position: Long) {
        engine.seekTo(position)
        // Reads the position back from the engine instead of using the requested value, so state
        // shows where the engine actually landed.
        updateState(
            position = engine.positionMs,
            isPlaying = engine.isPlaying,
        )
    }

    fun setQueue(items: List<MediaItem>, mode: PlayOrder, looper: Boolean) {
        queue.setItems(items, mode, looper)
        updateState(mode = queue.snapshot())
    }

    fun stop() {
        // Bumping requestId makes a play job still in flight discard its result at the check, even
        // if that job has not yet stopped after cancel.
        requestId++
        playJob?.cancel()
        playJob = null
        engine.stop()
        updateState(status = PlaybackStatus.STOP)
    }
}
