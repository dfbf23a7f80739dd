/*
 * Long-press handler like the reply action, but it passes the comment's source as the id and its
 * status as the second value. The call is skipped entirely when source is null, blank or "0".
 */
package app.blog.comments

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import blog.BlogCommentMetaData
import app.state.UserNavigator

class ReplyIdAction(
    private val comment: BlogCommentMetaData,
    private val viewModel: BlogAllCommentsViewModel,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry,
    private val pairState: MutableState<Pair<String, String>?>
) : () -> Unit {
    override operator fun invoke() {
        val id = comment.source;
        // "0" means there is no id to act on
        if (id.isNullOrBlank() || id == "0") {
            return
        }
        handleMentionAction(
            viewModel,
            navigator,
            entry,
            pairState,
            id,
            comment.status
        )
    }
}
