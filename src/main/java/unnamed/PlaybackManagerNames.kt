/*
 * The RadioV2 tab's playback manager under the names its view models use: the program's own
 * app.device.PlaybackManager (play, skip, sleep timer) and its player (app.playback.PlaybackController);
 * the members the callers read are in their package (PlaybackManagerMembers.kt). unnamed/PlaybackManager.kt,
 * another version of the same manager, stays out.
 */
package unnamed

import app.playback.model.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive

/** The playback manager: the program's. */
typealias PlaybackManager = app.device.PlaybackManager

/** The item the player has loaded: the program's media item. */
typealias AnnotatedString = app.playback.model.MediaItem

/** Radio, podcast or product: the program's media type. */
typealias ItemKind = app.playback.model.MediaType2

/** kotlinx.coroutines.Job. */
typealias Job = kotlinx.coroutines.Job

/** Whether the sleep-timer tip is asked for. */
typealias SleepTimerTipState = StateFlow<Boolean>

/** The player's state as a flow. */
class PlayerStateSource(val flow: StateFlow<PlaybackState>)

/** kotlinx.coroutines.flow.MutableStateFlow. */
object PointerChangeUtils {
    @JvmStatic
    fun <T> stateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /** A state that observers collect, set through update/assign. */
    @JvmStatic
    fun createState(value: Any?): ObservableState<Any?> = ObservableState(value)
}

/** CoroutineScope.isActive. */
object ScopeStatus {
    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}
