package app.pals.api

import app.feed.AlbumCounts
import app.feed.AlbumInfo
import app.feed.RankResponse
import app.feed.RecPage
import app.feed.RecTotalPage
import app.feed.ScoreResponse
import app.feed.TagSets
import app.feed.UserListPage
import app.gift.GiftShopPage
import app.gift.UserGiftListWrapper
import app.net.ImageResult
import app.net.UploadResult
import app.profile.PagedList
import app.profile.UserMetaData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * The user calls over HTTP (app/pals/api/PalApi): the UserDataSource calls, which the gRPC user
 * service answers too, and those that only the REST side offers (albums, gifts, blacklist pages,
 * uploads).
 */
interface RestUserDataProvider : UserDataSource {
    fun uploadAlbumImage(albumId: String, data: ByteArray): Observable<ImageResult>
    /** One page of the users near the position (null: unknown). */
    fun fetchPalItems(page: Int, avatarStyle: String?, imgStyle: String?): Single<UserListPage>
    fun likePal(userId: String, imgStyle: String?): Single<TagSets>
    fun passPal(userId: String, imgStyle: String?): Single<TagSets>
    fun getMatchScore(): Single<ScoreResponse>
    /** How many gifts the user has received. */
    fun getProfileStatus(userId: String): Single<Int>
    fun getRanking(start: Int, count: Int): Single<RankResponse>
    fun uploadAudio(audioFile: File, duration: Int): Observable<UploadResult>
    /** One page of the blocked users. */
    fun getBlackList(page: Int, refresh: Boolean): Single<List<UserMetaData>>
    fun uploadReportImage(reportId: String, imageFile: File): Observable<ImageResult>
    /** The gifts that the user has received, one page. */
    fun getPointsLog(userId: String, page: Int, refresh: Boolean): Single<UserGiftListWrapper>
    fun getReceivedGiftList(userId: String, page: Int, refresh: Boolean): Single<GiftShopPage>
    fun searchPal(keyword: String, page: Int): Single<PagedList>
    fun removeBlockedPal(palId: String): Single<Unit>
    fun blockPal(palId: String): Single<Unit>
    /** Attaches an uploaded voice introduction (its record id) to the user. */
    fun deleteRec(recId: String): Single<Unit>
    fun syncSettings(): Single<Unit>
    fun addAlbumImage(albumId: String, imageId: String): Single<Boolean>
    fun sendMessage(uniqueId: String, palId: String, message: String): Single<Boolean>
    /** Reports a user; the answer's ccs string. */
    fun setBlacklistType(palId: String, reasonId: String, reason: String): Single<String>
    fun deleteAlbum(albumId: String): Single<AlbumCounts>
    /** One page of an album's pictures. */
    fun getAlbumPage(userId: String, albumId: String, page: Int, refresh: Boolean): Single<RecPage>
    /** One page of a user's albums. */
    fun getAlbumList(userId: String, page: Int, refresh: Boolean): Single<RecTotalPage>
    /** Creates an album (albumId null) or changes one. */
    fun savePal(albumId: String?, albumName: String, albumDesc: String, type: Int): Single<AlbumInfo>
    /** Sends a gift with a message; the coins left. */
    fun sendNotice(palId: String, itemId: String, message: String): Single<Int>
    /** One page of the users who like the signed-in user. */
    fun getLikeUsers(page: Int): Single<PagedList>
    /** Removes the user's voice introduction. */
    fun deleteVoiceMemo(): Single<Unit>
    /** One page of the gift shop. */
    fun getGiftShop(page: Int): Single<GiftShopPage>
    /** Removes a picture from its album (del_image.php). */
    fun deleteAlbumImage(imageId: String): Single<Unit>
}
