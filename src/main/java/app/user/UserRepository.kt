/*
 * UserRepository serves user, album, gift and location requests. Most calls are handed on to
 * UserDataSet, UserRequests or RestUserDataProvider, and the location is added to list queries
 * when it is known. The repository's own logic batches single-user lookups. requestUserFetch
 * queues ids and fires fetchTrigger. That trigger is debounced, and flushPendingUserFetches then
 * sends up to 50 ids per getUsers call on the io scheduler. The pending, in-flight and
 * failure-time collections are shared across threads and are only touched inside
 * synchronized(this). Construction starts this pipeline along with a listener that reports
 * position changes while the session is valid and location is visible.
 */
package app.user

import album.UserAlbum
import blacklist.BlacklistManager
import app.gift.UserGiftItem
import app.messaging.MessagingService
import app.feed.RankResponse
import app.feed.AlbumCounts
import app.feed.AlbumInfo
import app.feed.RecPage
import app.feed.RecTotalPage
import app.gift.GiftShopPage
import app.gift.UserGiftListWrapper
import app.feed.ScoreResponse
import app.feed.UserListPage
import app.net.ChangeType
import app.net.ImageResult
import app.net.UploadResult
import app.net.PendingOp
import app.net2.DownloadQueue
import app.pals.api.RestUserDataProvider
import app.profile.PagedList
import app.profile.SearchParams
import app.profile.SyncBlacklist
import app.profile.UserMetaData
import app.profile.UserType
import app.session.Session
import app.userdata.UserDataSet
import app.userdata.UserRequests
import app.util.LogTags
import app.util.Logger
import app.util.DateFormatUtils.formatDecimal6
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import location.MapMarker
import prefs.SharedPrefsSettings
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class UserRepository(private val session: Session,
    val restUserDataProvider: RestUserDataProvider, val grpcMgr: MessagingService,
    val blacklistMgr: BlacklistManager, private val locationData: MapMarker,
    val store: SharedPrefsSettings, val downloadMgr: DownloadQueue) : UserDataSource {
    companion object {
        /**
         * Most ids sent in one flush. With 70 pending ids, 50 go out and 20 stay queued until
         * emitIfPending triggers another flush after the batch ends.
         */
        private const val BATCH_SIZE_LIMIT = 50
    }
    private val cacheKey = "key_session_appUser_appData" // cache key for app user data cache

    // subscriptions to be disposed
    private val subscriptions = CompositeDisposable()

    private val userApi = UserDataSet(restUserDataProvider, grpcMgr, blacklistMgr)
    private val socialApi = UserRequests(restUserDataProvider, grpcMgr)
    /**
     * observeUsers exposes this stream, and notifyUserChanged pushes one-element lists into it.
     */
    val userStream = userApi.getUserStore()
    /**
     * Carries notifyChange events, exposed through observeLog. Being a PublishSubject, it gives
     * each subscriber only the events emitted after it subscribed.
     */
    val albumOpSubject: PublishSubject<PendingOp> = PublishSubject.create()
    /**
     * Carries enqueueUserOperation events, exposed through giftUpdates. Events emitted before a
     * subscriber attaches are not replayed.
     */
    val userOpSubject: PublishSubject<PendingOp> = PublishSubject.create()

    override fun observeLog(): Observable<PendingOp> = albumOpSubject

    override fun giftUpdates(): Observable<PendingOp> = userOpSubject

    /**
     * Fired once per newly queued id and again after a batch if ids remain. The debounce merges
     * these signals into one flush.
     */
    private val fetchTrigger: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Ids waiting to be fetched. Insertion order means a flush takes the oldest first, and the set
     * ignores duplicate requests.
     */
    private val pendingUserIds = LinkedHashSet<String>()
    /**
     * Ids in a batch whose getUsers call has not finished yet. These ids are neither queued again
     * nor sent twice.
     */
    private val inFlightUserIds = HashSet<String>()
    /**
     * Time in milliseconds of the last failed batch for each id. A successful batch removes its
     * ids, and requestUserFetch uses the time for a 30-second backoff.
     */
    private val failedFetchTimes = HashMap<String, Long>()

    init {
        // Kotlin runs initializers in declaration order, so fetchTrigger and the id sets above
        // already exist when the subscriptions are set up here.
        startBackgroundTasks()
    }

    override fun fetchAlbumPage(userId: String, page: Int, refresh: Boolean): Single<RecTotalPage> {
        return userApi.loadUserAlbums(userId, page, refresh)
    }

    override fun getUserGifts(userId: String, page: Int, refresh: Boolean): Single<UserGiftListWrapper> {
        return userApi.loadUserPage(userId, page, refresh)
    }

    override fun unblockPal(palId: String): Single<Unit> {
        return userApi.unblockPal(palId)
    }

    override fun updateLocation(lat: String, lng: String): Single<String>  {
        return userApi.updateLocation(lat, lng)
    }

    override fun deleteAlbum(albumId: String): Single<AlbumCounts> {
        return userApi.deleteAlbum(albumId)
    }

    override fun updateGeoCountryEnabled(enable: Boolean): Single<Boolean> {
        return userApi.setVisibility(enable)
    }

    override fun reportUser(palId: String, reasonId: String, reason: String): Single<String> {
        return userApi.reportPal(palId, reasonId, reason)
    }

    override fun syncBlacklist(userId: String, tag: String?): Single<SyncBlacklist> {
        return userApi.refreshUserLists(userId, tag)
    }

    override fun saveAlbumRemote(albumId: String?, albumName: String, albumDesc: String, publicFlag: Int): Single<AlbumInfo> {
        return userApi.createAlbum(albumId, albumName, albumDesc, publicFlag)
    }

    fun removeUser(userId: String) {
        userApi.hideUser(userId)
    }

    override fun uploadReportImage(reportId: String,
        imageFile: File): Observable<ImageResult> {
        return userApi.uploadReportImage(reportId, imageFile)
    }

    override fun uploadVoiceMemo(audioFile: File, fileFormat: Int): Observable<UploadResult> {
        return restUserDataProvider.uploadAudio(audioFile, fileFormat)
    }

    override fun countContacts(userId: String): Single<Int> {
        return userApi.updateUserRank(userId)
    }

    override fun deletePal(palId: String): Single<Unit> {
        return userApi.deletePal(palId)
    }

    override fun loadPals(page: Int, exclude: Boolean): Single<List<UserMetaData>> {
        return userApi.loadUsers(page, exclude)
    }

    override fun refreshBlacklist(userId: String, tag: String?): Single<SyncBlacklist> {
        return userApi.syncUserProfile(userId, tag)
    }

    override fun getOnlineUsers(userType: UserType, options: SearchParams, pageParam: Int): Single<PagedList> {
        // A position of exactly 0.0,0.0 counts as unknown and leaves the options as the caller set
        // them. If either value is nonzero, both are written into options in place. For example,
        // lat 0.0 and lng 12.5 still sends both.
        if (locationData.latitude != 0.0 || locationData.longitude != 0.0) {
            options.latitude = formatDecimal6(locationData.latitude)
            options.longitude = formatDecimal6(locationData.longitude)
        }
        return userApi.getUserList(userType, options, pageParam)
    }

    /**
     * get single user
     * @param userId user id
     */
    override fun getUser(userId: String): UserMetaData {
        // Never returns null. On a cache miss it returns a new UserMetaData holding only the id,
        // and no fetch is queued.
        return userApi.getCachedUser(userId) ?: UserMetaData(userId)
    }

    override fun getCachedUser(userId: String): UserMetaData? = userApi.getCachedUser(userId)
    override fun attachVoiceMemo(recId: String) = restUserDataProvider.deleteRec(recId)

    override fun deleteVoiceMemo(): Single<Unit> = restUserDataProvider.deleteVoiceMemo()

    override fun observeUsers(): Observable<List<UserMetaData>> = userStream

    override fun getUserLikesMe(page: Int): Single<PagedList> = restUserDataProvider.getLikeUsers(page)



    override fun getAlbum(albumId: String): UserAlbum? {
        return userApi.loadAlbum(albumId)
    }

    override fun requestUserFetch(userId: String) {
        if (userId.isBlank()) return
        // Users already cached are never queued.
        if (userApi.getCachedUser(userId) != null) return
        val now = System.currentTimeMillis()
        var enqueue = false
        synchronized(this) {
            if (!inFlightUserIds.contains(userId) && !pendingUserIds.contains(userId)) {
                // skip ids whose last batch fetch failed less than 30 seconds ago
                val lastFail = failedFetchTimes[userId] ?: 0L
                // An id that has never failed reads 0, so it always passes. After a failure at
                // t=100000, a request at t=120000 (20000 ms later) is dropped and not remembered,
                // while one at t=130000 is queued.
                if (now - lastFail >= 30_000L) {
                    pendingUserIds.add(userId)
                    enqueue = true
                }
            }
        }
        // The signal is sent after leaving the synchronized block, so the debounce pipeline is
        // never entered while holding the lock.
        if (enqueue) {
            fetchTrigger.onNext(Unit)
        }
    }

    override fun deleteImage(albumId: String, imageId: String): Single<Unit> {
        return userApi.deleteAlbumImage(albumId, imageId)
    }

    override fun enqueueUserOperation(
        userId: String,
        op: ChangeType,
        gift: UserGiftItem?
    ) {
        // Emitted on the calling thread to the subscribers present at that moment.
        userOpSubject.onNext(PendingOp(userId, gift, op))
    }

    override fun notifyChange(
        userId: String,
        op: ChangeType,
        album: UserAlbum?
    ) {
        // Emitted on the calling thread to the subscribers present at that moment.
        albumOpSubject.onNext(PendingOp(userId, album, op))
    }

    /**
     * Fetch nearby users, passing the current location when it is known
     */
    fun fetchNearbyPals(nextPageNo: Int)
        : Single<UserListPage> {
        var lat: String? = null
        var lng: String? = null
        // This uses the same unknown-location rule as getOnlineUsers. Null lat and lng are passed
        // when both coordinates are 0.0.
        if (locationData.latitude != 0.0 || locationData.longitude != 0.0) {
            lat = formatDecimal6(locationData.latitude)
            lng = formatDecimal6(locationData.longitude)
        }
        return userApi.refreshContacts(nextPageNo, lat, lng)
    }

    /**
     * save a single network user to cache.
     * @param user the user to save
     */
    override fun saveUser(user: UserMetaData) {
        userApi.cacheUser(user)
    }

    override fun fetchPage(userId: String, albumId: String, page: Int, refresh: Boolean): Single<RecPage> {
        return userApi.refreshAlbumImages(userId, albumId, page, refresh)
    }

    fun notifyUserChanged(userId: String) {
        // Nothing is emitted when the user is not cached.
        userApi.getCachedUser(userId)?.let { userStream.onNext(listOf(it)) }
    }

    override fun getCoins(): Single<Int> {
        // The coin count is the score field of the getUserInfo result.
        return socialApi.getUserInfo().map { it.score }
    }

    override fun sendGift(palId: String, itemId: String, message: String): Single<Int> {
        return socialApi.sendMessage(palId, itemId, message);
    }

    override fun countBlogs(userId: String): Single<Int> {
        return userApi.syncUserCount(userId)
    }

    fun fetchPalList(page: Int, pageSize: Int): Single<RankResponse> {
        return socialApi.getUserList(page, pageSize)
    }

    override fun replyToGift(uniqueId: String, palId: String, message: String)
            : Single<Boolean> {
        return socialApi.sendGroupMessage(uniqueId, palId, message)
    }

    override fun uploadImage(
        albumId: String,
        data: ByteArray
    ): Observable<ImageResult> {
        return userApi.uploadAlbumImage(albumId, data)
    }

    private fun flushPendingUserFetches() {
        val ids = ArrayList<String>()
        synchronized(this) {
            // Returning here also releases the lock.
            if (pendingUserIds.isEmpty()) return
            val iterator = pendingUserIds.iterator()
            // Each id taken is removed from the queue, including ids skipped below. Skipped ids
            // are dropped, not re-added.
            while (iterator.hasNext() && ids.size < BATCH_SIZE_LIMIT) {
                val id = iterator.next()
                iterator.remove()
                if (inFlightUserIds.contains(id)) continue
                if (userApi.getCachedUser(id) != null) continue
                inFlightUserIds.add(id)
                ids.add(id)
            }
        }
        // All taken ids were already cached or in flight.
        if (ids.isEmpty()) return

        // The returned users are not used here; only the bookkeeping is updated. The container
        // form of subscribe adds the observer to subscriptions.
        userApi.getUsers(ids)
                .subscribe(
                    { _ ->
                        synchronized(this) {
                            for (id in ids) {
                                inFlightUserIds.remove(id)
                                // Success clears any earlier backoff for these ids.
                                failedFetchTimes.remove(id)
                            }
                        }
                        // Starts another debounced flush if ids were queued while this batch ran.
                        emitIfPending()
                    },
                    { _ ->
                        val now = System.currentTimeMillis()
                        synchronized(this) {
                            for (id in ids) {
                                inFlightUserIds.remove(id)
                                // Every id in a failed batch gets the same timestamp, so the whole
                                // batch backs off together for 30 seconds.
                                failedFetchTimes[id] = now
                            }
                        }
                        emitIfPending()
                    },
                    subscriptions
                )
    }

    /**
     * Wires up the batched user fetch and the location update listener.
     */
    private fun startBackgroundTasks() {
        // flush pending user fetches when triggered
        subscriptions.add(
            fetchTrigger
                .debounce(120, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe({
                    // Because of the debounce, this runs once 120 ms pass with no new trigger.
                    // observeOn moves it, with its lock and cache checks, onto an io thread.
                    flushPendingUserFetches()
                }, { throwable ->
                    Logger.log("${LogTags.tag(this)} flushPendingUserFetches failed: ${throwable.message}")
                })
        )

        // report location updates
        subscriptions.add(locationData.icon()
            .subscribe {
                Logger.log("${LogTags.tag(this)} User location updated")
                // Every location emission that passes this check starts a separate updateLocation
                // call. Its result and errors are dropped by the no-op consumers.
                if (session.isValid() && locationData.isVisible) {
                    updateLocation(formatDecimal6(locationData.latitude),
                        formatDecimal6(locationData.longitude))
                        .subscribe(IgnoreStringConsumer, IgnoreErrorConsumer, subscriptions)
                }
            })
    }

    override fun searchUsers(keyword: String, min: Int)
            : Single<PagedList> {
        return userApi.searchUsers(keyword, min)
    }

    private fun emitIfPending() {
        var pending = false
        synchronized(this) {
            // Read under the lock and emitted outside it, matching requestUserFetch.
            pending = pendingUserIds.isNotEmpty()
        }
        if (pending) {
            fetchTrigger.onNext(Unit)
        }
    }

    override fun fetchUsersByIds(userIdList: List<String>): Single<List<UserMetaData>> {
        // Fetches directly, without the batch queue, the in-flight set or the failure backoff.
        return userApi.getUsers(userIdList)
    }

    /** The gift shop, one page. */
    override fun fetchGiftShop(page: Int): Single<GiftShopPage> {
        return restUserDataProvider.getGiftShop(page)
    }

    /**
     * Swallows the location update result.
     */
    object IgnoreStringConsumer : Consumer<String> {
        override fun accept(t: String) { }
    }

    /**
     * Handles location update errors so they are dropped instead of reaching RxJava's
     * missing-error-handler path.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) { }
    }
}
