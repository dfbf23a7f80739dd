/*
 * Closed set of blog actions: like, cancel like, dislike, or a comment with an optional reply
 * target.
 */
package app.blog5

sealed class BlogAction {
    data object Like: BlogAction()
    data object CancelLike: BlogAction()
    data object Dislike: BlogAction()
    data class Comment(val content: String, val replyUserId: String?, val replyUserNickName: String?): BlogAction()
}
