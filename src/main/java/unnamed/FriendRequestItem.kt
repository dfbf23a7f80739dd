/*
 * Pairs a friend request entry with a user's metadata.
 */
package unnamed

data class FriendRequestItem(
    val request: UserEntry,
    val user: UserMetaData
) {
}
