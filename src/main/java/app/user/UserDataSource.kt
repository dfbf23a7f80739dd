package app.user

import album.UserAlbum
import app.feed.AlbumCounts
import app.feed.AlbumInfo
import app.feed.RecPage
import app.feed.RecTotalPage
import app.gift.GiftShopPage
import app.gift.UserGiftItem
import app.gift.UserGiftListWrapper
import app.net.ChangeType
import app.net.ImageResult
import app.net.UploadResult
import app.net.PendingOp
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
    /** The users, each time some are fetched or changed. */
    fun observeUsers(): Observable<List<UserMetaData>>
    /** One page of the blocked users. */
    fun loadPals(page: Int, refresh: Boolean): Single<List<UserMetaData>>
    /** Answers a gift's message with a text to its sender. */
    fun replyToGift(uniqId: String, palId: String, message: String): Single<Boolean>
    /** One page of the users who like the signed-in user. */
    fun getUserLikesMe(page: Int): Single<PagedList>
    fun countBlogs(userId: String): Single<Int>
    fun countContacts(userId: String): Single<Int>
    /** Takes a user off the blacklist. */
    fun unblockPal(palId: String): Single<Unit>

    // The voice introduction (user_voice_memo.php): upload, then attach the upload; or remove it.
    fun uploadVoiceMemo(file: File, secs: Int): Observable<UploadResult>
    fun attachVoiceMemo(recId: String): Single<Unit>
    fun deleteVoiceMemo(): Single<Unit>

    // Albums and their pictures (get_album.php, set_album.php, uploadv2.php act 7, del_image.php).
    /** The cached album, null until a page of albums holding it has been fetched. */
    fun getAlbum(albumId: String): UserAlbum?
    /** One page of the user's albums (refresh: page 1 again); caches the albums. */
    fun fetchAlbumPage(userId: String, page: Int, refresh: Boolean): Single<RecTotalPage>
    /** Deletes an album (set_album.php act 4): the signed-in user's album and picture counts after it. */
    fun deleteAlbum(albumId: String): Single<AlbumCounts>
    /** Creates (albumId null) or edits an album; publicFlag 0 everyone, 1 friends, 2 only me. */
    fun saveAlbumRemote(albumId: String?, albumName: String, albumDesc: String, publicFlag: Int): Single<AlbumInfo>
    /** One page of an album's pictures. */
    fun fetchPage(userId: String, albumId: String, page: Int, refresh: Boolean): Single<RecPage>
    fun uploadImage(albumId: String, data: ByteArray): Observable<ImageResult>
    fun deleteImage(albumId: String, imageId: String): Single<Unit>
    /** Tells the album lists of the user about an added or changed album (null: reload only). */
    fun notifyChange(userId: String, op: ChangeType, album: UserAlbum?)
    /** The album changes, keyed by user id. */
    fun observeLog(): Observable<PendingOp>

    // Gifts and coins (get_gift.php act 1 shop, act 5 received; set_gift.php act 1; set_userpt.php act 2).
    /** One page of the gift shop. */
    fun fetchGiftShop(page: Int): Single<GiftShopPage>
    /** One page of the gifts a user received, grouped by gift. */
    fun getUserGifts(userId: String, page: Int, refresh: Boolean): Single<UserGiftListWrapper>
    /** Sends a gift with a message to a pal: the sender's coins left. */
    fun sendGift(palId: String, itemId: String, message: String): Single<Int>
    /** The signed-in user's coins. */
    fun getCoins(): Single<Int>
    /** Tells the gift lists of the user about a gift sent to them. */
    fun enqueueUserOperation(userId: String, op: ChangeType, gift: UserGiftItem?)
    /** The gift changes, keyed by user id. */
    fun giftUpdates(): Observable<PendingOp>
}
