/*
 * Click handler that calls the view model's deleteComment with this comment's blogId and
 * commentId.
 */
package app.blog.comments

import blog.BlogCommentMetaData

class OpenCommentAction(
    private val viewModel: BlogAllCommentsViewModel,
    private val comment: BlogCommentMetaData
) : () -> Unit {
    override operator fun invoke() {
        viewModel.deleteComment(comment.blogId, comment.commentId)
    }
}
