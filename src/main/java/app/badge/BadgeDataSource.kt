package app.badge

import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the badge counts (BadgeCounts) that the data sources report and the screens show.
 */
interface BadgeDataSource {
    val countsFlow: StateFlow<BadgeCounts>

    fun badgeCountsFlow(): StateFlow<BadgeCounts> = countsFlow
    fun getBadgeCounts(): StateFlow<BadgeCounts> = countsFlow
    fun badgeCountFlow(): StateFlow<BadgeCounts> = countsFlow

    /** The total of countsFlow. */
    fun countFlow(): StateFlow<Int>

    /** Unread chat messages. */
    fun setCount(value: Int)
    fun setUnreadCount(value: Int) = setCount(value)

    /** Pending friend requests. */
    fun setFriendRequestBadge(value: Int)
    fun updateFromPending(value: Int) = setFriendRequestBadge(value)

    /** Group join requests are read. */
    fun clearBadge()

    /** Failed operations of blogs (primary) and of moments (secondary). */
    fun setPrimaryCount(value: Int)
    fun setSecondaryCount(value: Int)

    /** New comments and likes on the user's blogs (primary) and moments (secondary). */
    fun updatePrimary(value: Int)
    fun updateSecondary(value: Int)

    /** Publishes the counts again (countFlow follows countsFlow). */
    fun refresh()
    fun refreshAsync() = refresh()

    /** All counts back to 0 (logout). */
    fun reset()
    fun clear() = reset()
}
