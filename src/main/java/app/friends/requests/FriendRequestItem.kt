package app.friends.requests

import app.friends.FriendRequest
import app.profile.UserMetaData

/**
 * Represents an individual row in friend requests lists.
 * */
data class FriendRequestItem(
    val request: FriendRequest,
    val user: UserMetaData
)
