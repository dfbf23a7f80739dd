package blacklist

import io.reactivex.rxjava3.subjects.PublishSubject

// The signed-in user's blocked users and pals, kept per user.
interface BlacklistManager {
    /** Emits whenever the lists change. */
    val subject: PublishSubject<Unit>

    fun switchUser(userId: String)
    fun contains(userId: String): Boolean
    fun getUserSyncTime(userId: String): String?
    fun setUserSyncTime(userId: String, syncTime: String)
    fun getPalSyncTime(userId: String): String?
    fun setPalSyncTime(userId: String, syncTime: String)
    fun blockUser(userId: String)
    fun blockUsers(userIds: List<String>)
    fun removeBlockedUser(userId: String)
    fun unblockUsers(userIds: List<String>)
    fun blockPal(userId: String, palId: String)
    fun removeBlockedPal(UserId: String, palId: String)
    fun clearIfCurrentUser(userId: String)

    /** A user signed in: their lists are loaded. */
    fun onLogin(userId: String) = switchUser(userId)

    /** A user signed out: their lists are dropped. */
    fun onLogout(userId: String) = clearIfCurrentUser(userId)
}
