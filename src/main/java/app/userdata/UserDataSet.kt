/*
 * Wraps user, album and blacklist calls and mirrors successful results into local state: the
 * blacklist manager, two prefixed settings caches for users and albums, and a publish subject of
 * fetched users. Some calls go to whichever data source getUserDataSource picks at call time,
 * others always to the REST provider. Local writes sit inside doOnSuccess or map, so they run only
 * when the returned Single is subscribed and succeeds. Cached users are read back through
 * getCachedUser, which falls back to stored JSON.
 */
package app.userdata

import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import blacklist.BlacklistManager
import prefs.PrefixedSettings
import app.util.AppLog
import app.util.CryptoUtils
import app.util.Logger
import app.pals.api.RestUserDataProvider
import app.pals.api.UserDataSource
import app.messaging.MessagingService
import app.profile.PagedList
import app.profile.SearchParams
import app.profile.SyncBlacklist
import app.profile.UserMetaData
import app.profile.UserType
import app.feed.AlbumCounts
import app.feed.AlbumInfo
import app.feed.RecPage
import app.feed.RecTotalPage
import app.gift.UserGiftListWrapper
import app.feed.UserListPage
import album.UserAlbum
import java.io.File

class UserDataSet(val restUserDataProvider: RestUserDataProvider,val grpcMgr: MessagingService, val blacklistMgr: BlacklistManager) {

    /**
     * A PublishSubject replays nothing, so subscribers see only batches emitted by getUsers after
     * they subscribe.
     */
    private val userSubject = PublishSubject.create<List<UserMetaData>>()

    /**
     * Each cache gets its own prefix from an MD5 hex of a fixed label, keeping user keys (userId)
     * apart from album keys (albumId).
     */
    private val usersCache = PrefixedSettings(CryptoUtils.md5Hex("users"))
    private val albumCache = PrefixedSettings(CryptoUtils.md5Hex("userAlbum"))

    fun getUserStore(): PublishSubject<List<UserMetaData>> {
        return userSubject
    }

    /**
     * Calls go through grpcMgr.getFileStore() when it is ready, and through the REST provider
     * otherwise. This is decided again on every call.
     */
    fun getUserDataSource(): UserDataSource {
        if (grpcMgr.getFileStore().isReady) return grpcMgr.getFileStore()
        return restUserDataProvider
    }

    fun refreshUserLists(userId: String, tag: String?): Single<SyncBlacklist> {
        // An explicit tag wins; otherwise the stored sync time for this user is sent as the
        // incremental marker.
        val tag2 = tag ?: blacklistMgr.getUserSyncTime(userId)
        return getUserDataSource().syncUserBlacklist(userId, tag2).doOnSuccess { sync ->
            blacklistMgr.blockUsers(sync.addedIds.toList())
            blacklistMgr.unblockUsers(sync.removedIds.toList())
            // The new marker is stored only when the response carries one, so a null tag leaves
            // the previous marker for the next sync.
            sync.tag?.let {
                blacklistMgr.setUserSyncTime(userId, it)
            }
        }
    }

    fun syncUserProfile(userId: String, tag: String?): Single<SyncBlacklist> {
        // Same flow as refreshUserLists but against the per-user pal blacklist and its own sync
        // time, applying ids one at a time.
        val tag2 = tag ?: blacklistMgr.getPalSyncTime(userId)
        return getUserDataSource().syncPalBlacklist(userId, tag2).doOnSuccess { sync ->
            sync.addedIds.forEach {
                blacklistMgr.blockPal(userId, it)
            }
            sync.removedIds.forEach {
                blacklistMgr.removeBlockedPal(userId, it)
            }
            sync.tag?.let {
                blacklistMgr.setPalSyncTime(userId, it)
            }
        }
    }

    fun syncUserCount(userId: String): Single<Int> {
        return getUserDataSource().likePal(userId).doOnSuccess { count ->
            val user = getCachedUser(userId)
            if (user != null) {
                user.likeCount = count
                cacheUser(user)
            }
        }
    }

    fun createAlbum(
        userId: String?,
        albumName: String,
        albumDesc: String,
        maxCount: Int
    ): Single<AlbumInfo> {
        return restUserDataProvider.savePal(userId, albumName, albumDesc, maxCount)
    }

    fun refreshContacts(
        offset: Int,
        sortOrder: String?,
        lastUserId: String?
    ): Single<UserListPage> {
        return restUserDataProvider.fetchPalItems(offset, sortOrder, lastUserId).doOnSuccess { page ->
            for (user in page.userList) {
                // Each user on the page replaces any cached entry with the same userId.
                cacheUser(user)
            }
        }
    }

    fun refreshAlbumImages(
        userId: String,
        albumId: String,
        offset: Int,
        setPrivacy: Boolean
    ): Single<RecPage> {
        return restUserDataProvider.getAlbumPage(userId, albumId, offset, setPrivacy)
    }

    fun loadAlbum(albumId: String): UserAlbum? {
        val album = albumCache.get(albumId)
        // A missing key gives null; a stored value of another type would make this cast throw
        // ClassCastException.
        return album as UserAlbum?
    }

    fun uploadAlbumImage(albumId: String, data: ByteArray) = restUserDataProvider.uploadAlbumImage(albumId, data)

    fun uploadReportImage(reportId: String, imageFile: File) = restUserDataProvider.uploadReportImage(reportId, imageFile)

    fun deleteAlbumImage(albumId: String, imageId: String): Single<Unit> {
        return restUserDataProvider.deleteAlbumImage(imageId)
    }

