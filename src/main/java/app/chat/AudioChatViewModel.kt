/*
 * An abstract chat view model that holds the message input state and plays one message's audio at
 * a time through a single MediaPlayer. Subclasses supply the sending, resending and unread-count
 * operations. playMessage either toggles off the current message or stops it and prepares a new
 * player. Progress is then polled on the main looper until stopPlayback clears the player, the
 * playing id and the progress. Recording and file-size limits come from the session's user
 * settings, with fixed fallbacks when those are absent.
 */
package app.chat

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import app.chat.base.SnackbarManagerBase
import app.chat.model.Message
import app.chat.model.MessageStatus
import app.chat.model.PalMessage
import app.chat4.MessageDataSource
import app.pals.Pal
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.Logger
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class AudioChatViewModel(
    val sessionManager: SessionManager2,
    val userDataSource: UserDataSource,
    val messageDataSource: MessageDataSource,
) : SnackbarManagerBase() {
    private val _mode = MutableStateFlow(MessageInputMode.TEXT)
    val mode: StateFlow<MessageInputMode> = _mode
    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> = _inputText
    val maxInputLength = 50
    private val _playingMessageId = MutableStateFlow<String?>(null)
    val playingMessageId: StateFlow<String?> = _playingMessageId
    private val _playProgress = MutableStateFlow(0f)
    val playProgress: StateFlow<Float> = _playProgress

    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 200 ms only while the player is playing, so the loop ends on its own
     * once playback pauses or the player is gone. An exception, such as one from a player in the
     * wrong state, also ends the loop. For example, a position of 3000 ms in a 12000 ms clip gives
     * a progress of 0.25.
     */
    private val progressRunnable =
        object : Runnable {
            override fun run() {
                val mp = mediaPlayer ?: return
                try {
                    if (mp.isPlaying) {
                        // Clamping to 1 keeps the division defined when the duration reports 0 or
                        // a negative value.
                        val dur = mp.duration.coerceAtLeast(1)
                        _playProgress.value = mp.currentPosition.toFloat() / dur
                        handler.postDelayed(this, 200)
                    }
                } catch (_: Exception) {}
            }
        }

    fun setMode(mode: MessageInputMode) {
        _mode.value = mode
    }

    fun updateInputText(text: String) {
        _inputText.value = text
    }

    fun submitText(text: String) {
        // The text is stored before the callback, so an override that reads inputText sees the
        // submitted value.
        _inputText.value = text
        onTextSubmitted(text)
    }

    abstract fun onTextSubmitted(text: String)

    abstract fun getUnreadTotal(): Int

    abstract fun resendMessage(msg: PalMessage)

    abstract fun sendImage(imageFile: File)

    abstract fun sendSticker(hashCode: String, stickerUrl: String?)

    abstract fun sendTextMessage()

    abstract fun sendVideo(videoFile: File, duration: Int)

    abstract fun sendAudio(audioFile: File, duration: Int)

    /**
     * A message counts as from others whenever its sender differs from the current session's user
     * id, including when that id is absent.
     */
    fun isFromOthers(message: Message): Boolean = message.senderId != sessionManager.getSession().userId

    /**
     * Falls back to 15 seconds when the settings, the app config or the value is missing.
     */
    fun getMaxRecordSeconds(): Int = sessionManager.getLoginStore().getUserSettings()?.appConfig?.getMaxVideoSeconds() ?: 15

    /**
     * The fallback is 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    fun getMaxFileBytes(): Int = sessionManager.getLoginStore().getUserSettings()?.appConfig?.getMaxVideoSize() ?: (2 * 1024 * 1024)

    fun resolvePalName(palId: String): String {
        val pal: Pal? = sessionManager.getLoginStore().getUserSettings()?.contactList?.firstOrNull { it.palId == palId }
        // A non-blank name on the pal entry wins over the user record.
        if (pal != null && !pal.label.isNullOrBlank()) {
            return pal.label!!
        }
        // Falls back to the user's nickname, and then to the raw pal id.
        return userDataSource.getUser(palId).nickName ?: palId
    }

    fun playMessage(message: PalMessage) {
        // Only messages whose send succeeded can be played.
        if (message.sendStatus != MessageStatus.SUCCESS) return
        // Tapping the message that is already playing stops it instead of restarting it.
        if (_playingMessageId.value == message.uniqId) {
            stopPlayback()
            return
        }

        // Any other playback is stopped first, so at most one player exists.
        stopPlayback()
        // A local media file is used if it exists. Otherwise content is handed to MediaPlayer as a
        // path or URL.
        val path = message.mediaUrl?.takeIf { File(it).exists() } ?: message.content
        if (path.isBlank()) return

        try {
            val mp =
                MediaPlayer().also { mediaPlayer = it }.apply {
                    setDataSource(path)
                    setOnPreparedListener {
                        _playingMessageId.value = message.uniqId
                        _playProgress.value = 0f
                        it.start()
                        handler.post(progressRunnable)
                    }
                    setOnCompletionListener { stopPlayback() }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    setOnErrorListener { _, _, _ ->
                        stopPlayback()
                        true
                    }
                    prepareAsync()
                }
            mediaPlayer = mp
        } catch (e: Exception) {
            Logger.error(e)
            stopPlayback()
        }
    }

    fun stopPlayback() {
        // The callbacks are removed first, so the runnable cannot touch the player while it is
        // being released.
        handler.removeCallbacks(progressRunnable)
        try {
            // stop and release are guarded separately, so a failing stop on an unprepared player
            // still lets release run.
            mediaPlayer?.stop()
        } catch (_: Exception) {
        }
        try {
            mediaPlayer?.release()
        } catch (_: Exception) {
        }
        mediaPlayer = null
        _playingMessageId.value = null
        _playProgress.value = 0f
    }
}
