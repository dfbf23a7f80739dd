/*
 * Drives a PlaybackController for products, radio stations, podcast episodes and plain media
 * items, and turns each tap into play, pause, resume or stop. A main-thread coroutine copies the
 * player's state into currentItem and playState, and the tap handlers read these through
 * isCurrentItem to tell whether a tap targets what is already loaded. Rx subscriptions to the
 * radio data source patch station titles and images into that item as they arrive, and item and
 * status are republished through Rx subjects for the UI. Lookups that must finish before playback
 * go through requestStream, where a counter lets any newer request, play or stop discard a stale
 * result. A sleep timer stores its minutes in preferences, is started again by the play paths when
 * none is running, and stops playback at zero.
 */
package app.device

import android.content.Context
import app.blog.content.RssPodcast
import app.blog.rec.Product
import app.blog.section.ListItem
import app.blog.section.MimeType
import app.blog.section.RadioProgram
import app.blog.section.RadioRss as RadioSection
import app.playback.PlaybackController
import app.playback.model.MediaItem
import app.playback.model.MediaType2
import app.playback.model.PlayOrder
import app.playback.model.PlaybackStatus
import app.radio2.RadioDataSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector as IconResource
import app.util.LogTags
import app.util.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import prefs.SharedPrefsSettings

class PlaybackManager(
    val context: Context,
    private val audioMgr: PlaybackController,
    private val radioDataSource: RadioDataSource
) {
    companion object
    //region Properties

    var sessionId: String? = null
        private set
    /**
     * Session key of the item that owns sessionId, in the form "TYPE:id"; refreshSession compares
     * against it to decide whether a new session id is due.
     */
    private var sessionKey: String? = null
    /**
     * Seconds left on the sleep countdown; zero or less means no countdown is running.
     */
    private var sleepSecondsLeft = 0
    private var sleepJob: Job? = null

    /**
     * A BehaviorSubject, so a new subscriber gets the last item at once; both the player-state
     * collector and the metadata handlers feed it.
     */
    val itemSubject = BehaviorSubject.create<MediaItem>()
    val itemObservable: BehaviorSubject<MediaItem>
        get() = itemSubject

    val stateSubject = BehaviorSubject.create<PlaybackStatus>()
    val stateObservable: BehaviorSubject<PlaybackStatus>
        get() = stateSubject

    /**
     * The empty default means no countdown, and shouldShowSleepTip relies on that.
     */
    val timerTextSubject = BehaviorSubject.createDefault("")
    val timerTextObservable: BehaviorSubject<String>
        get() = timerTextSubject

    /** The share of the sleep countdown still to run: 1 when it starts, 0 when no timer runs. */
    val sleepProgressSubject = BehaviorSubject.createDefault(0f)
    /**
     * The length the countdown started with, used as the denominator for sleepProgressSubject.
     */
    private var sleepTotalSeconds = 0

    /** Auto play: only while it is on may the sleep-timer tip show. */
    var autoPlayEnabled = false

    /** The key of an item to take up again; pausing a product clears it. */
    var resumeKey: String? = null

    /** Set once the sleep-timer tip has shown; cleared with the tip flag. */
    var sleepTimerArmed = false
    private val sleepTimerActive = MutableStateFlow(false)

    /** Whether the sleep-timer tip is asked for; clearSleepTimerFlag lowers it. */
    val sleepTimerActiveFlow: StateFlow<Boolean>
        get() = sleepTimerActive
    private val disposables = CompositeDisposable()
    /**
     * Everything launched here runs on the main thread, and SupervisorJob keeps a failing child
     * from cancelling the state collector or the countdown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val preferences = SharedPrefsSettings(context)

    /**
     * Local mirror of the player's item, which the metadata handlers may replace with an enriched
     * copy before the next player state overwrites it.
     */
    private var currentItem: MediaItem = MediaItem()
    private var playState: PlaybackStatus = PlaybackStatus.STOP

    /**
     * Observation starts at construction, so the subjects follow the player from the first state
     * it emits.
     */
    init {
        Logger.info("${LogTags.tag(this)} initialized")
        startObserving()
    }

    //endregion

    fun isCurrentItem(itemType: MediaType2, itemId: String?): Boolean {
        // A null id never matches, even when the current item's id is empty.
        return currentItem.type == itemType && itemId != null && currentItem.id == itemId
    }

    /**
     * Takes milliseconds; for example 3,725,000 ms is 3725 s, which gives 1 h, 2 min, 5 s and
     * "01:02:05", while 125,000 ms gives "02:05".
     */
    fun formatDuration(duration: Long): String {
        val totalSeconds = duration / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun playItem(item: MediaItem) {
        // A tap on the item already loaded is handed to the engine instead of restarting it; a
        // paused item resumes through togglePlayPause.
        if (isCurrentItem(item.type, item.id)) {
            when (playState) {
                PlaybackStatus.PLAYING, PlaybackStatus.LOADING -> {
                    audioMgr.skipNextInEngine()
                    return
                }

                PlaybackStatus.PAUSING -> {
                    audioMgr.togglePlayPause()
                    return
                }
                else -> Unit
            }
        }
        // The session is set before play, so when the player reports this item refreshSession
        // finds a matching key and keeps the new id.
        updateSession(item)
        audioMgr.play(item)
        // Starts the saved sleep timer only when no countdown is already running.
        maybeStartSleepTimer()
    }

    fun skipToNext() {
        audioMgr.playNext()
    }

    fun skipToPrevious() {
        audioMgr.playPrevious()
    }

    fun playProduct(product: Product) {
        if (isCurrentItem(MediaType2.PRODUCT, product.id)) {
            when (playState) {
                PlaybackStatus.PLAYING, PlaybackStatus.LOADING -> {
                    audioMgr.skipNextInEngine()
                    return
                }

                PlaybackStatus.PAUSING -> {
                    audioMgr.togglePlayPause()
                    return
                }
                else -> Unit
            }
        }
        // Without a media URL nothing plays, and the queue and session are left as they were.
        val mediaUrl = product.mediaUrl ?: return
        val format = when (product.type) {
            Product.Type.MP4 -> "mp4"
            else -> "mp3"
        }
        // A downloaded file stored under the product id is passed as localPath whenever it exists
        // on disk.
        val file = FileStore(context).getExternalFile(product.id)
        val item = MediaItem(
            id = product.id,
            type = MediaType2.PRODUCT,
            mediaUrl = mediaUrl,
            imageUrl = product.imageUrl,
            title = product.title,
            airSubTitle = product.subtitle,
            format = format,
            localPath = if (file.exists()) file.absolutePath else null
        )
        // A product plays on its own, so whatever was queued before is dropped.
        audioMgr.clearQueue()
        updateSession(item)
        audioMgr.play(item)
        maybeStartSleepTimer()
    }

    fun playRadio(radio: ListItem) {
        // A station has no pause here: a tap while it plays or loads stops it, and a tap on a
        // paused station starts it again through startRadio.
        if (isCurrentItem(MediaType2.RADIO, radio.id)) {
            when (playState) {
                PlaybackStatus.PLAYING, PlaybackStatus.LOADING -> {
                    audioMgr.stop()
                    return
                }
                else -> Unit
            }
        }
        startRadio(radio)
    }

    /**
     * Plays a station that a request resolved (the tap itself went through handleExistingRequest);
     * onFailure runs at once when the player refuses it.
     */
    fun playRadio(radio: ListItem, onFailure: () -> Unit) {
        // Drops any pending lookup first, so its late result cannot override this station.
        resetPlaybackRequest()
        if (!startRadio(radio)) onFailure()
    }

    /**
     * Returns whatever the player reports from play, which the caller uses to decide whether
     * onFailure runs.
     */
    private fun startRadio(radio: ListItem): Boolean {
        val mediaUrl = radio.mediaUrl
        val format = radio.format ?: ""
        Logger.info("${LogTags.tag(this)} playing radio ${radio.id}, media = $mediaUrl, format = $format")
        // Can be null; a non-empty image from this station info wins over the list item's own
        // image.
        val metaData = radioDataSource.getRadioInfo(radio.id)
        val item = MediaItem(
            id = radio.id,
            type = MediaType2.RADIO,
            mediaUrl = mediaUrl,
            imageUrl = metaData?.imageUrl?.takeIf { it.isNotEmpty() } ?: radio.imageUrl,
            title = radio.title,
            airTitle = metaData?.airTitle,
            airSubTitle = metaData?.airSubTitle,
            format = format
        )
        audioMgr.clearQueue()
        updateSession(item)
        val started = audioMgr.play(item)
        maybeStartSleepTimer()
        return started
    }

    fun setVolume(volume: Int) {
        audioMgr.seekForward(volume)
    }

    fun seekTo(position: Int) {
        audioMgr.seekBackward(position)
    }

    fun getPosition(): Long = audioMgr.position

    fun getDuration(): Long = audioMgr.duration

    fun isPlaying(): Boolean = playState == PlaybackStatus.PLAYING

    fun isModeEnabled(): Boolean = audioMgr.state.value.mode.isEnabled

    /**
     * A countdown counts as running only while its job is active and seconds remain. Once one has
     * ended, the next play starts the full saved duration again; for example, 30 saved minutes
     * start again at 1800 seconds.
     */
    fun maybeStartSleepTimer() {
        val timerActive = sleepJob?.isActive == true && sleepSecondsLeft > 0
        if (!timerActive) {
            val savedTime = readSavedSleepMinutes()
            if (savedTime > 0) {
                startSleepTimer(savedTime)
            }
        }
    }

    fun startSleepTimer(minutes: Int) {
        // Any running countdown is cancelled first, so two jobs never tick together.
        cancelCountdown()
        // Saved even when it is 0; readSavedSleepMinutes then returns 0, and maybeStartSleepTimer
        // no longer restarts the timer.
        preferences.setString("radio_time_to_sleep_mins", minutes.toString())
        if (minutes <= 0) {
            timerTextSubject.onNext("")
            sleepProgressSubject.onNext(0f)
            return
        }
        // Setting a timer lowers the tip flags, so the sleep-timer tip goes away.
        clearSleepTimerFlag()
        sleepSecondsLeft = minutes * 60
        // Total and remaining start out equal, so progress begins at 1; for example, 30 minutes
        // gives 1800 of 1800 seconds.
        sleepTotalSeconds = sleepSecondsLeft
        // Publishes the text before the first tick, so 30 minutes shows "30:00" at once.
        updateTimerText()
        startCountdown()
    }

    fun playPodcast(podcast: RssPodcast) {
        if (isCurrentItem(MediaType2.PODCAST, podcast.getPodcastId())) {
            when (playState) {
                PlaybackStatus.PLAYING, PlaybackStatus.LOADING -> {
                    audioMgr.skipNextInEngine()
                    return
                }

                PlaybackStatus.PAUSING -> {
                    audioMgr.togglePlayPause()
                    return
                }
                else -> Unit
            }
        }
        // A fresh start queues every episode of the episode's station before playing the tapped
        // one.
        queuePodcastEpisodes(podcast)
        startPodcast(podcast)
    }

    /**
     * Plays an episode that a request resolved (the tap itself went through
     * handleExistingRequest); onFailure runs at once when the player refuses it. A given queue
     * (the list the episode was picked from) is narrowed to the episodes of the same station that
     * are no video; without one the station's episodes are the queue.
     */
    fun playPodcastEpisode(podcast: RssPodcast, onFailure: () -> Unit, queue: List<Any?>? = null) {
        resetPlaybackRequest()
        if (queue == null) {
            queuePodcastEpisodes(podcast)
        } else {
            audioMgr.clearQueue()
            // Either lookup may be null; buildPodcastItem then leaves out the station title or the
            // program image and title.
            val radio = radioDataSource.getRadio(podcast.getRadioId())
            val programs = radioDataSource.getRadioSource(podcast.getRadioId())
            // filterIsInstance drops nulls and entries of any other type, so mixed lists can be
            // passed as they are.
            val items = queue.filterIsInstance<RssPodcast>()
                .filter { it.getRadioId() == podcast.getRadioId() && it.getMimeType() != MimeType.MPEG4 }
                .map { buildPodcastItem(it, radio, programs) }
            audioMgr.setQueue(items, PlayOrder.IN_ORDER, looper = false)
        }
        if (!startPodcast(podcast)) onFailure()
    }

    private fun startPodcast(podcast: RssPodcast): Boolean {
        val radio = radioDataSource.getRadio(podcast.getRadioId())
        val programs = radioDataSource.getRadioSource(podcast.getRadioId())
        val item = buildPodcastItem(podcast, radio, programs)
        Logger.info("${LogTags.tag(this)} playing $item")
        updateSession(item)
        val started = audioMgr.play(item)
        maybeStartSleepTimer()
        return started
    }

    //region Playback requests

    private val currentRequestId = MutableStateFlow<String?>(null)

    /**
     * The key ("radio:ID", "episode:ID") of the station or episode being looked up before it
     * plays, or null.
     */
    val currentRequest: StateFlow<String?>
        get() = currentRequestId

    /** Raised by every resetPlaybackRequest, so that a superseded request's result is dropped. */
    private var requestCounter = 0L
    private var requestDisposable: Disposable? = null

    /**
     * Raising the counter makes any in-flight callback fail its check even if it is already queued
     * on the main thread; disposing then stops the subscription, and clearing the key hides the
     * pending state.
     */
    fun resetPlaybackRequest() {
        requestCounter++
        requestDisposable?.dispose()
        requestDisposable = null
        currentRequestId.value = null
    }

    /**
     * Looks up what requestId names (one station or episode at a time: the next request, play or
     * stop supersedes it) and hands the result to onReady, or calls onFailure, on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestStream(requestId: String, source: Single<*>, onReady: (T) -> Unit, onFailure: () -> Unit) {
        // Reset comes before the key is set, because reset clears currentRequestId.
        resetPlaybackRequest()
        val request = requestCounter
        currentRequestId.value = requestId
        // For example, request A takes counter 5; a tap on B raises it to 6, so A's late result
        // compares 5 with 6 and is dropped. updateSession and stopPlayback raise the counter in
        // the same way.
        requestDisposable = source.observeOn(AndroidSchedulers.mainThread()).subscribe({ value ->
            if (request == requestCounter) {
                currentRequestId.value = null
                onReady(value as T)
            }
        }, { _ ->
            if (request == requestCounter) {
                currentRequestId.value = null
                onFailure()
            }
        })
    }

    /**
     * Handles a tap on what is already being looked up or played, and returns true when the tap
     * is used up: a pending request of that key is cancelled; the current item stops while it
     * loads, a playing station stops and a playing episode pauses, a paused item resumes. Any
     * other state returns false, so the caller starts playback afresh.
     */
    fun handleExistingRequest(type: MediaType2, id: String, requestId: String): Boolean {
        // A second tap on the key being looked up cancels the lookup.
        if (currentRequestId.value == requestId) {
            resetPlaybackRequest()
            return true
        }
        if (isCurrentItem(type, id)) {
            when (playState) {
                // stopPlayback also resets the request, so the load and any pending lookup both
                // end.
                PlaybackStatus.LOADING -> {
                    stopPlayback()
                    return true
                }

                PlaybackStatus.PLAYING -> {
                    // A station stops instead of pausing, which matches playRadio.
                    if (type == MediaType2.RADIO) {
                        stopPlayback()
                        return true
                    }
                    resetPlaybackRequest()
                    audioMgr.togglePlayPause()
                    return true
                }

                PlaybackStatus.PAUSING -> {
                    resetPlaybackRequest()
                    audioMgr.togglePlayPause()
                    return true
                }
                else -> Unit
            }
        }
        // Also reached for a finished or stopped current item, so it is played again from the
        // start.
        return false
    }

    //endregion


    private fun queuePodcastEpisodes(record: RssPodcast) {
        // The queue is cleared before the null checks, so a missing station or source leaves the
        // queue empty.
        audioMgr.clearQueue()
        val radio = radioDataSource.getRadio(record.getRadioId()) ?: return
        val programs = radioDataSource.getRadioSource(record.getRadioId()) ?: return
        val queue = mutableListOf<MediaItem>()
        // Episodes are queued section by section, in the order the source lists them.
        for (section in programs.sections) {
            for (item in section.getPodcasts()) {
                queue.add(buildPodcastItem(item, radio, programs))
            }
        }
        audioMgr.setQueue(queue, PlayOrder.IN_ORDER, looper = false)
    }


    private fun startObserving() {
        scope.launch {
            // Each state overwrites both mirrors before anything is emitted, so subscribers to
            // either subject that call back into isCurrentItem or isPlaying see the new values.
            audioMgr.state.collect { state ->
                val item = state.item
                val status = state.status
                currentItem = item
                playState = status
                refreshSession(item, status)
                itemSubject.onNext(item)
                stateSubject.onNext(status)
            }
        }

        // Live program updates for stations; only the station currently loaded is patched.
        disposables.add(
            radioDataSource.getRadioListSubject()
                .subscribeOn(Schedulers.io())
                .subscribe(::onRadioMetadata, { throwable ->
                    Logger.error(throwable)
                })
        )

        // Station page data; this can patch the current station or the current episode's station.
        disposables.add(
            radioDataSource.getPageSubject()
                .subscribeOn(Schedulers.io())
                .subscribe(::onStationMetadata, { throwable ->
                    Logger.error(throwable)
                })
        )
    }

    private fun refreshSession(item: MediaItem, status: PlaybackStatus) {
        // Only playing or loading items count; pausing or stopping keeps the old session. When the
        // player moves to another item (for example the next queued episode), its new key yields a
        // new session id.
        if (status != PlaybackStatus.PLAYING && status != PlaybackStatus.LOADING) return
        val key = sessionKeyOf(item) ?: return
        if (sessionId != null && key == sessionKey) return
        sessionKey = key
        sessionId = UUID.randomUUID().toString()
    }

    private fun startCountdown() {
        if (sleepSecondsLeft <= 0) return
        // Ticks once a second on the main thread; at zero it stops playback and then cancels its
        // own job, which ends the loop.
        sleepJob = scope.launch {
            while (isActive && sleepSecondsLeft > 0) {
                delay(1000)
                sleepSecondsLeft--
                updateTimerText()
                if (sleepSecondsLeft <= 0) {
                    stopPlayback()
                    cancelCountdown()
                }
            }
        }
    }

    fun stopPlayback() {
        resetPlaybackRequest()
        audioMgr.stop()
    }

    private fun cancelCountdown() {
        sleepJob?.cancel()
        sleepJob = null
    }

    /**
     * Runs on whatever thread the subject emits on; missing air title or image are sent to the
     * player's source as empty strings.
     */
    private fun onRadioMetadata(metaData: RadioProgram) {
        val current = currentItem
        if (current.type == MediaType2.RADIO && current.id == metaData.radioId) {
            val updated = current.copy(
                airTitle = metaData.airTitle,
                airSubTitle = metaData.airSubTitle
            )
            currentItem = updated
            itemSubject.onNext(updated)
            audioMgr.setSource(updated.title, updated.airTitle ?: "", updated.imageUrl ?: "")
        }
    }

    private fun onStationMetadata(metaData: ListItem) {
        val current = currentItem
        // A station takes its image from the program info if that is not blank, then from its own
        // image, then from its logo, and also takes the page's stream URL and format. An episode
        // is matched through its parentId, which holds the station id, and keeps its own image
        // when that is set.
        val updated = when {
            current.type == MediaType2.RADIO && current.id == metaData.id -> {
                val mediaUrl = metaData.mediaUrl
                val programImage = radioDataSource.getRadioInfo(metaData.id)?.imageUrl?.takeIf { it.isNotBlank() }
                val imageUrl = programImage
                    ?: metaData.imageUrl?.takeIf { it.isNotBlank() }
                    ?: metaData.logoUrl
                current.copy(
                    title = metaData.title,
                    imageUrl = imageUrl,
                    format = metaData.format,
                    mediaUrl = mediaUrl
                )
            }
            current.type == MediaType2.PODCAST && current.parentId == metaData.id -> {
                val title = metaData.title
                val imageUrl = current.imageUrl?.takeIf { it.isNotBlank() }
                    ?: metaData.imageUrl?.takeIf { it.isNotBlank() }
                    ?: metaData.logoUrl
                current.copy(title = title, imageUrl = imageUrl)
            }
            else -> return
        }
        currentItem = updated
        itemSubject.onNext(updated)
        audioMgr.setSource(updated.title, updated.airTitle ?: "", updated.imageUrl ?: "")
    }

    private fun updateTimerText() {
        // A finished or cleared countdown resets both text and progress, which shouldShowSleepTip
        // reads as no countdown.
        if (sleepSecondsLeft <= 0) {
            timerTextSubject.onNext("")
            sleepProgressSubject.onNext(0f)
            return
        }
        // For example, 900 of 1800 seconds left gives 0.5.
        sleepProgressSubject.onNext(if (sleepTotalSeconds > 0) sleepSecondsLeft.toFloat() / sleepTotalSeconds else 1f)
        // For example, 5400 s gives 1 h, 30 min, 0 s and "01:30:00"; 125 s gives "02:05".
        val hours = sleepSecondsLeft / 3600
        val minutes = (sleepSecondsLeft % 3600) / 60
        val seconds = sleepSecondsLeft % 60
        val value = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        timerTextSubject.onNext(value)
    }

    /**
     * Unlike refreshSession, this makes a new id even for the same key, so replaying an item
     * starts a new session. A blank id leaves the session unchanged, but the pending request is
     * reset anyway.
     */
    fun updateSession(item: MediaItem) {
        resetPlaybackRequest()
        val key = sessionKeyOf(item) ?: return
        sessionKey = key
        sessionId = UUID.randomUUID().toString()
    }

    private fun buildPodcastItem(record: RssPodcast, radio: ListItem?, programs: RadioSection?): MediaItem {
        // MPEG4 episodes are marked "mp4" and every other MIME type "mp3".
        val format = if (record.getMimeType() == MimeType.MPEG4) "mp4" else "mp3"
        val item = MediaItem(
            id = record.getPodcastId(),
            type = MediaType2.PODCAST,
            mediaUrl = record.getMediaUrl(),
            title = record.getTitle(),
            format = format,
            parentId = record.getRadioId()
        )
        val file = FileStore(context).getExternalFile(record.getPodcastId())
        val withLocal = item.copy(localPath = if (file.exists()) file.absolutePath else null)
        // With a known station, the station name becomes the title and the episode title moves to
        // airSubTitle.
        val withRadio = if (radio != null) {
            withLocal.copy(
                title = radio.title,
                airSubTitle = record.getTitle()
            )
        } else {
            withLocal
        }
        // Program image and air title are looked up by the episode's RSS id.
        return if (programs != null) {
            withRadio.copy(
                imageUrl = programs.imageFor(record.getRssId()),
                airTitle = programs.titleFor(record.getRssId())
            )
        } else {
            withRadio
        }
    }

    /**
     * For example, a RADIO item with id "42" gives "RADIO:42"; a blank id gives null, and no
     * session is made.
     */
    private fun sessionKeyOf(item: MediaItem): String? {
        val id = item.id
        if (id.isBlank()) return null
        return "${item.type.name}:$id"
    }

    /** The settings store that the sleep timer keeps its minutes and tip flag in. */
    val prefs: SharedPrefsSettings
        get() = preferences

    /** The player that this manager drives. */
    val player: PlaybackController
        get() = audioMgr

    /**
     * Lowers both the armed flag and the flow the UI watches for the tip.
     */
    fun clearSleepTimerFlag() {
        sleepTimerArmed = false
        sleepTimerActive.value = false
    }

    /**
     * The sleep-timer tip is for the late evening and the night (21:00 to 03:59), once, while no
     * timer is set or counting down.
     */
    fun shouldShowSleepTip(): Boolean {
        // Uses the device's default time zone; for example, at 22:15 with no saved minutes, no
        // countdown and the tip not yet shown, this returns true.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The tip counts as shown only when the stored value is exactly "1".
        val tipShown = preferences.get("radio_sleep_timer_tip_shown") == "1"
        val noCountdown = timerTextSubject.value.isNullOrEmpty()
        return (hour in 21..23 || hour in 0..3) && !tipShown && readSavedSleepMinutes() == 0 && noCountdown
    }

    fun readSavedSleepMinutes(): Int {
        // A missing or non-numeric stored value counts as 0, meaning no timer.
        val stored = preferences.get("radio_time_to_sleep_mins") ?: return 0
        return stored.toIntOrNull() ?: 0
    }

    /**
     * provide the state in UI friendly format, for icon for example
     */
    fun stateForItem(itemType: MediaType2, itemId: String?): IconResource =
        if (isCurrentItem(itemType, itemId ?: "")) {
            // Only the current item reflects the live state; every other item shows the play icon.
            stateForPlayState(playState)
        } else {
            Icons.Filled.PlayArrow
        }

    fun stateForRadio(radioMetaData: ListItem): IconResource =
        stateForItem(MediaType2.RADIO, radioMetaData.id)

    fun stateForPodcast(podcast: RssPodcast): IconResource =
        stateForItem(MediaType2.PODCAST, podcast.getPodcastId())


    /**
     * Pause while playing, refresh while loading, and play for paused, stopped and finished.
     */
    private fun stateForPlayState(s: PlaybackStatus): IconResource {
        return when (s) {
            PlaybackStatus.PLAYING -> Icons.Filled.Pause

            PlaybackStatus.LOADING -> Icons.Filled.Refresh

            PlaybackStatus.PAUSING -> Icons.Filled.PlayArrow

            PlaybackStatus.STOP -> Icons.Filled.PlayArrow

            PlaybackStatus.FINISHED -> Icons.Filled.PlayArrow

        }
    }
}