    fun deleteAlbum(albumId: String): Single<AlbumCounts> {
        return restUserDataProvider.deleteAlbum(albumId)
    }

    fun loadUserAlbums(userId: String, offset: Int, setPrivacy: Boolean): Single<RecTotalPage> {
        return restUserDataProvider.getAlbumList(userId, offset, setPrivacy).doOnSuccess { result ->
            for (album in result.recs) {
                // Only albums returned by this call are cached, keyed by albumId, which is what
                // loadAlbum reads back.
                albumCache.putItem(album.albumId, album)
            }
        }
    }

    fun loadUserPage(userId: String, offset: Int, setPrivacy: Boolean): Single<UserGiftListWrapper> {
        return restUserDataProvider.getPointsLog(userId, offset, setPrivacy)
    }

    fun setVisibility(isVisible: Boolean): Single<Boolean> {
        return getUserDataSource().enableGeoLocation(isVisible)
    }

    fun loadUsers(size: Int, withReset: Boolean): Single<List<UserMetaData>> {
        return restUserDataProvider.getBlackList(size, withReset).doOnSuccess { list ->
            for (user in list) {
                cacheUser(user)
            }
        }
    }

    fun updateUserRank(userId: String): Single<Int> {
        return restUserDataProvider.getProfileStatus(userId).doOnSuccess { giftCount ->
            val user = getCachedUser(userId)
            if (user != null) {
                // Same pattern as syncUserCount: the fetched value updates giftcount only on an
                // existing cached user.
                user.giftcount = giftCount
                cacheUser(user)
            }
        }
    }

    fun getCachedUser(userId: String): UserMetaData? {
        // Lookup is two-level: the stored object first, then a JSON string under the same key.
        val cached = usersCache.get(userId) as UserMetaData?
        if (cached != null) {
            return cached
        }
        val json = usersCache.getString(userId)
        if (json != null) {
            // A Gson parse failure is logged and treated as a miss rather than propagated.
            val user: UserMetaData? = try {
                Gson().fromJson(json, UserMetaData::class.java)
            } catch (e: Exception) {
                Logger.b(e)
                null
            }
            if (user != null) {
                // Storing the parsed object means the next lookup for this userId hits the first
                // level and skips parsing.
                usersCache.putItem(userId, user)
                return user
            }
        }
        return null
    }

    fun cacheUser(user: UserMetaData) {
        // Overwrites any earlier entry for the same userId.
        usersCache.putItem(user.userId, user)
    }

    fun deletePal(palId: String): Single<Unit> {
        // The local blacklist changes only after the server call succeeds, so a failed request
        // leaves it untouched.
        return restUserDataProvider.blockPal(palId).doOnSuccess {
            blacklistMgr.blockUser(palId)
        }
    }

    fun unblockPal(palId: String): Single<Unit> {
        return restUserDataProvider.removeBlockedPal(palId).doOnSuccess {
            blacklistMgr.removeBlockedUser(palId)
        }
    }

    fun hideUser(userId: String) {
        getUserDataSource().reportUserView(userId)
    }

    fun reportPal(palId: String, reasonId: String, reason: String): Single<String> {
        return restUserDataProvider.setBlacklistType(palId, reasonId, reason)
    }

    fun updateLocation(lat: String, lon: String): Single<String> {
        return getUserDataSource().updatePos(lat, lon)
    }

    fun searchUsers(keyword: String, page: Int): Single<PagedList> {
        // For each result, giftcount is copied from the cached copy before caching, so the cached
        // value survives the overwrite; blacklisted users are still cached but removed from the
        // returned page. Example: three results with one blacklisted give two items, while all
        // three are cached.
        return restUserDataProvider.searchPal(keyword, page).map { pagedList: PagedList ->
            val allowed = ArrayList<UserMetaData>()
            for (user in pagedList.items) {
                val cached = getCachedUser(user.userId)
                if (cached != null) {
                    user.giftcount = cached.giftcount
                }
                cacheUser(user)
                if (!blacklistMgr.contains(user.userId)) {
                    allowed.add(user)
                }
            }
            pagedList.items = allowed
            pagedList
        }
    }

    fun getUserList(userType: UserType, options: SearchParams, page: Int): Single<PagedList> {
        // Same merge and filter as searchUsers, but the source is chosen by getUserDataSource.
        return getUserDataSource().getOnlineUsers(userType, options, page).map { pagedList: PagedList ->
            val allowed = ArrayList<UserMetaData>()
            for (user in pagedList.items) {
                val cached = getCachedUser(user.userId)
                if (cached != null) {
                    user.giftcount = cached.giftcount
                }
                cacheUser(user)
                if (!blacklistMgr.contains(user.userId)) {
                    allowed.add(user)
                }
            }
            pagedList.items = allowed
            pagedList
        }
    }

    fun getUsers(userIdList: List<String>): Single<List<UserMetaData>> {
        val requestedCount = userIdList.size
        AppLog.c("[ContactsBatch] UserDataSet.getUsers request size=$requestedCount")
        return getUserDataSource().getUsers(userIdList).doOnSuccess { users: List<UserMetaData> ->
            AppLog.c("[ContactsBatch] UserDataSet.getUsers response size=${users.size}")
            // An empty response neither touches the cache nor emits on the user subject.
            if (users.isNotEmpty()) {
                for (user in users) {
                    cacheUser(user)
                }
                getUserStore().onNext(users)
            }
        }
    }
}
