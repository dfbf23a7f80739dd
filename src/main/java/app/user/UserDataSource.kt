package app.user

import app.profile.SyncBlacklist
import app.profile.UserMetaData
import io.reactivex.rxjava3.core.Single

// The users the app knows: the cache of profiles, and the signed-in user's lists and position.
interface UserDataSource {
    /** The cached user, or a user built from the id alone. */
    fun getUser(userId: String): UserMetaData
    fun getCachedUser(userId: String): UserMetaData?
    fun saveUser(user: UserMetaData)
    /** The blocked users changed since the tag (null: all of them). */
    fun syncBlacklist(userId: String, tag: String?): Single<SyncBlacklist>
    /** The user's pal lists changed since the tag (null: all of them). */
    fun refreshBlacklist(userId: String, tag: String?): Single<SyncBlacklist>
    /** Reports the device position (decimal degrees); the server's answer. */
    fun updateLocation(lat: String, lng: String): Single<String>
}
