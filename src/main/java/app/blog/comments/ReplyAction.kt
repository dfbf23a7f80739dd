/*
 * Reply click handler that passes this comment's palId and subject to handleMentionAction. It also
 * passes the view model, navigator, back stack entry and the shared mutable pair state.
 */
package app.blog.comments

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import blog.BlogCommentMetaData
import app.state.UserNavigator

class ReplyAction(
    private val comment: BlogCommentMetaData,
    private val viewModel: BlogAllCommentsViewModel,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry,
    private val pairState: MutableState<Pair<String, String>?>
) : () -> Unit {
    override operator fun invoke() {
        handleMentionAction(
            viewModel,
            navigator,
            entry,
            pairState,
            comment.palId,
            comment.subject
        )
    }
}
