/*
 * Builds one row of the comment list. For a given index it reads the comment and works out login,
 * authorship and selection. It then reads the shared state values and wraps each click in a
 * remembered action object. All of it is passed to CommentGroupRow in a fixed positional order.
 */
package app.blog.comments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import blog.BlogCommentMetaData
import app.blog5.BlogInfoWrapper
import app.state.UserNavigator

class CommentItemContent(
    private val list: List<BlogCommentMetaData>,
    private val viewModel: BlogAllCommentsViewModel,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry,
    private val info: BlogInfoWrapper,
    private val selectedKey: State<String?>,
    private val mentionState: State<Boolean>,
    private val recordingState: State<Boolean>,
    private val floatState: State<Float>,
    private val pairState: MutableState<Pair<String, String>?>
) {
    @Composable
    fun LazyItemScope.content(index: Int) {
        val comment = list[index]
        // A null or blank currentUserId counts as logged out, so isAuthor is then false as well.
        val isLoggedIn = !viewModel.currentUserId.isNullOrBlank()
        // Author means the current id equals info.title or the comment's palId; for example, id
        // "u1" with palId "u1" gives true.
        val isAuthor =
            isLoggedIn && (viewModel.currentUserId == info.title || viewModel.currentUserId == comment.palId)
        val currentUserId = viewModel.currentUserId
        val profileImage = viewModel.getUserInfo(comment.palId).displayName()
        // The selection key is blogId and commentId joined by an underscore, so blogId 7 with
        // commentId 3 matches only "7_3".
        val selected = selectedKey.value == "${comment.blogId}_${comment.commentId}"
        // Reading .value here makes the row recompose when these states change.
        val mentioned = mentionState.value
        val recordingId = recordingState.value
        val volume = floatState.value
        // remember keeps each action object across recompositions and builds a new one only when
        // one of its keys changes.
        val onNameClick = remember(comment, navigator, entry) {
            NameNotBlankAction(comment, navigator, entry)
        }
        val onCommentClick = remember(viewModel, comment) {
            OpenCommentAction(viewModel, comment)
        }
        val onReplyClick = remember(viewModel, navigator, entry, comment) {
            ReplyAction(comment, viewModel, navigator, entry, pairState)
        }
        val onReplyLongClick = remember(comment, viewModel, navigator, entry) {
            ReplyIdAction(comment, viewModel, navigator, entry, pairState)
        }
        val onDeleteClick = remember(viewModel, comment) {
            DeleteCommentAction(viewModel, comment)
        }
        CommentGroupRow(
            comment,
            profileImage,
            selected,
            mentioned,
            recordingId,
            volume,
            currentUserId,
            isAuthor,
            onNameClick,
            onCommentClick,
            onReplyClick,
            onReplyLongClick,
            onDeleteClick
        )
    }
}
