package app.user

import app.net.ImageResult
import app.profile.PagedList
import app.profile.SearchParams
import app.profile.SyncBlacklist
import app.profile.UserMetaData
import app.profile.UserType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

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
    /** Users online of a type, near the device position when it is known. */
    fun getOnlineUsers(userType: UserType, options: SearchParams, pageParam: Int): Single<PagedList>
    fun searchUsers(keyword: String, min: Int): Single<PagedList>
    fun fetchUsersByIds(userIdList: List<String>): Single<List<UserMetaData>>
    /** Queues a batched fetch of a user that is not cached. */
    fun requestUserFetch(userId: String)
    fun deletePal(palId: String): Single<Unit>
    /** The report's id. */
    fun reportUser(palId: String, reasonId: String, reason: String): Single<String>
    fun uploadReportImage(reportId: String, imageFile: File): Observable<ImageResult>
    fun updateGeoCountryEnabled(enable: Boolean): Single<Boolean>
}
