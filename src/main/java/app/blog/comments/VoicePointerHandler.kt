/*
 * Turns a press-and-hold into a voice comment: the press starts recording, a normal release
 * submits it and a cancelled gesture discards it. A logged-out user is sent to login instead, and
 * nothing is recorded. When pairState is empty, an add-comment action for the current blog is set
 * as pending before recording starts. Sending a recording clears pairState.
 */
package app.blog.comments

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import android.content.Context
import app.blog.ui.BlogAction
import app.state.UserNavigator
import app.util.Logger
import androidx.navigation.NavBackStackEntry
import voicerecord.VoiceRecorderViewModel
import java.io.File

internal class VoicePointerHandler(
    private val viewModel: BlogAllCommentsViewModel,
    private val navigator: UserNavigator,
    private val backStackEntry: NavBackStackEntry,
    private val voiceRecorder: VoiceRecorderViewModel,
    private val context: Context,
    private val pairState: MutableState<Pair<Any, Any?>?>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onPress = onPress@{
            if (!viewModel.isLoggedIn) {
                navigator.navigateToLogin(backStackEntry); return@onPress
            }
            if (pairState.value == null) {
                viewModel.setPendingActionState(BlogAction.AddComment(viewModel.blogId))
            }
            // Start errors go to ignoreError, which drops them, so the handler still waits for
            // release.
            voiceRecorder.startRecording(context) { ignoreError(it) }

            // Released normally: send the recording; cancelled: discard it
            if (tryAwaitRelease()) {
                voiceRecorder.stopRecording()
                // The submit callback hands the file and its duration in seconds to
                // saveVoiceRecording.
                voiceRecorder.submitRecording { file, durationSec ->
                    saveVoiceRecording(file, durationSec)
                }
            } else {
                voiceRecorder.resetAll()
            }
        })
    }

    private fun ignoreError(thr: Throwable) {
        // ignore
    }

    /** called after a voice file is produced */
    fun saveVoiceRecording(file: File, seconds: Int) {
        viewModel.sendVoiceComment(file, seconds)
        // With pairState cleared, the next press sets a fresh AddComment pending action.
        pairState.value = null
        Logger.log("[BlogUI][Thread] blogId=${viewModel.blogId} action=send_voice secs=$seconds")
    }
}
