/*
 * Implements the REST side of the user-data provider. Each public method builds a request object,
 * sends it through the base repository's getAsync, postAsync, uploadBytes or uploadFile, and pipes
 * the response into a nested parser with flatMap. A parser reads the response text into a
 * JSONObject, fills a response model with parseJson, and emits either a value taken from that
 * model or an HttpException carrying the model's result code. Parsers that must stamp the
 * requested page on the result are classes built per call; the others are stateless objects, and
 * several are shared by more than one request. The score and gift calls chain two requests: a seed
 * is fetched first, and the main request is sent only once the seed arrives.
 */
package app.pals.api

import app.api.ApiResponse
import app.attachment.FileAttachment
import app.feed.AlbumInfo
import app.feed.CcsInfo
import app.feed.ImageItem
import app.feed.ListPage
import app.feed.LocationResponse
import app.feed.ProfileStatusResponse
import app.feed.RankResponse
import app.feed.RecPage
import app.feed.AlbumCounts
import app.feed.RecTotalPage
import app.gift.GiftShopPage
import app.feed.ScoreResponse
import api.response.SeedResponse
import app.feed.SendGiftResponse
import app.feed.UserListResult
import app.feed.UserReviewResponse
import app.gift.UserGiftListWrapper
import app.imageinfo.FileInfo
import app.imageinfo.ImageItem as ImageItemData
import app.messaging.RxExtensions
import app.net.AuthFailedException
import app.net.HttpException
import app.net.ImageResult
import app.net.InvalidParamException
import app.net.RequestResult
import app.net.UploadResult
import app.network.BaseRemoteRepository
import app.profile.SearchParams
import app.profile.SyncBlacklist
import app.feed.TagSets
import app.feed.UserListPage
import app.radio.SendTextRequest
import app.profile.UserMetaData
import app.profile.PagedList
import app.profile.UserType
import app.util.Logger
import network.requests.AlbumUploadRequest
import network.requests.AudioUploadRequest
import network.requests.BlacklistAddRequest
import network.requests.BlacklistRemoveRequest
import network.requests.DeleteAlbumRequest
import network.requests.VoiceMemoRequest
import network.requests.LikeUserListRequest
import network.requests.VoiceMemoDeleteRequest
import network.requests.GiftShopRequest
import app.radio.request.DeleteImageRequest
import network.requests.FetchPageRequest
import network.requests.FollowRequest
import network.requests.GetAlbumRequest
import network.requests.GetGiftListRequest
import network.requests.GetGiftPageRequest
import network.requests.ListAlbumsRequest
import network.requests.PalItemsRequest
import network.requests.ProfileStatusRequest
import network.requests.RankRequest
import network.requests.ReportUserRequest
import network.requests.SaveAlbumRequest
import network.requests.SearchUserRequest
import app.user.request.SeedRequest
import network.requests.SendGiftRequest
import network.requests.SetAlbumPicRequest
import network.requests.SetUserPointsRequest
import network.requests.SettingsRequest
import network.requests.UpdatePositionRequest
import network.requests.UploadRecordRequest
import network.requests.UserListRequest
import network.requests.UserReviewRequest
import network.requests.UserViewRequest
import network.requests.VisibilityRequest

import java.io.File

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import org.json.JSONObject

class PalApi : BaseRemoteRepository(), RestUserDataProvider {

    /** The REST calls need no open connection, so they can always be sent. */
    override val isReady: Boolean
        get() = true

    /**
     * Holds subscriptions started inside this class that no caller owns, such as the one from
     * reportUserView.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sends the raw image bytes under a ".jpg" extension, then lets ItemParser turn the upload
     * result into one ImageResult.Uploaded or an error.
     */
    override fun uploadAlbumImage(albumId: String, data: ByteArray): Observable<ImageResult> {
        val req = AlbumUploadRequest(albumId)
        return uploadBytes(req, data, ".jpg").flatMap(ItemParser::parseItem)
    }

    /**
     * Converts an upload RequestResult into an ImageResult stream that emits at most one item and
     * then completes.
     */
    object ItemParser {
        /**
         * Built with Observable.create, so the body runs separately for each subscriber, and any
         * exception thrown inside it, including a JSON parse failure, is caught by RxJava and
         * delivered as onError.
         */
        fun parseItem(result: RequestResult): ObservableSource<ImageResult> = Observable.create { emitter ->
            when (result) {
                is RequestResult.Success -> {
                    val response = JSONObject(result.response)

                    val apiResp = ImageItem()
                    apiResp.parseJson(response)

                    // The model's success flag decides the branch, and a failed call carries its
                    // resultCode inside HttpException.
                    if (apiResp.isSuccess) {
                        val itemId = apiResp.imageId
                        val fileUrl = apiResp.imageUrl
                        val thumbUrl = apiResp.thumbUrl
                        // All three fields are required: if any one is null, nothing is emitted.
                        if (itemId != null && fileUrl != null && thumbUrl != null) {
                            val item = ImageItemData(itemId, fileUrl, thumbUrl)
                            emitter.onNext(ImageResult.Uploaded(item))
                            emitter.onComplete()
                        } else {
                            // A success response that lacks an id or either URL ends in
                            // AuthFailedException, not HttpException, so callers cannot tell it
                            // apart by result code.
                            emitter.onError(AuthFailedException())
                        }
                    } else {
                        val code = apiResp.resultCode
                        emitter.onError(HttpException(code))
                    }
                }
            }
        }
    }

