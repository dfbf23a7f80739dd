/*
 * Coordinates radio and podcast playback: it turns catalog entries and feed episodes into
 * PlaybackItem values, fills the player's queue and starts play, and runs a sleep timer countdown.
 * Every play, skip, stop and stream request first calls resetPlaybackRequest, which bumps
 * requestCounter and drops the pending request id and ready callback, so older requests are
 * superseded. A repeat tap on the current item goes through handleExistingRequest, which stops,
 * pauses or resumes instead of restarting. Station updates arriving from RadioRepository flows
 * refresh the current radio item's artwork and song text.
 */
package unnamed

import android.content.Context
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import okhttp3.HttpUrl
import java.io.File
import java.util.Calendar
import java.util.UUID

class PlaybackManager(
    val context: Context,
    val player: PlaylistViewModel,
    val catalog: MetadataStore
) {
    val _mediaItem = LoginStateFlag.empty()
    val _isPlaying = LoginStateFlag.empty()
    val _sleepTimerText = LoginStateFlag("")
    val _sleepTimerProgress = LoginStateFlag(0f)
    val requestJobs = TextInputClassifierHolder()
    val _currentRequestId: ObservableState<String?> = StateFactory.mutable(null)
    val currentRequestId: StateReader<String?> = StateFlowConverter.readOnly(_currentRequestId)
    val _isSleepTimerActive: ObservableState<Boolean> = StateFactory.mutable(false)
    val isSleepTimerActive: StateReader<Boolean> = StateFlowConverter.readOnly(_isSleepTimerActive)
    /**
     * A supervisor job keeps one failing child coroutine from cancelling the others; work runs on
     * the main dispatcher's immediate variant.
     */
    val scope = CoroutineScopes.create(Jobs.supervisor() + MainDispatchers.main.immediate)

    /**
     * Raised by every resetPlaybackRequest; requestStream hands the current value to its
     * callbacks.
     */
    var requestCounter = 0L
    /**
     * Ready callback keyed by media key; it is cleared on every reset and run at once when the
     * player refuses to start.
     */
    var pendingCallback: Callback3? = null
    val prefs = Navigator(context)
    /**
     * Seconds left and starting total of the sleep countdown; updateSleepDisplay derives its text
     * and progress from both.
     */
    var sleepRemainingSecs = 0
    var sleepTotalSecs = 0
    var sleepTimerJob: LaunchedJob? = null
    var sleepTimerArmed = false

    var currentItem = PlaybackItem()
    val history = HistoryBuffer()
    var playbackState = PlaybackStatus.STOP
    val mediaSession = MediaSessionWrapper(
        ProviderValueGetter(this, 0), ProviderValueGetter(this, 1), StatusSource(3)
    )
    var playbackKey: String? = null
    var lastUrl: String? = null
    var sessionId: String? = null
    var currentEpisodeId: String? = null
    var resumeKey: String? = null
    var progressJob: LaunchedJob? = null
    var userId: Long? = null
    var autoPlayEnabled = false

    /**
     * Subscriptions on both repository flows are delivered on the main scheduler, so their
     * listeners run alongside the main-thread coroutines. The catalog must be a RadioRepository or
     * the cast throws.
     */
    init {
        val disposables = DisposableBag()
        CrashHandler.logTag(this)
        CoroutineLauncher.launch(scope, null, SuspendBlock(this, null, 18), 3)
        val radioRepo = catalog as RadioRepository
        disposables.add(radioRepo.playlistFlow.observeOn(UiSchedulers.main()).subscribe(PlaybackManagerListener(this, 5), ErrorLogger.INSTANCE, RxActions.EMPTY))
        disposables.add(radioRepo.radioFlow.observeOn(UiSchedulers.main()).subscribe(RadioUpdateListener(this, 8), PlayTimerLambda.INSTANCE, RxActions.EMPTY))
    }

    /**
     * The previous history entry takes the current one before the key is built, so this shift
     * happens even for an item with a blank id, which returns early with lastUrl left null.
     */
    fun startSession(item: PlaybackItem) {
        lastUrl = null
        history.previous = history.current; history.current = null
        val key = buildMediaKey(item) ?: return
        playbackKey = key
        sessionId = UUID.randomUUID().toString()
        val audiobook = item.type == MediaType.RADIO || item.type == MediaType.PODCAST
        // The item counts as mp4 when its format mentions mp4 or its stream URL path ends in
        // ".mp4"; a URL that throws IllegalArgumentException while parsing counts as not mp4.
        val isMp4 = item.format.contains("mp4") || item.streamUrl?.let { try { HttpUrl.Companion.b(it)?.b()?.endsWith(".mp4") == true } catch (e: IllegalArgumentException) { false } } == true
        // only non-mp4 radio and podcast streams keep a key while auto play is on
        lastUrl = if (autoPlayEnabled && audiobook && !isMp4) key else null
    }

    /**
     * A non-empty file in the external files directory named by the episode id is used as the
     * local path; an empty or missing file leaves it null. MPEG4 episodes get format "mp4" and all
     * others "mp3". With a catalog entry the entry name becomes the title and the episode title
     * the subtitle.
     */
    fun toMediaItem(w: RssPodcast, vm: CatalogEntry?, an: RadioRssWrapper?): PlaybackItem {
        val fileType = if (w.mimeKind() == MimeKind.MPEG4) "mp4" else "mp3"
        var item = PlaybackItem(
            id = w.id(), type = MediaType.PODCAST, podcastId = w.podcastId(),
            streamUrl = w.audioUrl(), title = w.title(), format = fileType,
            channelKey = w.channelKey().takeIf { it.isNotBlank() })
        val localFile = File(context.getExternalFilesDir(null), w.id()).takeIf { it.isFile && it.length() > 0 }
        item = item.copy(localPath = localFile?.absolutePath)
        if (vm != null) item = item.copy(title = vm.name(), subtitle = w.title())
        if (an != null) item = item.copy(imageUrl = an.imageFor(w.channelKey()), artist = an.authorFor(w.channelKey()))
        return item
    }

    /**
     * Moves one step forward in the queue and records the move in playOrder with a new sequence
     * number. Example: index 2 of 3 items gives 3, which is not below size, so nothing plays.
     */
    fun skipToNext() {
        resetPlaybackRequest(); history.previous = history.current; history.current = null
        val p = player
        val queue = p.queue
        var next: PlaybackItem? = null
        if (queue.items.isNotEmpty()) {
            val index = queue.index + 1
            if (index < queue.items.size) {
                queue.index = index
                next = queue.items[index]
                queue.playOrder[next.id] = ++queue.sequence
            }
        }
        if (next == null) return
        p.play(next)
    }

    /**
     * Needs the current index inside the queue; from index 0 the target is -1, so nothing plays
     * and the index is left unchanged.
     */
    fun skipToPrevious() {
        resetPlaybackRequest(); history.previous = history.current; history.current = null
        val p = player
        val queue = p.queue
        var prev: PlaybackItem? = null
        if (queue.items.isNotEmpty()) {
            val current = queue.index
            if (current >= 0 && current < queue.items.size) {
                val index = queue.index - 1
                if (index >= 0) {
                    queue.index = index
                    prev = queue.items[index]
                    queue.playOrder[prev.id] = ++queue.sequence
                }
            }
        }
        if (prev == null) return
        p.play(prev)
    }


    /**
     * With userAction set, a second tap on the same station is handled as stop or toggle and
     * returns early; only user taps are recorded as picks, with category "1", "2" and "3" mapped
     * to a genre label and any other to an empty one.
     */
    fun playRadio(vm: CatalogEntry, userAction: Boolean = true, onReady: (() -> Unit)? = null) {
        if (userAction && handleExistingRequest(MediaType.RADIO, vm.id(), "radio:"+vm.id())) return
        resetPlaybackRequest()
        if (userAction) { recordForYouPick(vm.id(), vm.id(), vm.name() ?: "", when (vm.categoryId()) { "1" -> "News"; "2" -> "Music"; "3" -> "Culture"; else -> "" }, false) }
        val url = vm.streamUrl(); val title = vm.format() ?: ""
        CrashHandler.logTag(this)
        val station = (catalog as RadioRepository).airInfo(vm.id())
        val item = PlaybackItem(
            id = vm.id(), type = MediaType.RADIO, streamUrl = url,
            imageUrl = station?.imageUrl()?.takeIf { it.isNotEmpty() } ?: vm.logoUrl(),
            title = vm.name(), artist = station?.artist(), subtitle = station?.songTitle(),
            format = title, imageUrls = nonBlankNames(vm))
        player.clearQueue(); startSession(item)
        if (onReady != null) { val key = buildMediaKey(item); if (key != null) pendingCallback = Callback3(key, onReady) }
        // When the player refuses the item, lastUrl is cleared and the ready callback runs at
        // once, so the caller is never left waiting.
        if (!player.play(item)) { lastUrl = null; val cb = pendingCallback; pendingCallback = null; cb?.callback?.invoke() }
        restoreSleepTimer()
    }



    fun playPodcastEpisode(w: RssPodcast, userAction: Boolean = true, onReady: (() -> Unit)? = null, playlistAll: List<RssPodcast>? = null) {
        if (userAction && handleExistingRequest(MediaType.PODCAST, w.id(), "episode:"+w.id())) return
        resetPlaybackRequest(); currentEpisodeId = w.id(); userId = AppGlobals.app().accountManager().api.currentUserId()
        if (userAction) recordForYouPick(w.id(), w.podcastId(), w.title(), "", true)
        val radioRepo = catalog as RadioRepository
        val vm = radioRepo.entry(w.podcastId())
        val an = radioRepo.feed(w.podcastId())
        var targetW = w
        // Without a given playlist the queue holds every episode of every group in the feed, but
        // only when both the catalog entry and the feed are known; otherwise it stays empty. A
        // given playlist is narrowed to the same channel and to non-MPEG4 episodes.
        if (playlistAll == null) {
            player.clearQueue()
            if (vm != null && an != null) {
                val allPodcasts = an.groups().flatMap { it.episodes as List<RssPodcast> }
                player.setQueue(allPodcasts.map { toMediaItem(it, vm, an) })
            }
        } else {
            player.clearQueue()
            player.setQueue((playlistAll.filter { it.channelKey() == w.channelKey() && it.mimeKind() != MimeKind.MPEG4 }.map { toMediaItem(it, vm, an) }))
        }
        // The feed's own copy of the episode replaces the argument only when no playlist was
        // given.
        if (playlistAll == null && an != null) { an.findEpisode(w.id())?.let { targetW = it } }
        val item = toMediaItem(targetW, vm, an)
        CrashHandler.logTag(this); item.toString(); startSession(item)
        if (onReady != null) { val key = buildMediaKey(item); if (key != null) pendingCallback = Callback3(key, onReady) }
        if (!player.play(item)) { lastUrl = null; val cb = pendingCallback; pendingCallback = null; cb?.callback?.invoke() }
        restoreSleepTimer()
    }

    /**
     * Same toggle check as the other play paths, with an "episode:" or "radio:" request id, but no
     * pick recording, no queue change and no ready callback.
     */
    fun playItem(item: PlaybackItem) {
        val type = item.type
        val prefix = if (type == MediaType.PODCAST) "episode" else "radio"
        val id = item.id
        if (handleExistingRequest(type, id, "$prefix:$id")) return
        resetPlaybackRequest()
        startSession(item)
        if (!player.play(item)) lastUrl = null
        restoreSleepTimer()
    }

    /**
     * The request id is set to s after the reset, and both callbacks carry the counter value of
     * this request along with the success and failure handlers.
     */
    fun requestStream(s: String, vk: GroupStream, function: (Any) -> Unit, function1: () -> Unit) {
        resetPlaybackRequest()
        val requestId = requestCounter
        _currentRequestId.updateState(null, s)
        val pg = vk.observeOn(UiSchedulers.main())
            .subscribe(RequestCallback(requestId, this, function, 2), RequestCallback(requestId, this, function1, 3))
        JobUtils.cancel(requestJobs.ref, pg)
    }

    fun resetPlaybackRequest() {
        requestCounter++; JobUtils.cancel(requestJobs.ref, null)
        _currentRequestId.set(null); pendingCallback = null
    }

    /**
     * The minutes are stored as a string; a missing or non-numeric value reads as 0.
     */
    fun getSleepTimerMinutes(): Int =
        prefs.preferences.getString("radio_time_to_sleep_mins", null)?.toIntOrNull() ?: 0

    // suggested late in the evening or at night when no sleep timer is set and the tip was not shown yet
    fun shouldShowSleepTimerTip(): Boolean {
        // Example: at hour 22 or hour 2 the time check passes, at hour 4 or hour 20 it fails.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val tipShown = prefs.preferences.getString("radio_sleep_timer_tip_shown", null) == "1"
        val minutes = getSleepTimerMinutes()
        val text = _sleepTimerText.current() as CharSequence?
        val noCountdown = text.isNullOrEmpty()
        return (hour in 21..23 || hour in 0..3) && !tipShown && minutes == 0 && noCountdown
    }

    /**
     * An already running countdown with time left is kept; otherwise a saved non-zero setting
     * restarts the timer from its full duration.
     */
    fun restoreSleepTimer() {
        if (sleepTimerJob?.isActive == true && sleepRemainingSecs > 0) return
        val saved = getSleepTimerMinutes(); if (saved > 0) startSleepTimer(saved)
    }

    /**
     * The value is saved even when zero or negative, which clears the saved setting and the
     * display. Example: 30 minutes gives 1800 seconds for both total and remaining before the
     * countdown job starts.
     */
    fun startSleepTimer(i: Int) {
        sleepTimerJob?.cancel(null); sleepTimerJob = null
        prefs.putString("radio_time_to_sleep_mins", i.toString())
        if (i <= 0) { _sleepTimerText.update(""); _sleepTimerProgress.update(0f); return }
        clearSleepTimerFlag(); sleepTotalSecs = i * 60; sleepRemainingSecs = sleepTotalSecs
        updateSleepDisplay(); if (sleepRemainingSecs <= 0) return
        sleepTimerJob = CoroutineLauncher.launch(scope, null, SleepTimerLambda(this, null, 0), 3)
    }

    fun stopPlayback() {
        resetPlaybackRequest(); lastUrl = null
        val p = player
        // The player's generation is bumped and its load job cancelled before the engine stops;
        // both the engine status and the player state are then set to STOP.
        p.generation++
        p.loadJob?.cancel(null)
        p.loadJob = null
        p.isLoading = false
        val engine = p.engine
        engine.player.stop()
        engine.status.updateState(null, PlaybackStatus.STOP)
        p.updateState(status = PlaybackStatus.STOP)
    }

    /**
     * A null id never matches, even when the current item's type is the same.
     */
    fun isCurrentItem(type: MediaType, id: String?): Boolean = currentItem.type == type && id != null && currentItem.id == id
    fun clearSleepTimerFlag() { sleepTimerArmed = false; _isSleepTimerActive.updateState(null, false) }

    // icon for an item, chosen by the playback state's declaration order when it is the current item
    fun playbackIcon(type: MediaType, id: String?): VectorIcon {
        // Any item that is not current, and the first, fourth and fifth states, show the play
        // icon; the second state shows the loading icon.
        if (isCurrentItem(type, id ?: "")) {
            when (playbackState.ordinal) {
                0 -> return PlayIcon.get()
                1 -> return AppGlobals.loadingIcon()
                2 -> {
                    // Radio shows a stop icon in this state because live streams are stopped, not
                    // paused.
                    if (type == MediaType.RADIO) return StopIcon.get()
                    val cached = IconCache.pauseCircleOutlined
                    if (cached != null) return cached
                    // The pause icon, two vertical bars inside a ring on a 24 by 24 viewport, is
                    // built once and kept in IconCache for later calls.
                    val builder = VectorIconBuilder("Outlined.PauseCircle", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                    val fill = SolidFill(ColorPalette.black)
                    val path = PathCommands(5)
                    path.moveTo(9.0f, 16.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineTo(8.0f)
                    path.horizontalLineTo(9.0f)
                    path.verticalLineTo(16.0f)
                    path.close()
                    path.moveTo(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    path.moveTo(12.0f, 20.0f)
                    path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                    path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                    path.reflectiveCurveTo(16.41f, 20.0f, 12.0f, 20.0f)
                    path.close()
                    path.moveTo(13.0f, 16.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineTo(8.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineTo(16.0f)
                    path.close()
                    builder.addPath(path.nodes, fillType = 0, fill = fill, stroke = null, fillAlpha = 1.0f, strokeLineCap = 0, strokeLineJoin = 2)
                    val icon = builder.build()
                    IconCache.pauseCircleOutlined = icon
                    return icon
                }
                3 -> return PlayIcon.get()
                4 -> return PlayIcon.get()
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return PlayIcon.get()
    }

    /**
     * Returns true when the tap was consumed. A matching pending request id is simply cancelled.
     * For the current item, the second state stops playback, the third state stops radio but
     * pauses other media, and the fourth state resumes; any other state falls through so the
     * caller starts playback afresh.
     */
    fun handleExistingRequest(type: MediaType, id: String, requestId: String): Boolean {
        val engine = player.engine
        if (_currentRequestId.value == requestId) { resetPlaybackRequest(); return true }
        if (isCurrentItem(type, id)) {
            when (playbackState.ordinal) {
                1 -> { stopPlayback(); return true }
                2 -> { if (type == MediaType.RADIO) { stopPlayback(); return true }; resetPlaybackRequest(); lastUrl = null; engine.player.pause(); return true }
                3 -> { resetPlaybackRequest(); engine.player.play(); return true }
                else -> {}
            }
        }
        return false
    }

    /**
     * Only applies when the current item is the radio station this update is for.
     */
    fun onStationUpdated(gb: RadioAirInfo) {
        val u = currentItem
        if (u.type != MediaType.RADIO || u.id != gb.stationId()) return
        // Image fallback order: the update's non-blank image, then the first stored image URL,
        // then the existing image.
        val newItem = u.copy(imageUrl = gb.imageUrl()?.takeIf { it.isNotBlank() } ?: u.imageUrls.firstOrNull() ?: u.imageUrl, artist = gb.artist(), subtitle = gb.songTitle())
        currentItem = newItem; _mediaItem.update(newItem)
        player.scope.let { CoroutineLauncher.launch(it, null, PlayTimerBlock(player, newItem, null, 0), 3) }
    }

    fun updateSleepDisplay() {
        val remaining = sleepRemainingSecs; val progress = _sleepTimerProgress; val text = _sleepTimerText
        // Example: total 1800 and remaining 900 give progress 0.5 and text "15:00"; 3725 remaining
        // gives "01:02:05". A zero total with time left shows full progress.
        if (remaining <= 0) { text.update(""); progress.update(0f); return }
        val total = sleepTotalSecs
        progress.update(if (total > 0) remaining.toFloat() / total else 1f)
        val h = remaining / 3600; val m = (remaining % 3600) / 60; val s = remaining % 60
        text.update(if (h > 0) "%02d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s))
    }

    companion object {
        /**
         * Example: a RADIO item with id "42" gives "RADIO:42"; a blank id gives null, which
         * callers treat as no key.
         */
        @JvmStatic fun buildMediaKey(item: PlaybackItem): String? {
            if (item.id.isBlank()) return null
            return "${item.type.name}:${item.id}"
        }
        /**
         * Example: 3,725,000 ms gives "01:02:05" and 125,000 ms gives "02:05"; hours appear only
         * when non-zero.
         */
        @JvmStatic fun formatTime(ms: Long): String {
            val h = ms / 3600000; val m = (ms % 3600000) / 60000; val s = (ms % 60000) / 1000
            return if (h > 0) "%02d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
        }
        /**
         * The pick is always stored locally with a count of 1 and a timestamp in seconds; it is
         * reported to the server only for a signed-in user id above zero.
         */
        @JvmStatic fun recordForYouPick(id: String, station: String, title: String, genre: String, isEpisode: Boolean) {
            val manager = AppGlobals.app().accountManager(); val uid = manager.api.currentUserId()
            val pick = ForYouPick(id, station, title, genre, 1, System.currentTimeMillis() / 1000, isEpisode)
            ForYouState.recordHistory(pick, uid)
            if (uid > 0L) { manager.api.reportHistory("record", isEpisode, id).subscribe(HistoryReportSuccess.INSTANCE, HistoryReportError.INSTANCE) }
        }
        /**
         * Logo and cover URLs that are null or blank are dropped, and a cover equal to the logo is
         * kept once.
         */
        @JvmStatic fun nonBlankNames(vm: CatalogEntry) = listOfNotNull(vm.logoUrl(), vm.coverUrl()).filter { it.isNotBlank() }.distinct()

    }
}
