/*
 * Click handler that asks the view model's comment manager to remove this one comment.
 */
package app.blog.comments

import blog.BlogCommentMetaData

class DeleteCommentAction(
    private val viewModel: BlogAllCommentsViewModel,
    private val comment: BlogCommentMetaData
) : () -> Unit {
    override operator fun invoke() {
        viewModel.getCommentManager().removeComment(comment)
    }
}
