package app.pals.api

import app.profile.PagedList
import app.profile.SearchParams
import app.profile.SyncBlacklist
import app.profile.UserMetaData
import app.profile.UserType
import io.reactivex.rxjava3.core.Single

// The user calls that both the gRPC user service (app/auth/LazyDefaults) and the REST provider
// answer. The contact calls are in pal.ApiClient.
interface UserDataSource {
    /** True while the calls can be sent. */
    val isReady: Boolean

    fun getUsers(userIdList: List<String>): Single<List<UserMetaData>>
    fun reportUserView(userId: String)
    fun likePal(userId: String): Single<Int>
    /** The pal lists changed since the timestamp (null: all of them). */
    fun syncPalBlacklist(userId: String, timestamp: String?): Single<SyncBlacklist>
    /** The blocked users changed since the timestamp (null: all of them). */
    fun syncUserBlacklist(userId: String, timestamp: String?): Single<SyncBlacklist>
    /** Reports the position; the server's answer (the country). */
    fun updatePos(lat: String, lon: String): Single<String>
    fun enableGeoLocation(enabled: Boolean): Single<Boolean>
    fun getOnlineUsers(userType: UserType, options: SearchParams, page: Int): Single<PagedList>
}
