package app.badge

/**
 * The unread counts the app shows on its tabs and menus: chat messages, group requests, friend
 * requests, notices, new comments and likes on the user's moments and blogs, and blog operations
 * that failed.
 */
data class BadgeCounts(
    val chatCount: Int = 0,
    val groupCount: Int = 0,
    val friendCount: Int = 0,
    val noticeCount: Int = 0,
    val momentCount: Int = 0,
    val blogCount: Int = 0,
    val failedOperationCount: Int = 0,
) {
    /** New comments and likes on the user's blogs and moments. */
    val blogInteractionCount: Int
        get() = blogCount + momentCount

    /** Everything unread (failed operations are not counted). */
    fun total(): Int = chatCount + groupCount + friendCount + noticeCount + momentCount + blogCount

    fun count(): Int = total()
}
