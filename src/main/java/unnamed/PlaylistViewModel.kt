/*
 * Keeps the playback screen's state as one observable PlaybackStateData, and every change is
 * merged into it through updateState. play checks the item, publishes LOADING and starts
 * AudioSessionService. Only then does it launch a request task tagged with a fresh token, after
 * cancelling the previous one. The queue methods reset the queue and publish its snapshot, and
 * seekTo publishes the controller's new position.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.valsania.englishradio.audio.service.AudioSessionService

class PlaylistViewModel(context: Context) {
    var playbackJob: LaunchedJob? = null
    /**
     * Grows by one for each accepted play call (first request 1, next 2), and the launched request
     * task receives the value.
     */
    var requestCounter: Long = 0
    var isStarting: Boolean = false
    var pendingRequest: PlaybackItem? = null
    val appContext: Context = context.applicationContext
    val scope: TaskScope = createScope(newJob() + MainDispatch.instance.immediate)
    val playlistStore: PlaylistStore = PlaylistStore()
    val historyStore: HistoryStore = HistoryStore()
    val queue: PlaylistQueue = PlaylistQueue()
    val controller: PlaybackController = PlaybackController(context, BufferPolicy(PolicyDefaults(8), 6))
    /**
     * Starts as an empty item with STOP status, zero position and duration, not playing, and a
     * snapshot of an empty queue (current index -1).
     */
    val stateHolder: ObservableState<PlaybackStateData> = newObservableState(
        PlaybackStateData(
            PlaybackItem(),
            PlaybackStatus.STOP,
            0L,
            0L,
            false,
            QueueSnapshot(false, -1, 0, PlayOrder.IN_ORDER)
        )
    )
    val playbackState: StateReader<PlaybackStateData> = readOnly(stateHolder)

    init {
        scope.launchTask(block = ViewModelTask(this, null, 0))
        scope.launchTask(block = ViewModelTask(this, null, 1))
        scope.launchTask(block = ViewModelTask(this, null, 2))
        scope.launchTask(block = ViewModelTask(this, null, 3))
    }

    fun clearPlaylist() {
        val queue = this.queue
        queue.items.clear()
        queue.played.clear()
        queue.cursor = 0
        queue.currentIndex = -1
        updateState(order = queue.snapshot())
    }

    fun play(item: PlaybackItem): Boolean {
        val url = item.url()
        if (url.isNullOrEmpty()) return false
        // Taken only after the URL check, so a rejected item uses up no token.
        val token = ++requestCounter
        // playbackJob is overwritten at the end of this method, so the earlier job must be
        // cancelled here while it is still reachable.
        playbackJob?.cancel(null)

        isStarting = true
        val order = queue.snapshot()
        // LOADING is published before the service is started, and a rejected start below
        // overwrites it with STOP.
        updateState(
            item,
            PlaybackStatus.LOADING,
            playWhenReady = controller.player.isPlaying(),
            order = order
        )

        // The same uptime goes to the service in the intent and keys every log mark of this
        // request.
        val uptime = SystemClock.elapsedRealtime()
        PlaybackLog.mark(uptime, "request")
        try {
            val intent = Intent(appContext, AudioSessionService::class.java)
                .putExtra("playback_service_request_uptime", uptime)
            if (Build.VERSION.SDK_INT >= 26) {
                ServiceStarter.startForegroundService(appContext, intent)
            } else {
                appContext.startService(intent)
            }
            PlaybackLog.mark(uptime, "dispatched")
        } catch (e: RuntimeException) {
            // The system may refuse to start a foreground service while the app is in the background.
            var cause: Throwable? = e
            // Walks the whole cause chain and matches the class by name, so a rejection wrapped in
            // another RuntimeException is still caught.
            while (cause != null) {
                if (cause.javaClass.name == "android.app.ForegroundServiceStartNotAllowedException") {
                    PlaybackLog.mark(uptime, "background_start_rejected")
                    isStarting = false
                    updateState(status = PlaybackStatus.STOP)
                    return false
                }
                cause = cause.cause
            }
            // Any other failure propagates, and no request task is launched.
            throw e
        }

        playbackJob = scope.launchTask(block = PlaybackRequestTask(this, item, token, null, 1))
        return true
    }

    fun seekTo(position: Long) {
        val controller = this.controller
        controller.player.seek(5, position)
        controller.refreshTimes()
        updateState(
            position = controller.getPosition(),
            playWhenReady = controller.player.isPlaying()
        )
    }

    fun setPlaylist(items: ArrayList<PlaybackItem>) {
        val queue = this.queue
        val queued = queue.items
        queued.clear()
        queued.addAll(items)
        queue.played.clear()
        queue.cursor = 0
        // An empty list leaves no current item (-1); otherwise the first item becomes current.
        queue.currentIndex = if (queued.isEmpty()) -1 else 0
        updateState(order = queue.snapshot())
    }

    /**
     * Merges a partial update: each null argument keeps the current field, so updateState(status =
     * STOP) changes only the status, and no field can be set to null here.
     */
    fun updateState(
        item: PlaybackItem? = null,
        status: PlaybackStatus? = null,
        position: Long? = null,
        duration: Long? = null,
        playWhenReady: Boolean? = null,
        order: QueueSnapshot? = null
    ) {
        val current = stateHolder.value
        stateHolder.update(
            null,
            PlaybackStateData(
                item ?: current.item,
                status ?: current.status,
                position ?: current.position,
                duration ?: current.duration,
                playWhenReady ?: current.playWhenReady,
                order ?: current.order
            )
        )
    }
}
