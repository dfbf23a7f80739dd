/*
 * The MediaPlayer listeners of the play/pause buttons that stream a voice or audio URL
 * (PlayToggleAction, ActionDispatcher3). Each gets the button's loading and playing states: once
 * prepared the player starts and loading ends; at the end or on an error the button shows play
 * again. kind tells the buttons apart; every kind does the same.
 */
package unnamed

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class PlayerPreparedListener(
    val kind: Int,
    val loading: MutableState<Any?>,
    val playing: MutableState<Any?>,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        loading.value = false
        playing.value = true
        player.start()
    }
}

class PlayerCompletionListener(
    val playing: MutableState<Any?>,
    val kind: Int,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        // The player is kept, so the next tap starts it again.
        playing.value = false
    }
}

class PlayerErrorListener(
    val kind: Int,
    val loading: MutableState<Any?>,
    val playing: MutableState<Any?>,
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        loading.value = false
        playing.value = false
        // Handled: MediaPlayer does not go on to call the completion listener.
        return true
    }
}

typealias PlayerPreparedHandler = PlayerPreparedListener
typealias PlayerCompletionHandler = PlayerCompletionListener
typealias PlayerErrorHandler = PlayerErrorListener