    override fun fetchPalItems(
        page: Int, avatarStyle: String?, imgStyle: String?
    ): Single<UserListPage> {
        // avatarStyle and imgStyle may be null and are passed to the request unchanged.
        val req = PalItemsRequest(page, avatarStyle, imgStyle)
        // A new IndexedPageParser is built per call so that its page value belongs to this request
        // only.
        return getAsync(req).flatMap(IndexedPageParser(page)::parseIndexedPage)
    }

    /**
     * Keeps the requested page so the parsed UserListPage can be stamped with it.
     */
    class IndexedPageParser(private val page: Int) {

        /**
         * Parsing runs when flatMap calls this method, before the returned Single exists. A
         * malformed body throws here, flatMap catches the exception, and the subscriber receives
         * it as an error.
         */
        fun parseIndexedPage(response: String): SingleSource<UserListPage> {
            val json = JSONObject(response)

            val apiResp = UserListPage()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                if (apiResp.isSuccess) {
                    // The page is written onto the parsed object only on success. For example,
                    // fetchPalItems(3, ...) yields a UserListPage whose page is 3 whatever the
                    // body held.
                    apiResp.page = page
                    emitter.onSuccess(apiResp)
                } else {
                    emitter.onError(HttpException(apiResp.resultCode))
                }
            }
        }
    }

    override fun likePal(
        userId: String, imgStyle: String?
    ): Single<TagSets> {
        // This overload goes through FollowRequest with like = true and returns tag sets. The
        // single-argument likePal below sends a different request and returns a count.
        return updateFollow(userId, true, imgStyle)
    }

    override fun passPal(
        userId: String, imgStyle: String?
    ): Single<TagSets> {
        return updateFollow(userId, false, imgStyle)
    }

    /**
     * Shared by likePal and passPal; the only difference between them is the like flag passed to
     * FollowRequest.
     */
    fun updateFollow(userId: String, like: Boolean, imgStyle: String?): Single<TagSets> {
        val req = FollowRequest(userId, like, imgStyle)
        return getAsync(req).flatMap(ProfileParser::parseProfile)
    }

    /**
     * Parses a follow response into TagSets.
     */
    object ProfileParser {
        fun parseProfile(response: String): SingleSource<TagSets> {
            val json = JSONObject(response)

            val apiResp = TagSets()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitProfile(apiResp, emitter)
            }
        }

        private fun emitProfile(apiResp: TagSets, emitter: SingleEmitter<TagSets>) {
            if (apiResp.isSuccess) {
                // A new TagSets is filled with only tagsA, tagsB and label. Every other field of
                // the emitted object keeps its default, not the parsed value.
                val data = TagSets()
                data.tagsA.addAll(apiResp.tagsA)
                data.tagsB.addAll(apiResp.tagsB)
                data.label = apiResp.label
                emitter.onSuccess(data)
            } else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    // Fetches a fresh seed first and sends it along with the score request
    override fun getMatchScore(): Single<ScoreResponse> {
        // requestSeed must succeed before the score request is built. If the seed call fails, its
        // error ends the chain and SetUserPointsRequest is never sent.
        return requestSeed().flatMap { seed: Int ->
            val req = SetUserPointsRequest(getBaseUrl(), seed)
            getAsync(req).flatMap(MatchScoreParser::parseMatchScore)
        }
    }

    /**
     * Emits the parsed ScoreResponse as is on success, or HttpException with its result code.
     */
    object MatchScoreParser {
        fun parseMatchScore(response: String): SingleSource<ScoreResponse> {
            val json = JSONObject(response)

            val apiResp = ScoreResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitMatchScore(apiResp, emitter)
            }
        }

        private fun emitMatchScore(apiResp: ScoreResponse, emitter: SingleEmitter<ScoreResponse>) {
            if (apiResp.isSuccess) emitter.onSuccess(apiResp)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Shared by getMatchScore and sendNotice. It emits the seed Int taken from SeedResponse.
     */
    fun requestSeed(): Single<Int> {
        return getAsync(SeedRequest("")).flatMap(SeedParser::parseSeed)
    }

    /**
     * Parses a seed response. The emitted value is the seed field of the parsed model.
     */
    object SeedParser {
        fun parseSeed(response: String): SingleSource<Int> {
            val json = JSONObject(response)

            val apiResp = SeedResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitSeed(apiResp, emitter)
            }
        }

        private fun emitSeed(apiResp: SeedResponse, emitter: SingleEmitter<Int>) {
            if (apiResp.isSuccess) emitter.onSuccess(apiResp.seed)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * A new ChatSessionParser is built per call, capturing both the page and the user type.
     */
    override fun getOnlineUsers(userType: UserType, options: SearchParams, page: Int): Single<PagedList> {
        val req = UserListRequest(userType, options, page)
        return getAsync(req).flatMap(ChatSessionParser(page, userType)::parseChatSession)
    }

    /**
     * Maps a UserListResult into the PagedList shape used by the user list screens.
     */
    class ChatSessionParser(private val page: Int, private val type: UserType) {
        fun parseChatSession(response: String): SingleSource<PagedList> {
            val json = JSONObject(response)

            val apiResp = UserListResult()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitChatSession(apiResp, page, type, emitter)
            }
        }

        private fun emitChatSession(apiResp: UserListResult, page: Int, type: UserType, emitter: SingleEmitter<PagedList>) {
            if (apiResp.isSuccess) {
                val data = PagedList()

                data.page = page
                // hasMore is the inverse of the server's eof flag. eof = true gives hasMore =
                // false, and that marks the last page.
                data.hasMore = !apiResp.eof
                // totalSize is set to the user type's code rather than to any count from the
                // response.
                data.totalSize = type.code

                // Items are copied into the PagedList's own list in server order.
                data.items.addAll(apiResp.userList)

                emitter.onSuccess(data)
            } else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * This overload sends UserReviewRequest, not FollowRequest, and yields the like count instead
     * of tag sets.
     */
    override fun likePal(userId: String): Single<Int> {
        val req = UserReviewRequest(userId)
        return getAsync(req).flatMap(OpponentProfileParser::parseOpponentProfile)
    }

    object OpponentProfileParser {
        /**
         * Parses a user review response.
         */
        fun parseOpponentProfile(response: String): SingleSource<Int> {
            val json = JSONObject(response)

            val apiResp = UserReviewResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitOpponentProfile(apiResp, emitter)
            }
        }

        private fun emitOpponentProfile(apiResp: UserReviewResponse, emitter: SingleEmitter<Int>) {
            // Emits the like count exactly as parsed from the response.
            if (apiResp.isSuccess) emitter.onSuccess(apiResp.likeCount)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Yields the status Int of the parsed ProfileStatusResponse.
     */
    override fun getProfileStatus(userId: String): Single<Int> {
        val req = ProfileStatusRequest(userId)
        return getAsync(req).flatMap(ProfileStatusParser::parseProfileStatus)
    }

    /**
     * Emits ProfileStatusResponse.status on success, or HttpException with the result code.
     */
    object ProfileStatusParser {
        fun parseProfileStatus(response: String): SingleSource<Int> {
            val json = JSONObject(response)

            val apiResp = ProfileStatusResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitProfileStatus(apiResp, emitter)
            }
        }

        private fun emitProfileStatus(apiResp: ProfileStatusResponse, emitter: SingleEmitter<Int>) {
            if (apiResp.isSuccess) emitter.onSuccess(apiResp.status)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * start and count are handed to RankRequest unchanged; the whole RankResponse is emitted on
     * success.
     */
    override fun getRanking(start: Int, count: Int): Single<RankResponse> {
        val req = RankRequest(start, count)
        return getAsync(req).flatMap(RankParser::parseRank)
    }

    /**
     * Passes the parsed RankResponse through on success.
     */
    object RankParser {
        fun parseRank(response: String): SingleSource<RankResponse> {
            val json = JSONObject(response)

            val apiResp = RankResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitRank(apiResp, emitter)
            }
        }

        private fun emitRank(apiResp: RankResponse, emitter: SingleEmitter<RankResponse>) {
            if (apiResp.isSuccess) {
                emitter.onSuccess(apiResp)
            } else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Latitude and longitude travel as strings. The emitted value is the location string of the
     * LocationResponse.
     */
    override fun updatePos(lat: String, lon: String): Single<String> {
        val req = UpdatePositionRequest(lat, lon)
        return getAsync(req).flatMap(UserMetaParser::parseUserMeta)
    }

    /**
     * Despite the LocationResponse model, this emits only its location field.
     */
    object UserMetaParser {
        fun parseUserMeta(response: String): SingleSource<String> {
            val json = JSONObject(response)

            val apiResp = LocationResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitUserMeta(apiResp, emitter)
            }
        }

        private fun emitUserMeta(apiResp: LocationResponse, emitter: SingleEmitter<String>) {
            if (apiResp.isSuccess) {
                emitter.onSuccess(apiResp.location)
            } else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun uploadAudio(audioFile: File, duration: Int): Observable<UploadResult> {
        // File.length() supplies the size in bytes and is 0 for a file that does not exist. The
        // file itself is read by uploadFile.
        val req = AudioUploadRequest(duration, audioFile.length())

        // The ".mp3" extension is passed to uploadFile together with the file. AudioUploadParser
        // then turns the upload result into a FileInfo.
        return uploadFile(
            req, audioFile, ".mp3"
        ).flatMap(AudioUploadParser::parseAudioUpload)
    }

    override fun getBlackList(page: Int, refresh: Boolean): Single<List<UserMetaData>> {
        // The refresh flag is sent to the server inside the request. Nothing in this class caches
        // results.
        val req = FetchPageRequest(page, refresh)
        return getAsync(req).flatMap(CountParser::parseCount)
    }

    /**
     * Reads a UserListPage but emits only its userList, dropping paging data.
     */
    object CountParser {
        fun parseCount(response: String): SingleSource<List<UserMetaData>> {
            val json = JSONObject(response)

            val apiResp = UserListPage()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitCount(apiResp, emitter)
            }
        }

        /**
         * Success goes through RxExtensions.resumeSafely and failure through tryOnError.
         * tryOnError does not forward the error to RxJava's global handler when the subscriber has
         * already disposed.
         */
        private fun emitCount(apiResp: UserListPage, emitter: SingleEmitter<List<UserMetaData>>) {
            if (apiResp.isSuccess) {
                // A missing list from the server gives an empty list, so subscribers never
                // receive null.
                RxExtensions.resumeSafely(emitter, apiResp.userList)
            } else {
                emitter.tryOnError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Converts an audio upload result into a single UploadResult carrying the file id and URL.
     */
    object AudioUploadParser {
        fun parseAudioUpload(result: RequestResult): ObservableSource<UploadResult> = Observable.create { emitter ->
            when (result) {
                is RequestResult.Success -> {
                    val response = JSONObject(result.response)
                    val apiResp = FileAttachment()

                    apiResp.parseJson(response)

                    if (apiResp.isSuccess) {
                        val fileId = apiResp.fileId
                        val fileUrl = apiResp.fileUrl
                        // Both fileId and fileUrl must be present to emit UploadResult.Uploaded.
                        if (fileId != null && fileUrl != null) {
                            emitter.onNext(
                                UploadResult.Uploaded(FileInfo(fileId, fileUrl))
                            )
                            emitter.onComplete()
                        } else {
                            val code = apiResp.resultCode
                            // When a field is missing, a result code of 3 maps to
                            // InvalidParamException and any other code to HttpException carrying
                            // that code. A failed response always gets HttpException.
                            if (code == 3) {
                                emitter.tryOnError(InvalidParamException())
                            } else {
                                emitter.tryOnError(HttpException(code))
                            }
                        }
                    } else {
                        val code = apiResp.resultCode
                        emitter.onError(HttpException(code))
                    }
                }
            }
        }
    }

    /**
     * Uploads the report image file under a ".jpg" extension and maps the result through
     * AlbumUploadParser.
     */
    override fun uploadReportImage(reportId: String, imageFile: File): Observable<ImageResult> {
        val req = UploadRecordRequest(reportId)

        return uploadFile(
            req, imageFile, ".jpg"
        ).flatMap(AlbumUploadParser::parseAlbumUpload)
    }

    /**
     * Converts a file upload result into an ImageResult, using the FileAttachment model rather
     * than ImageItem.
     */
    object AlbumUploadParser {
        fun parseAlbumUpload(result: RequestResult): ObservableSource<ImageResult> = Observable.create { emitter ->
            when (result) {
                is RequestResult.Success -> {
                    val response = JSONObject(result.response)
                    val apiResp = FileAttachment()

                    apiResp.parseJson(response)

                    // Follows the same branches as AudioUploadParser: code 3 on missing fields
                    // gives InvalidParamException, and a failed response gives HttpException.
                    if (apiResp.isSuccess) {
                        val fileId = apiResp.fileId
                        val fileUrl = apiResp.fileUrl
                        val thumbUrl = apiResp.fileUrl
                        if (fileId != null && fileUrl != null && thumbUrl != null) {
                            emitter.onNext(
                                ImageResult.Uploaded(ImageItemData(fileId, fileUrl, thumbUrl))
                            )
                            emitter.onComplete()
                        } else {
                            val code = apiResp.resultCode
                            if (code == 3) {
                                emitter.tryOnError(InvalidParamException())
                            } else {
                                emitter.tryOnError(HttpException(code))
                            }
                        }
                    } else {
                        val code = apiResp.resultCode
                        emitter.onError(HttpException(code))
                    }
                }
            }
        }
    }

    override fun getPointsLog(userId: String, page: Int, refresh: Boolean): Single<UserGiftListWrapper> {
        // userId, page and refresh all go into GetGiftPageRequest; page is also captured by
        // ChatRecordParser.
        val req = GetGiftPageRequest(userId, page, refresh)
        return getAsync(req).flatMap(ChatRecordParser(page)::parseChatRecord)
    }

    /**
     * Builds a UserGiftListWrapper from a ListPage, keeping the requested page.
     */
    class ChatRecordParser(private val page: Int) {
        fun parseChatRecord(response: String): SingleSource<UserGiftListWrapper> {
            val json = JSONObject(response)

            val apiResp = ListPage()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitChatRecord(apiResp, page, emitter)
            }
        }

        private fun emitChatRecord(apiResp: ListPage, page: Int, emitter: SingleEmitter<UserGiftListWrapper>) {
            if (apiResp.isSuccess) {
                val data = UserGiftListWrapper()
                // Items are appended to the wrapper's own list, so the wrapper does not share the
                // parsed ListPage's list.
                data.items.addAll(apiResp.items)

                // index is the requested page number, not a value read from the response.
                data.index = page
                // pending receives the response flag, and rank receives the response total.
                data.pending = apiResp.flag
                data.rank = apiResp.total

                emitter.onSuccess(data)
            } else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun getReceivedGiftList(
        userId: String, page: Int, refresh: Boolean
    ): Single<GiftShopPage> {
        // Only userId goes into the request; page is stamped on the result.
        val req = GetGiftListRequest(userId)
        return getAsync(req).flatMap(GiftListParser(page)::parseGiftList)
    }

    /**
     * Shared by getReceivedGiftList and getGiftShop. Each call builds its own instance with its
     * own page.
     */
    class GiftListParser(private val page: Int) {
        fun parseGiftList(response: String): SingleSource<GiftShopPage> {
            val json = JSONObject(response)

            val apiResp = GiftShopPage()
            apiResp.parseJson(json)
            // The page is stamped before the success check, but a failed response emits only an
            // error, so the stamp is seen only on success.
            apiResp.page = page

            return Single.create { emitter ->
                emitGiftList(apiResp, emitter)
            }
        }

        private fun emitGiftList(apiResp: GiftShopPage, emitter: SingleEmitter<GiftShopPage>) {
            if (apiResp.isSuccess) emitter.onSuccess(apiResp)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun searchPal(
        keyword: String, page: Int
    ): Single<PagedList> {
        val req = SearchUserRequest(keyword, page)
        // A new SearchResultParser is built per call, capturing only the page. The list type is
        // fixed inside it.
        return getAsync(req).flatMap(SearchResultParser(page)::parseSearchResult)
    }

    /**
     * Like ChatSessionParser, but totalSize always holds UserType.SEARCH's code.
     */
    class SearchResultParser(private val page: Int) {
        fun parseSearchResult(response: String): SingleSource<PagedList> {
            val json = JSONObject(response)

            val apiResp = UserListResult()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                if (apiResp.isSuccess) {
                    val data = PagedList()

                    data.page = page
                    // hasMore is the inverse of eof. For example, a page that ends with eof =
                    // false still reports more results.
                    data.hasMore = !apiResp.eof
                    data.totalSize = UserType.SEARCH.code

                    data.items.addAll(apiResp.userList)

                    // Success is emitted through RxExtensions.resumeSafely, unlike
                    // ChatSessionParser, which calls onSuccess directly.
                    RxExtensions.resumeSafely(emitter, data)
                } else {
                    emitter.tryOnError(HttpException(apiResp.resultCode))
                }
            }
        }
    }

    /**
     * Sends no request; every call completes with an empty list whatever ids are passed.
     */
    override fun getUsers(userIdList: List<String>): Single<List<UserMetaData>> = Single.create { emitter ->
        emitEmptyList(emitter)
    }

    private fun emitEmptyList(emitter: SingleEmitter<List<UserMetaData>>) {
        emitter.onSuccess(emptyList())
    }

    /**
     * The blacklists are synced over gRPC only. Over REST this completes at once with no changes,
     * the same way getUsers completes with an empty list.
     */
    override fun syncPalBlacklist(userId: String, timestamp: String?): Single<SyncBlacklist> =
        Single.just(SyncBlacklist())

    override fun syncUserBlacklist(userId: String, timestamp: String?): Single<SyncBlacklist> =
        Single.just(SyncBlacklist())

    /**
     * Shares DeleteResultParser with deleteAlbumImage; both reduce the response to Unit.
     */
    override fun removeBlockedPal(palId: String): Single<Unit> {
        val req = BlacklistRemoveRequest(palId)
        return getAsync(req).flatMap(DeleteResultParser::parseDeleteResult)
    }

    /**
     * Success yields Unit; failure yields HttpException through tryOnError.
     */
    object DeleteResultParser {
        fun parseDeleteResult(response: String): SingleSource<Unit> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitDeleteResult(apiResp, emitter)
            }
        }

        private fun emitDeleteResult(apiResp: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (apiResp.isSuccess) RxExtensions.resumeSafely(emitter, Unit)
            else {
                emitter.tryOnError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Adds the pal to the blacklist and yields Unit on success.
     */
    override fun blockPal(palId: String): Single<Unit> {
        val req = BlacklistAddRequest(palId)
        return getAsync(req).flatMap(BlockResultParser::parseBlockResult)
    }

    /**
     * Same success and failure handling as DeleteResultParser.
     */
    object BlockResultParser {
        fun parseBlockResult(response: String): SingleSource<Unit> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitBlockResult(apiResp, emitter)
            }
        }

        private fun emitBlockResult(apiResp: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (apiResp.isSuccess) RxExtensions.resumeSafely(emitter, Unit)
            else {
                emitter.tryOnError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Shares RecDeleteResultParser with deleteVoiceMemo.
     */
    override fun deleteRec(recId: String): Single<Unit> {
        val req = VoiceMemoRequest(recId)
        return getAsync(req).flatMap(RecDeleteResultParser::parseRecDeleteResult)
    }

    /**
     * Reduces a delete response to Unit or HttpException.
     */
    object RecDeleteResultParser {
        fun parseRecDeleteResult(response: String): SingleSource<Unit> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitRecDeleteResult(apiResp, emitter)
            }
        }

        private fun emitRecDeleteResult(apiResp: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (apiResp.isSuccess) RxExtensions.resumeSafely(emitter, Unit)
            else {
                emitter.tryOnError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * SettingsRequest takes no arguments; only success or failure reaches the caller.
     */
    override fun syncSettings(): Single<Unit> {
        val req = SettingsRequest()
        return getAsync(req).flatMap(SettingsResultParser::parseSettingsResult)
    }

    /**
     * Same Unit-or-error handling as the other delete parsers.
     */
    object SettingsResultParser {
        fun parseSettingsResult(response: String): SingleSource<Unit> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitSettingsResult(apiResp, emitter)
            }
        }

        private fun emitSettingsResult(apiResp: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (apiResp.isSuccess) RxExtensions.resumeSafely(emitter, Unit)
            else {
                emitter.tryOnError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * The emitted Boolean is only ever true: a failed response surfaces as HttpException, never as
     * false.
     */
    override fun addAlbumImage(
        albumId: String, imageId: String
    ): Single<Boolean> {
        val req = SetAlbumPicRequest(albumId, imageId)
        // This call, along with sendMessage, deleteAlbum and savePal, goes through postAsync; the
        // other requests use getAsync.
        return postAsync(req).flatMap(AddImageResultParser::parseAddImageResult)
    }

    /**
     * Emits true on success; it has no path that emits false.
     */
    object AddImageResultParser {
        fun parseAddImageResult(response: String): SingleSource<Boolean> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitAddImageResult(apiResp, emitter)
            }
        }

        private fun emitAddImageResult(apiResp: ApiResponse, emitter: SingleEmitter<Boolean>) {
            if (apiResp.isSuccess) emitter.onSuccess(true)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * uniqueId is passed to SendTextRequest as its third argument, after palId and message. Like
     * addAlbumImage, this yields true or an error.
     */
    override fun sendMessage(
        uniqueId: String, palId: String, message: String
    ): Single<Boolean> {
        val req = SendTextRequest(palId, message, uniqueId)
        return postAsync(req).flatMap(MessageResultParser::parseMessageResult)
    }

    /**
     * Same true-or-HttpException handling as AddImageResultParser.
     */
    object MessageResultParser {
        fun parseMessageResult(response: String): SingleSource<Boolean> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitMessageResult(apiResp, emitter)
            }
        }

        private fun emitMessageResult(apiResp: ApiResponse, emitter: SingleEmitter<Boolean>) {
            if (apiResp.isSuccess) emitter.onSuccess(true)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Sends the visible flag; the result is true on success and HttpException otherwise, never
     * false.
     */
    override fun enableGeoLocation(visible: Boolean): Single<Boolean> {
        val req = VisibilityRequest(visible)
        return getAsync(req).flatMap(BooleanResultParser::parseBooleanResult)
    }

    /**
     * Emits true for any successful ApiResponse.
     */
    object BooleanResultParser {
        fun parseBooleanResult(response: String): SingleSource<Boolean> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitBooleanResult(apiResp, emitter)
            }
        }

        private fun emitBooleanResult(apiResp: ApiResponse, emitter: SingleEmitter<Boolean>) {
            if (apiResp.isSuccess) emitter.onSuccess(true)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun setBlacklistType(
        palId: String, reasonId: String, reason: String
    ): Single<String> {
        // Sends the reason id together with the free-text reason; success yields the report's rec_id.
        val req = ReportUserRequest(palId, reasonId, reason)
        return getAsync(req).flatMap(StringResultParser::parseStringResult)
    }

    /**
     * Extracts recId from a plain ApiResponse.
     */
    object StringResultParser {
        fun parseStringResult(response: String): SingleSource<String> {
            val json = JSONObject(response)

            val apiResp = ApiResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitStringResult(apiResp, emitter)
            }
        }

        private fun emitStringResult(apiResp: ApiResponse, emitter: SingleEmitter<String>) {
            if (apiResp.isSuccess) {
                val ccs = apiResp.recId
                // A successful response without rec_id fails with AuthFailedException instead of
                // emitting null.
                if (ccs != null) RxExtensions.resumeSafely(emitter, ccs)
                else {
                    emitter.tryOnError(AuthFailedException())
                }
            } else {
                emitter.tryOnError(HttpException(apiResp.resultCode))
            }
        }
    }

    /**
     * Fire-and-forget: the caller gets nothing back. The subscription is kept in disposables, the
     * string result is dropped, and errors are only logged.
     */
    override fun reportUserView(userId: String) {
        // Passing an error consumer means a failed request is handled here instead of reaching
        // RxJava's global error handler as an unhandled error.
        disposables.add(getAsync(UserViewRequest(userId)).subscribe(IgnoreIdConsumer, ErrorLogConsumer))
    }

    /**
     * Goes through postAsync and yields the AlbumCounts parsed from the response.
     */
    override fun deleteAlbum(albumId: String): Single<AlbumCounts> {
        val req = DeleteAlbumRequest(albumId)
        return postAsync(req).flatMap(AlbumParser::parseAlbum)
    }

    /**
     * Emits the parsed AlbumCounts on success, or HttpException with its result code.
     */
    object AlbumParser {
        fun parseAlbum(response: String): SingleSource<AlbumCounts> {
            val json = JSONObject(response)

            val apiResp = AlbumCounts()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitAlbum(apiResp, emitter)
            }
        }

        fun emitAlbum(apiResp: AlbumCounts, emitter: SingleEmitter<AlbumCounts>) {
            if (apiResp.isSuccess) {
                // The parsed AlbumCounts is emitted as is, including any fields beyond the success
                // flag.
                emitter.onSuccess(apiResp)
            } else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun getAlbumPage(
        userId: String, albumId: String, page: Int, refresh: Boolean
    ): Single<RecPage> {
        // userId, albumId, page and refresh are all passed to GetAlbumRequest; the RecPage is
        // emitted as parsed.
        val req = GetAlbumRequest(userId, albumId, page, refresh)
        return getAsync(req).flatMap(AlbumImagePageParser::parseAlbumImagePage)
    }

    /**
     * Unlike the page-aware parsers, this one does not stamp the requested page onto the RecPage.
     */
    object AlbumImagePageParser {
        fun parseAlbumImagePage(response: String): SingleSource<RecPage> {
            val json = JSONObject(response)

            val apiResp = RecPage()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                if (apiResp.isSuccess) emitter.onSuccess(apiResp)
                else {
                    emitter.onError(HttpException(apiResp.resultCode))
                }
            }
        }
    }

    override fun getAlbumList(userId: String, page: Int, refresh: Boolean): Single<RecTotalPage> {
        val req = ListAlbumsRequest(userId, page, refresh)
        // A new SeededPageParser per call captures the requested page.
        return getAsync(req).flatMap(SeededPageParser(page)::parseSeededPage)
    }

    /**
     * Parses RecTotalPage and writes the requested page into it.
     */
    class SeededPageParser(private val page: Int) {
        fun parseSeededPage(response: String): SingleSource<RecTotalPage> {
            val json = JSONObject(response)

            val apiResp = RecTotalPage()
            apiResp.parseJson(json)
            // count is overwritten with the requested page number before the success check. For
            // example, page 2 leaves count = 2 whatever the body held.
            apiResp.count = page

            return Single.create { emitter ->
                emitSeededPage(apiResp, emitter)
            }
        }

        private fun emitSeededPage(apiResp: RecTotalPage, emitter: SingleEmitter<RecTotalPage>) {
            if (apiResp.isSuccess) emitter.onSuccess(apiResp)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun savePal(
        albumId: String?, albumName: String, albumDesc: String, type: Int,
    ): Single<AlbumInfo> {
        // albumId may be null and is passed to SaveAlbumRequest unchanged together with name,
        // description and type.
        val req = SaveAlbumRequest(albumId, albumName, albumDesc, type)
        return postAsync(req).flatMap(PalParser::parsePal)
    }

    /**
     * Parses a save response into AlbumInfo.
     */
    object PalParser {
        fun parsePal(response: String): SingleSource<AlbumInfo> {
            val json = JSONObject(response)

            val apiResp = AlbumInfo()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitPlayList(apiResp, emitter)
            }
        }

        private fun emitPlayList(apiResp: AlbumInfo, emitter: SingleEmitter<AlbumInfo>) {
            // The AlbumInfo response is emitted whole on success.
            if (apiResp.isSuccess) emitter.onSuccess(apiResp)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    // Fetches a fresh seed first and sends it along with the gift
    override fun sendNotice(
        palId: String, itemId: String, message: String
    ): Single<Int> {
        // The gift request is built only after requestSeed succeeds. A seed failure ends the chain
        // before SendGiftRequest is sent.
        return requestSeed().flatMap { seed ->
            val req = SendGiftRequest(seed, palId, itemId, message)
            getAsync(req).flatMap(SeededItemParser::parseSeededItem)
        }
    }

    /**
     * Parses a gift response and emits only its balance.
     */
    object SeededItemParser {
        fun parseSeededItem(response: String): SingleSource<Int> {
            val json = JSONObject(response)

            val apiResp = SendGiftResponse()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                emitSeededItem(apiResp, emitter)
            }
        }

        /**
         * Success yields SendGiftResponse.balance; failure yields HttpException with the result
         * code.
         */
        private fun emitSeededItem(apiResp: SendGiftResponse, emitter: SingleEmitter<Int>) {
            if (apiResp.isSuccess) emitter.onSuccess(apiResp.balance)
            else {
                emitter.onError(HttpException(apiResp.resultCode))
            }
        }
    }

    override fun getLikeUsers(page: Int): Single<PagedList> {
        // The page goes into LikeUserListRequest and is captured again by LikeUsersParser to stamp
        // the result.
        val req = LikeUserListRequest(page)
        return getAsync(req).flatMap(LikeUsersParser(page)::parseLikeUsers)
    }

    /**
     * Same page rules as the user lists above; the total size field holds no list code here.
     */
    class LikeUsersParser(private val page: Int) {
        fun parseLikeUsers(response: String): SingleSource<PagedList> {
            val json = JSONObject(response)

            val apiResp = UserListResult()
            apiResp.parseJson(json)

            return Single.create { emitter ->
                if (apiResp.isSuccess) {
                    val data = PagedList()
                    data.page = page
                    // hasMore is the inverse of eof. The items are then copied in server order.
                    data.hasMore = !apiResp.eof
                    data.items.addAll(apiResp.userList)
                    emitter.onSuccess(data)
                } else {
                    emitter.onError(HttpException(apiResp.resultCode))
                }
            }
        }
    }

    /**
     * Sends a request with no arguments and reuses the parser of deleteRec, so the result is Unit
     * or HttpException.
     */
    override fun deleteVoiceMemo(): Single<Unit> {
        return getAsync(VoiceMemoDeleteRequest()).flatMap(RecDeleteResultParser::parseRecDeleteResult)
    }

    /**
     * Reuses GiftListParser, so the shop page carries the requested page just as the received gift
     * list does.
     */
    override fun getGiftShop(page: Int): Single<GiftShopPage> {
        return getAsync(GiftShopRequest(page)).flatMap(GiftListParser(page)::parseGiftList)
    }

    /**
     * Reuses the DeleteResultParser of removeBlockedPal to reduce the response to Unit.
     */
    override fun deleteAlbumImage(imageId: String): Single<Unit> {
        return getAsync(DeleteImageRequest(imageId)).flatMap(DeleteResultParser::parseDeleteResult)
    }

    /**
     * Success consumer for reportUserView that drops the response string.
     */
    object IgnoreIdConsumer : Consumer<String> {
        override fun accept(t: String) {
        }
    }

    /**
     * Error consumer for reportUserView. It only logs, so the error is not passed on.
     */
    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Logs only the throwable's toString, so the stack trace is not written.
            Logger.log(t.toString())
        }
    }
}
