/*
 * Bridges a PlaybackManager's Rx item and state streams into StateFlows for the UI and records
 * listening analytics. The item subscription stores each emitted item and resets the tracking
 * counters when its type or id changes. The state subscription does three things on PLAYING: it
 * starts position polling, reports a play start and starts a once-per-second ticker. On PAUSING or
 * STOP it cancels both loops. The ticker counts seconds only for RADIO and PODCAST items that are
 * PLAYING with a session id, and the 30-second and 3-minute events each fire once until
 * resetTracking clears their flags. onCleared stops both coroutines and disposes the
 * subscriptions.
 */
package app.radio4

import analytics.AnalyticsManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.PlaybackManager
import app.playback.model.MediaItem
import app.playback.model.MediaType2
import app.playback.model.PlaybackStatus
import app.radio2.RadioDataSource
import app.util.LogTags
import app.util.Logger
import androidx.compose.ui.graphics.vector.ImageVector
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayCenterViewModel(
    private val radioDataSource: RadioDataSource,
    private val playCenterMgr: PlaybackManager
): ViewModel() {
    /**
     * Both loggers are stateless singletons passed as onError handlers, so an error on either
     * subject is written to Logger instead of reaching the Rx global error handler.
     */
    companion object {
        private object PlayInfoErrorLogger : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                Logger.error(it)
            }
        }

        private object PlayStatusErrorLogger : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                Logger.error(it)
            }
        }
    }
    /**
     * A non-null job means that loop is running, so the start methods return early and the cancel
     * methods must set it back to null for a later restart to work.
     */
    private var loadingJob: Job? = null
    private var tickerJob: Job? = null
    /**
     * Counts ticker seconds spent PLAYING a RADIO or PODCAST item since the last resetTracking;
     * each of the three flags lets its analytics event fire at most once per tracked item.
     */
    private var effectiveSeconds = 0
    private var playStartReported = false
    private var effective30Reported = false
    private var effective180Reported = false
    private val disposables = CompositeDisposable()
    /**
     * Starts as a default MediaItem and STOP until the manager's subjects emit.
     */
    private val playingItem = MutableStateFlow(MediaItem())
    private val playStatus = MutableStateFlow(PlaybackStatus.STOP)
    private val positionMs = MutableStateFlow(0L)

    init {
        Logger.info("${LogTags.tagOf(this)} viewModel initialized")
        // Subscribing in init keeps these streams connected for the view model's whole lifetime,
        // until onCleared disposes them.
        subscribeToPlayer()
    }

    private fun subscribeToPlayer() {
        // Item changes
        disposables.add(playCenterMgr.itemSubject.subscribe(object : Consumer<MediaItem> {
            override fun accept(it: MediaItem) {
                val current = playingItem.value
                playingItem.value = it
                // Only a different type or id counts as a new item; a re-emission of the same item
                // keeps the accumulated seconds and reported flags.
                val changed = current.type != it.type || current.id != it.id
                if (changed) {
                    resetTracking()
                }
            }
        }, PlayInfoErrorLogger))
        // State changes
        disposables.add(playCenterMgr.stateSubject.subscribe(object : Consumer<PlaybackStatus> {
            override fun accept(it: PlaybackStatus) {
                // playStatus is written before the branch, so trackEffectiveListening already sees
                // PLAYING when the ticker's first tick runs.
                playStatus.value = it
                when (it) {
                    PlaybackStatus.PLAYING -> {
                        startPositionPolling()
                        // Runs on every PLAYING emission, but playStartReported limits it to one
                        // event per item until tracking is reset.
                        reportPlayStart()
                        startEffectiveTicker()
                    }
                    // Any other status leaves both loops as they are.
                    PlaybackStatus.PAUSING, PlaybackStatus.STOP -> {
                        cancelPolling()
                        cancelTicker()
                    }
                    else -> {}
                }
            }
        }, PlayStatusErrorLogger))
    }

    private fun startEffectiveTicker() {
        // Without this guard a repeated PLAYING emission would launch a second ticker and count
        // seconds twice as fast.
        if (tickerJob != null) return
        tickerJob = viewModelScope.launch {
            while (isActive) {
                // The delay comes first, so the first second is counted one second after PLAYING.
                // Pausing does not reset effectiveSeconds, so time adds up across pause and resume
                // of the same item.
                delay(1000)
                trackEffectiveListening()
            }
        }
    }

    fun setTimerSeconds(secs: Int) {
        playCenterMgr.setVolume(secs)
    }

    fun getPositionMs(): Long {
        return playCenterMgr.getPosition()
    }

    fun getItemStatus(itemType: MediaType2, uniqueId: String?): ImageVector {
        return playCenterMgr.stateForItem(itemType, uniqueId)
    }

    fun getPlayingItemFlow(): StateFlow<MediaItem> = playingItem

    fun getPlayStatusFlow(): StateFlow<PlaybackStatus> = playStatus

    fun getPositionFlow(): StateFlow<Long> = positionMs

    fun isCurrentlyPlaying(): Boolean = playCenterMgr.isPlaying()

    /**
     * A null id is passed on as an empty string.
     */
    fun isItemPlaying(itemType: MediaType2, itemId: String?): Boolean =
        playCenterMgr.isCurrentItem(itemType, itemId ?: "")

    fun formatDuration(value: Long): String {
        return playCenterMgr.formatDuration(value)
    }

    fun playItem(item: MediaItem) {
        playCenterMgr.playItem(item)
    }

    fun pausePlayback() {
        playCenterMgr.playItem(playingItem.value)
    }

    fun resumePlayback() {
        playCenterMgr.playItem(playingItem.value)
    }

    fun stopPlayback() {
        playCenterMgr.stopPlayback()
    }

    fun seekTo(secs: Int) {
        playCenterMgr.seekTo(secs)
    }

    /**
     * Called from the item subscription when the item changes; clearing playStartReported lets the
     * next PLAYING report a fresh start.
     */
    fun resetTracking() {
        effectiveSeconds = 0
        playStartReported = false
        effective30Reported = false
        effective180Reported = false
    }

    fun startPositionPolling() {
        if (loadingJob != null) {
            return
        }
        val status = playCenterMgr.getPosition()
        // Polling starts only when the manager reports a position above zero; at position 0 this
        // call returns, and because it runs only on PLAYING emissions, positionMs keeps its old
        // value until another PLAYING arrives.
        if (status <= 0) return

        // positionMs is refreshed once per second, the first refresh one second after launch.
        loadingJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                positionMs.value = playCenterMgr.getPosition()
            }
        }
    }

    fun cancelPolling() {
        loadingJob?.cancel()
        // Setting the job to null lets the next startPositionPolling launch a new loop.
        loadingJob = null
    }

    fun cancelTicker() {
        tickerJob?.cancel()
        tickerJob = null
    }

    fun trackEffectiveListening() {
        if (playStatus.value != PlaybackStatus.PLAYING) return
        // Without a session id the tick is not counted at all.
        val currentSession = playCenterMgr.sessionId ?: return
        when (playingItem.value.type) {
            MediaType2.RADIO, MediaType2.PODCAST -> {
                // The count goes up before reporting, so the 30-second event fires on the 30th
                // counted tick.
                effectiveSeconds++
                reportEffectiveListening(currentSession)
            }
            else -> {
                return
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelPolling()
        cancelTicker()
        // Cancelling the loops and disposing the subscriptions together means no later emission
        // can restart a loop after clearing.
        disposables.dispose()
    }

    fun reportEffectiveListening(currentSession: String) {
        // Each threshold is reported once until tracking is reset
        val target = playingItem.value
        // RADIO events send the item id as the station id; PODCAST events send stationId, or an
        // empty string when it is null, plus the item id as podcast_id. effective_ms is seconds
        // times 1000, so 30 ticks give 30000.
        when (target.type) {
            MediaType2.RADIO -> {
                if (effectiveSeconds >= 30 && !effective30Reported) {
                    effective30Reported = true
                    AnalyticsManager.getInstance().logger.logEvent(
                        "radio_listen_30s",
                        mapOf(
                            "radio_station_id" to target.id,
                            "play_session_id" to currentSession,
                            "effective_ms" to effectiveSeconds * 1000
                        ),
                        dedupeKey = "radio_listen_30s|$currentSession",
                        triggerSource = "PlayCenterViewModel.trackEffectiveListeningIfNeeded"
                    )
                }
                // The two checks are independent: at tick 180 the 30-second flag is already set,
                // so only the 3-minute event is sent.
                if (effectiveSeconds >= 180 && !effective180Reported) {
                    effective180Reported = true
                    AnalyticsManager.getInstance().logger.logEvent(
                        "radio_listen_3min",
                        mapOf(
                            "radio_station_id" to target.id,
                            "play_session_id" to currentSession,
                            "effective_ms" to effectiveSeconds * 1000
                        ),
                        dedupeKey = "radio_listen_3min|$currentSession",
                        triggerSource = "PlayCenterViewModel.trackEffectiveListeningIfNeeded"
                    )
                }
            }
            MediaType2.PODCAST -> {
                if (effectiveSeconds >= 30 && !effective30Reported) {
                    effective30Reported = true
                    AnalyticsManager.getInstance().logger.logEvent(
                        "podcast_listen_30s",
                        mapOf(
                            "radio_station_id" to (target.stationId ?: ""),
                            "podcast_id" to target.id,
                            "play_session_id" to currentSession,
                            "effective_ms" to effectiveSeconds * 1000
                        ),
                        dedupeKey = "podcast_listen_30s|$currentSession",
                        triggerSource = "PlayCenterViewModel.trackEffectiveListeningIfNeeded"
                    )
                }
                if (effectiveSeconds >= 180 && !effective180Reported) {
                    effective180Reported = true
                    AnalyticsManager.getInstance().logger.logEvent(
                        "podcast_listen_3min",
                        mapOf(
                            "radio_station_id" to (target.stationId ?: ""),
                            "podcast_id" to target.id,
                            "play_session_id" to currentSession,
                            "effective_ms" to effectiveSeconds * 1000
                        ),
                        dedupeKey = "podcast_listen_3min|$currentSession",
                        triggerSource = "PlayCenterViewModel.trackEffectiveListeningIfNeeded"
                    )
                }
            }
            else -> {
                return
            }
        }
    }

    /**
     * If the session id is null or the type is neither RADIO nor PODCAST, playStartReported stays
     * false, so a later PLAYING emission can still send the start event.
     */
    fun reportPlayStart() {
        val currentSession = playCenterMgr.sessionId
        if (currentSession != null && !playStartReported) {
            val target = playingItem.value
            when (target.type) {
                MediaType2.RADIO -> {
                    playStartReported = true
                    AnalyticsManager.getInstance().logger.logEvent(
                        "radio_play_start",
                        mapOf(
                            "radio_station_id" to target.id,
                            "play_session_id" to currentSession,
                            "user_initiated" to true
                        ),
                        dedupeKey = "radio_play_start|$currentSession",
                        triggerSource = "PlayCenterViewModel.onReceivePlayStatus"
                    )
                }
                MediaType2.PODCAST -> {
                    playStartReported = true
                    AnalyticsManager.getInstance().logger.logEvent(
                        "podcast_play_start",
                        mapOf(
                            "radio_station_id" to (target.stationId ?: ""),
                            "podcast_id" to target.id,
                            "play_session_id" to currentSession,
                            "content_type" to "podcast"
                        ),
                        dedupeKey = "podcast_play_start|$currentSession",
                        triggerSource = "PlayCenterViewModel.onReceivePlayStatus"
                    )
                }
                else -> {
                    return
                }
            }
        }
    }
}
