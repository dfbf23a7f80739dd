/*
 * The members that the RadioV2 tab's view models read on the program's playback manager
 * (app.device.PlaybackManager) and its player (app.playback.PlaybackController), under the callers'
 * names (in their package, as they import none).
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.blog.content.RssPodcast
import app.playback.PlaybackController
import app.playback.model.PlaybackState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import prefs.SharedPrefsSettings
import unnamed.AnnotatedString
import unnamed.PlaybackManager
import unnamed.PlaybackStatus
import unnamed.PlayerStateSource
import unnamed.SleepTimerTipState

/** The current item, on every change. */
val PlaybackManager.mediaFlow: Observable<AnnotatedString>
    get() = itemSubject

/** The playback status, on every change. */
val PlaybackManager.statusFlow: Observable<PlaybackStatus>
    get() = stateSubject

/** The playback status now. */
val PlaybackManager.playbackState: PlaybackStatus
    get() = stateSubject.value ?: PlaybackStatus.STOP

/** The sleep countdown's text ("15:00"), empty while no timer runs. */
val PlaybackManager.sleepTimerTextFlow: Observable<String>
    get() = timerTextSubject

/** The share of the sleep countdown still to run. */
val PlaybackManager.sleepProgressFlow: Observable<Float>
    get() = sleepProgressSubject

val PlaybackManager.sleepTimerActiveState: SleepTimerTipState
    get() = sleepTimerActiveFlow

/** The saved sleep-timer minutes, 0 for none. */
val PlaybackManager.sleepTimerMinutes: Int
    get() = readSavedSleepMinutes()

fun PlaybackManager.formatTime(ms: Long): String = formatDuration(ms)

fun PlaybackManager.playPodcastEpisode(podcast: RssPodcast) = playPodcast(podcast)

fun SharedPrefsSettings.putString(key: String, value: String?): Boolean = setString(key, value)

val PlaybackController.playbackState: PlayerStateSource
    get() = PlayerStateSource(state)

/** The program's player state holds what the engine's flags tell. */
val PlaybackState.flags: PlaybackState
    get() = this

/** An item is loaded and can play at once: it plays or is paused. */
val PlaybackState.ready: Boolean
    get() = status == PlaybackStatus.PLAYING || status == PlaybackStatus.PAUSING

/** The engine under the player: the program's player gives its duration, position and seekability itself. */
val PlaybackController.player: PlaybackController
    get() = this

val PlaybackController.mediaPlayer: PlaybackController
    get() = this

fun PlaybackController.isSeekable(): Boolean = seekable

/** A playback that ended (the program's FINISHED status). */
val app.playback.model.PlaybackStatus.Companion.ERROR: PlaybackStatus
    get() = PlaybackStatus.FINISHED

/** The sleep countdown's text and the share of it still to run, with their latest values. */
val PlaybackManager.sleepTimerText: BehaviorSubject<String>
    get() = timerTextSubject

val PlaybackManager.sleepProgress: BehaviorSubject<Float>
    get() = sleepProgressSubject

@JvmName("savedSleepMinutes")
fun PlaybackManager.getSleepTimerMinutes(): Int = readSavedSleepMinutes()

/**
 * A subject's latest value as Compose state: it starts from the value the subject holds (the
 * subject must hold one) and follows each new one until the composable leaves.
 */
@Composable
fun <T : Any> rememberObservableState(subject: BehaviorSubject<T>): State<T> {
    val state = remember(subject) { mutableStateOf(subject.value!!) }
    DisposableEffect(subject) {
        val subscription = subject.subscribe { state.value = it }
        onDispose { subscription.dispose() }
    }
    return state
}
