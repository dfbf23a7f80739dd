package app.blog.comments

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.blog.ui.BlogAction
import app.state.UserNavigator
import java.io.File
import voicerecord.VoiceRecorderViewModel

/**
 * Makes the given user the one the next comment replies to. Logged-out users are sent to login;
 * the current user is never replied to.
 */
internal fun handleMentionAction(
    viewModel: BlogAllCommentsViewModel,
    navigator: UserNavigator,
    entry: NavBackStackEntry,
    pairState: MutableState<Pair<String, String>?>,
    userId: String,
    nickName: String?
) {
    if (!viewModel.isLoggedIn()) {
        navigator.navigateToLogin(entry)
        return
    }
    if (userId == viewModel.getCurrentUserId()) return
    viewModel.setPendingActionState(BlogAction.ReplyUser(viewModel.getBlogId(), userId, nickName))
    pairState.value = Pair(userId, nickName.orEmpty())
}

/** The comments screen's view model under the names the hold-to-record handler uses. */
internal val BlogAllCommentsViewModel.isLoggedIn: Boolean get() = isLoggedIn()

internal val BlogAllCommentsViewModel.blogId: String get() = getBlogId()

/** The recorder's submit and cancel under the names the hold-to-record handler uses. */
internal fun VoiceRecorderViewModel.submitRecording(onSubmit: (File, Int) -> Unit) = submit(onSubmit)

internal fun VoiceRecorderViewModel.resetAll() = cancelRecording()
