package app.users

import app.friends.FriendRequest
import app.profile.UserMetaData

/**
 * One page (or the merged pages) of the friend requests waiting for the user: the requests and
 * their senders at the same index, the count the badge shows, and whether more pages follow.
 */
class UsersWrapper(
    var page: Int,
    var badgeCount: Int,
    var hasMore: Boolean,
    val items: MutableList<FriendRequest>,
    val users: MutableList<UserMetaData>,
) {
    val requests: List<FriendRequest> get() = items
}
