/*
 * Mirrors the playback manager's streams into observable state for the UI and passes UI commands
 * such as play, skip, seek and the sleep timer straight to the manager. The subscriptions made in
 * init copy the sleep timer text and progress, the current item and the playback status into the
 * state holders. A status change starts or cancels a loop that copies the player position into the
 * position state once per second. onCleared cancels that loop and disposes every subscription, so
 * nothing keeps writing into this object after it is cleared.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.AnnotatedString
import unnamed.BaseEditor
import unnamed.Callback3
import unnamed.CoroutineDelay
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.CompositeDisposable
import unnamed.ItemKind
import unnamed.Job
import unnamed.Logger3
import unnamed.MetadataStore
import unnamed.PlaybackManager
import unnamed.PlaybackStatus
import unnamed.PointerChangeUtils
import unnamed.ScopeStatus
import unnamed.SleepTimerTipState
import unnamed.TopBarControls

class PlayCenterViewModel(
    private val radioDataSource: MetadataStore,
    private val playCenterMgr: PlaybackManager
) : BaseEditor() {
    private val sleepTimerTip = playCenterMgr.sleepTimerActiveState
    private val disposables = CompositeDisposable()
    /**
     * Non-null while the position loop runs; setupTimerIfNeeded checks it so at most one loop
     * exists, and cancelTimer resets it so a later PLAYING status can launch a new one.
     */
    private var progressJob: Job? = null

    /* ---------- Flows ---------- */
    private val _playingItem = PointerChangeUtils.stateOf(AnnotatedString())
    private val _playingStatus = PointerChangeUtils.stateOf(PlaybackStatus.STOP)
    private val _position = PointerChangeUtils.stateOf(0L) // current progress ms
    private val _sleepTimerCountdown = PointerChangeUtils.stateOf("")
    private val _sleepTimerProgress = PointerChangeUtils.stateOf(0f)

    val playingItemFlow = _playingItem
    val playingStatusFlow = _playingStatus
    val positionFlow = _position
    val sleepTimerCountdownFlow = _sleepTimerCountdown
    val sleepTimerProgressFlow = _sleepTimerProgress
    val sleepTimerTipState: SleepTimerTipState
        get() = sleepTimerTip

    val isPlayerReady: Boolean
        get() = playCenterMgr.player.playbackState.flow.value.flags.ready
    val duration: Long
        get() = playCenterMgr.player.player.duration
    val currentIndex: Int
        get() = playCenterMgr.sleepTimerMinutes

    init {
        Logger3.register(this)
        // Sleep timer observers
        disposables.add(playCenterMgr.sleepTimerTextFlow
            .subscribe(Callback3 { value ->
                _sleepTimerCountdown.value = value
            }, TopBarControls.onErrorMissing, TopBarControls.emptyAction))

        disposables.add(playCenterMgr.sleepProgressFlow.subscribe(Callback3 { value ->
            _sleepTimerProgress.value = value
        }, TopBarControls.onErrorMissing, TopBarControls.emptyAction))
        // Playing item / status observers
        disposables.add(playCenterMgr.mediaFlow.subscribe(Callback3 { value ->
            _playingItem.value = value
        }, {}, TopBarControls.emptyAction))

        disposables.add(playCenterMgr.statusFlow.subscribe(Callback3 { value ->
            _playingStatus.value = value
            // Any status other than PLAYING, STOP or ERROR leaves a running position loop as it
            // is.
            when (value) {
                PlaybackStatus.PLAYING -> {
                    setupTimerIfNeeded()
                }

                PlaybackStatus.STOP, PlaybackStatus.ERROR -> {
                    cancelTimer()
                }

                else -> {}
            }
        }, {}, TopBarControls.emptyAction))
    }
    fun formatTime(ms: Long): String {
        return playCenterMgr.formatTime(ms)
    }

    /* ---------- API from UI ---------- */
    fun playItem(item: AnnotatedString) {
        playCenterMgr.playItem(item)
    }

    fun skipToPrevious() = playCenterMgr.skipToPrevious()
    fun skipToNext() = playCenterMgr.skipToNext()
    /**
     * progress is a fraction of the duration: with a duration of 200000 ms, 0.25 seeks to 50000,
     * and 1.4 is clamped to 1 and seeks to 200000. NaN or infinite values, a different id, a
     * non-podcast item or an unseekable player skip the seek.
     */
    fun seekTo(id: String,progress: Float) {
        val player = playCenterMgr.player
        val current = player.playbackState.flow.value
        val realMediaItem = current.item
        val duration = player.player.duration

        // Seek only within the loaded, seekable podcast item
        if (realMediaItem.type == ItemKind.PODCAST && realMediaItem.id == id && duration > 0L &&
            player.player.mediaPlayer.isSeekable() && progress.isFinite()
        ) {
            val clamped = progress.coerceIn(0f, 1f)
            player.seekTo((duration.toDouble() * clamped).toLong())
        }
        // The position state is refreshed whether or not the seek ran.
        _position.value = playCenterMgr.player.player.position
    }

    fun seekForward(){
        val player = playCenterMgr.player
        val duration = player.player.duration
        if (duration <= 0L) return
        // Jumps ahead 15 s but not past the end: at 190000 ms of a 200000 ms item it seeks to
        // 200000.
        player.seekTo((player.player.position + 15000L).coerceAtMost(duration))
    }

    fun rewind(){
        val player = playCenterMgr.player
        if (player.player.duration <= 0L) return
        // Goes back 15 s but not below zero: from 9000 ms it seeks to 0. Nothing happens when the
        // duration is not positive.
        player.seekTo((player.player.position - 15000L).coerceAtLeast(0L))
    }

    /** Pauses the current item, and resumes a paused one. */
    fun pause() = playCenterMgr.player.pause()

    fun resume() = playCenterMgr.player.H1()

    /* ---------- Sleep timer control ---------- */
    fun setSleepTimer(index: Int) {
        playCenterMgr.startSleepTimer(index)
    }

    fun setupTimerIfNeeded() {
        if (progressJob != null) return
        val duration = playCenterMgr.player.player.duration
        // When the duration is not yet known, no loop starts and progressJob stays null, so the
        // next PLAYING status tries again.
        if (duration <= 0L) return
        // Refresh the playback position once per second while the scope is active
        progressJob = CoroutineLauncher.launch(CoroutineScopes.scopeOf(this)) {
            if (!ScopeStatus.isActive(this)) return@launch
            // The first position update comes one second after launch. After that the loop updates
            // and then waits, ending once the scope is no longer active.
            CoroutineDelay.delay(1000L)
            while (true) {
                _position.value = playCenterMgr.player.player.position
                if (!ScopeStatus.isActive(this)) return@launch
                CoroutineDelay.delay(1000L)
            }
        }
    }

    /**
     * Returns true at once if the tip is already armed. Otherwise it arms the tip and records the
     * shown preference only while playing and when the manager allows it. In every other case it
     * clears the manager's flag and returns false.
     */
    fun showSleepTimerTipIfNeeded(): Boolean {
        if (!playCenterMgr.sleepTimerActiveFlow.value) return false
        val pm = playCenterMgr
        if (!pm.autoPlayEnabled) return false
        if (pm.sleepTimerArmed) {
            return true
        }
        val playing =
            pm.playbackState == PlaybackStatus.PLAYING
        if (playing && pm.shouldShowSleepTip()) {
            pm.sleepTimerArmed = true
            pm.prefs.putString("radio_sleep_timer_tip_shown", "1")
            return true
        } else {
            pm.clearSleepTimerFlag()
            return false
        }
    }

    /**
     * Stops only the position loop, not the manager's sleep timer.
     */
    fun cancelTimer() {
        progressJob?.cancel()
        progressJob = null
    }

    override fun onCleared() {
        cancelTimer()
        disposables.dispose()
    }

    /**
     * Only clears the manager's sleep timer flag. It neither cancels the position loop nor
     * disposes the subscriptions.
     */
    fun stop(){
        playCenterMgr.clearSleepTimerFlag()
    }
}
