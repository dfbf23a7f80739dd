/*
 * Actions on a blog: none, commenting on a blog, or replying to a user whose nickname may be null.
 */
package app.blog.ui

sealed class BlogAction {
    data object None: BlogAction()
    data class AddComment(val blogId: String): BlogAction()
    data class ReplyUser(val blogId: String, val replyUserId: String, val replyUserNickName: String?): BlogAction()
}
