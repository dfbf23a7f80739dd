package app.friends

/**
 * A friend request waiting for the user, as the request list sends it: the sender's id, their
 * message, the country they are in, whether it is new and when it came.
 */
class FriendRequest(
    val userId: String,
    val requestMessage: String?,
    val region: String?,
    val isNew: Boolean,
    val updateTime: String?,
) {
    /** The sender's id: the list keys its rows by it and accepts or rejects by it. */
    val palId: String get() = userId
    val name: String get() = userId

    /** The sender's message; a blank one counts as none. */
    val reason: String? get() = requestMessage?.takeUnless { it.isBlank() }

    /** Names of phone-book contacts who know the sender; the request list does not carry them. */
    val contactNames: String? get() = null
}
