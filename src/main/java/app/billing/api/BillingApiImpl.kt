/*
 * Wraps the app's remote calls: each method builds a request object, sends it with the inherited
 * getAsync, postAsync or uploadFile, and turns the raw reply into a typed Rx result. Most calls
 * pass the reply string to a private singleton Function. That Function parses the JSON into a
 * response model and emits either the value or an error: HttpException carries the server result
 * code, InvalidInputException carries a server message, and AuthFailedException marks a successful
 * reply that lacks a required field. The parsers keep no state between calls, so one instance
 * serves every subscription. Three URL properties build help-page addresses from the base URL and
 * values read from the stores.
 */
package app.billing.api

import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.api.ApiResponse
import data.response.ImageInfoResponse
import app.iap.AppVersionInfo
import app.iap.GoogleIapEntitlementSnapshot
import app.iap.GoogleIapStatusResult
import app.iap.GoogleIapVerifyResult
import app.imageinfo.ImageItem
import app.messaging.RxExtensions
import app.net.AuthFailedException
import app.net.HttpException
import app.net.ImageResult
import app.net.InvalidInputException
import app.net.RequestResult
import app.network.BaseRemoteRepository
import app.iap.request.EntitlementRequest
import app.iap.request.GoogleStatusRequest
import app.iap.request.GoogleVerifyRequest
import app.iap.request.SetServerRequest
import app.radio.request.AppVersionRequest
import app.radio.request.ChatSettingsRequest
import app.radio.request.DndSettingsRequest
import app.radio.request.EmailSubscribeRequest
import app.radio.request.EmailSubscribeStatusRequest
import app.radio.request.FriendRequest
import app.radio.request.FriendRequestAction
import app.radio.request.PrivacySettingsRequest
import app.radio.request.SuggestRequest
import app.radio.request.SuggestionRequest
import app.radio.request.SystemMessageRequest
import app.radio.request.UpdateFriendRequest
import app.radio.request.UploadRequest
import data.response.CommentListResponse
import data.response.CommentPageResponse
import data.response.PalPushListResponse
import data.response.RecListResponse
import data.response.SubscribeResponse
import java.io.File
import org.json.JSONObject

/**
 * getAsync, postAsync, uploadFile, getBaseUrl, fileStore, dbStore and tokenStore are used here
 * without being declared in this class. Every public method returns a cold Rx source, so nothing
 * is sent until it is subscribed.
 */
class BillingApiImpl : BaseRemoteRepository(), AppDataProvider {

    /**
     * Sends a SystemMessageRequest for itemId by GET. ItemListParser calls prepare() on every
     * comment in the page before emitting it, so subscribers receive items that are already
     * prepared.
     */
    override fun fetchProductById(itemId: Int): Single<CommentPageResponse> {
        return getAsync(SystemMessageRequest(itemId))
            .flatMap(ItemListParser)
    }

    /**
     * The seven arguments go to PrivacySettingsRequest by position, so their order here must match
     * that constructor. The reply is only checked for success, and Unit is emitted when it
     * succeeds.
     */
    override fun fetchOptionsBatch(
        onlineFlag: Int,
        lastLogin: Boolean,
        showStatus: Boolean,
        importantMsg: Boolean,
        newLetter: Boolean,
        showSpecialPic: Boolean,
        greet: Boolean
    ): Single<Unit> {
        return getAsync(
            PrivacySettingsRequest(
                onlineFlag,
                lastLogin,
                showStatus,
                importantMsg,
                newLetter,
                showSpecialPic,
                greet
            )
        ).flatMap(ToggleUnitParser)
    }

    /**
     * As a getter, this is rebuilt on every read, so a change of fileStore.language shows up in
     * the next URL without any reset.
     */
    override val faqUrl: String
        get() = getBaseUrl() + "/help/faq.php?app_id=10000&lang=" + fileStore.language

    /**
     * Queries purchase status by GET. PurchaseVerifyParser reads the status fields at the top
     * level of the reply, and the optional "entitlement" object inside it.
     */
    override fun verifyPurchase(
        productId: String,
        purchaseToken: String,
        packageName: String
    ): Single<GoogleIapStatusResult> {
        return getAsync(
            GoogleStatusRequest(
                productId,
                purchaseToken,
                packageName
            )
        ).flatMap(PurchaseVerifyParser)
    }

    /**
     * Uses map rather than flatMap with a parser, so the body is never inspected. Any reply that
     * arrives becomes Unit, and only errors raised by getAsync itself reach the subscriber.
     */
    override fun fetchUserInfo(userId: String): Single<Unit> {
        return getAsync(SetServerRequest(userId))
            .map(IgnoreStringMapper)
    }

    /**
     * The ".jpg" argument goes to uploadFile alongside the file. The upload yields a RequestResult
     * rather than a string, which is why this chain is an Observable handled by PromiseParser.
     */
    override fun uploadImage(recId: String, imageFile: File): Observable<ImageResult> {
        return uploadFile(
            UploadRequest(recId),
            imageFile,
            ".jpg"
        ).flatMap(PromiseParser)
    }

    /**
     * Unlike the status check above, this is sent by POST. All client-side purchase values travel
     * as strings in the order the GoogleVerifyRequest constructor expects.
     */
    override fun reportPurchase(
        productId: String,
        purchaseToken: String,
        packageName: String,
        purchaseTimeMs: String,
        purchaseStateClient: String,
        quantityClient: String,
        orderIdClient: String,
        clientTraceId: String
    ): Single<GoogleIapVerifyResult> {
        return postAsync(
            GoogleVerifyRequest(
                productId,
                purchaseToken,
                packageName,
                purchaseTimeMs,
                purchaseStateClient,
                quantityClient,
                orderIdClient,
                clientTraceId
            )
        ).flatMap(TransactionParser)
    }

    /**
     * A failure here becomes InvalidInputException with the server message, not HttpException, so
     * callers can show the message text.
     */
    override fun updatePal(palId: String, flag: Boolean): Single<Unit> {
        return getAsync(FriendRequest(palId, flag))
            .flatMap(UnitErrorParser)
    }

    /**
     * Only success is checked, so a failed reply surfaces as HttpException carrying the server
     * result code.
     */
    override fun fetchLevelReward(levelId: Int): Single<Unit> {
        return getAsync(UpdateFriendRequest(levelId))
            .flatMap(CountUnitParser)
    }

    /**
     * Both Int arguments are passed unchanged, in this order, to AppVersionRequest. A successful
     * reply is emitted as the parsed RecListResponse.
     */
    override fun fetchRankPage(nicknameUtf8: Int, sex: Int): Single<RecListResponse> {
        return getAsync(AppVersionRequest(nicknameUtf8, sex))
            .flatMap(ActionResponseParser)
    }

    /**
     * Posts the content and emits the recId from the reply as the result string.
     */
    override fun submitContent(content: String): Single<String> {
        return postAsync(SuggestRequest(content))
            .flatMap(object : Function<String, SingleSource<String>> {
                override fun apply(result: String) = parseResponse(result)

                private fun parseResponse(result: String) =
                    JSONObject(result).let { json ->
                        ApiResponse().apply { parseJson(json) }.let { response ->
                            Single.create<String> { emitter ->
                                when {
                                    // Failure is tested first, so a failed reply with no recId
                                    // reports HttpException(resultCode) rather than
                                    // AuthFailedException.
                                    !response.isSuccess -> emitter.onError(HttpException(response.resultCode))
                                    // A reply marked successful that has no recId is treated as an
                                    // AuthFailedException. This means the else branch only runs
                                    // with recId already known to be non-null.
                                    response.recId == null -> emitter.onError(AuthFailedException())
                                    else -> RxExtensions.resumeSafely(emitter, response.recId!!)
                                }
                            }
                        }
                    }
            })
    }

    /**
     * The from and to times go as separate hour and minute Ints plus an on/off flag. No range
     * check is made here, so values reach DndSettingsRequest as given.
     */
    override fun updateSettings(
        noDisturbOnOff: Boolean,
        noDisturbFromHour: Int,
        noDisturbFromMin: Int,
        noDisturbToHour: Int,
        noDisturbToMin: Int
    ): Single<Unit> {
        return getAsync(
            DndSettingsRequest(
                noDisturbOnOff,
                noDisturbFromHour,
                noDisturbFromMin,
                noDisturbToHour,
                noDisturbToMin
            )
        ).flatMap(FlagUnitParser)
    }

    /**
     * Adds the device id, version name, user id and user key to the FAQ-style base. Every value is
     * re-read from its store on each access and concatenated without encoding.
     */
    override val activityUrl: String
        get() = getBaseUrl() + "/help/activity.php?app_id=10000&lang=" + fileStore.language +
                "&uid=" + fileStore.deviceId +
                "&v=" + dbStore.versionName +
                "&user_id=" + tokenStore.userId() +
                "&key=" + tokenStore.userKey

    /**
     * The PalPushListResponse is emitted whole on success. On failure the error is an
     * InvalidInputException holding the server message.
     */
    override fun fetchProfile(): Single<PalPushListResponse> {
        return getAsync(FriendRequestAction())
            .flatMap(StatusResponseParser)
    }

    /**
     * The on/off flag is passed through to EmailSubscribeRequest. A failed reply becomes
     * HttpException(resultCode).
     */
    override fun setNotifications(notificationOnOff: Boolean): Single<Unit> {
        return getAsync(EmailSubscribeRequest(notificationOnOff))
            .flatMap(UnitResponseParser)
    }

    /**
     * EntitlementMapper maps the whole body with Gson and never checks a success flag. The shape
     * of AppVersionInfo alone decides which fields get filled.
     */
    override fun fetchEntitlement(): Single<AppVersionInfo> {
        return getAsync(EntitlementRequest())
            .map(EntitlementMapper)
    }

    /**
     * Emits true only when the reply's subscribe value converts to 1. A successful reply without
     * that value is still an error.
     */
    override fun fetchCoinBalance(): Single<Boolean> {
        return getAsync(EmailSubscribeStatusRequest())
            .flatMap(BoolResponseParser)
    }

    /**
     * lastId is passed to SuggestionRequest. ListResponseParser prepares each comment before
     * emitting the list.
     */
    override fun fetchHistory(lastId: Int): Single<CommentListResponse> {
        return getAsync(SuggestionRequest(lastId))
            .flatMap(ListResponseParser)
    }

    /**
     * The five flags go to ChatSettingsRequest by position. SilentUnitParser emits Unit on success
     * and HttpException otherwise.
     */
    override fun updatePrivacy(
        ringtone: Boolean,
        vibrate: Boolean,
        photoMusic: Boolean,
        noReceive: Boolean,
        noView: Boolean
    ): Single<Unit> {
        return getAsync(
            ChatSettingsRequest(
                ringtone,
                vibrate,
                photoMusic,
                noReceive,
                noView
            )
        ).flatMap(SilentUnitParser)
    }

    /**
     * Built the same way as activityUrl but on the vip page. It carries the same device, version,
     * user id and key values.
     */
    override val vipUrl: String
        get() = getBaseUrl() + "/help/vip.php?app_id=10000&lang=" + fileStore.language +
                "&uid=" + fileStore.deviceId +
                "&v=" + dbStore.versionName +
                "&user_id=" + tokenStore.userId() +
                "&key=" + tokenStore.userKey

    /**
     * Parses into CommentPageResponse. On success it walks commentList before emitting, and on
     * failure it raises HttpException with resultCode.
     */
    private object ItemListParser : Function<String, SingleSource<CommentPageResponse>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                CommentPageResponse().apply { parseJson(json) }.let { response ->
                    Single.create<CommentPageResponse> { emitter ->
                        when {
                            !response.isSuccess -> emitter.onError(HttpException(response.resultCode))
                            else -> {
                                // A null commentList is skipped and the response is still emitted.
                                // An empty list simply runs no prepare() calls.
                                response.commentList?.let { list ->
                                    for (item in list) {
                                        // prepare() mutates each item in place, so the emitted
                                        // response holds the prepared items themselves.
                                        item.prepare()
                                    }
                                }
                                RxExtensions.resumeSafely(emitter, response)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Does the same work as ItemListParser, but the result type is CommentListResponse, which the
     * history call returns.
     */
    private object ListResponseParser : Function<String, SingleSource<CommentListResponse>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                CommentListResponse().apply { parseJson(json) }.let { response ->
                    Single.create<CommentListResponse> { emitter ->
                        when {
                            !response.isSuccess -> emitter.onError(HttpException(response.resultCode))
                            else -> {
                                response.commentList?.let { list ->
                                    for (item in list) {
                                        item.prepare()
                                    }
                                }
                                RxExtensions.resumeSafely(emitter, response)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Turns a SubscribeResponse into a Boolean. A reply marked failed, and a successful reply with
     * no subscribe value, both become HttpException(resultCode).
     */
    private object BoolResponseParser : Function<String, SingleSource<Boolean>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                SubscribeResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Boolean> { emitter ->
                        when {
                            response.isSuccess -> {
                                val flag = response.subscribe
                                if (flag != null) {
                                    // The comparison is exact: a subscribe value converting to 1
                                    // gives true, while 0, 2 or any other number gives false.
                                    RxExtensions.resumeSafely(emitter, flag.toInt() == 1)
                                } else {
                                    // This path fires even when isSuccess is true. The exception
                                    // then carries whatever resultCode the successful reply had.
                                    emitter.onError(HttpException(response.resultCode))
                                }
                            }

                            else -> emitter.onError(HttpException(response.resultCode))
                        }
                    }
                }
            }
    }

    /**
     * Failure is reported with the server's message text. When the message is null, the fixed text
     * "Unknown error" is used instead.
     */
    private object StatusResponseParser : Function<String, SingleSource<PalPushListResponse>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                PalPushListResponse().apply { parseJson(json) }.let { response ->
                    Single.create<PalPushListResponse> { emitter ->
                        when {
                            // Success emits the whole parsed model, not just a field of it.
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, response)
                            else -> emitter.onError(InvalidInputException(response.message ?: "Unknown error"))
                        }
                    }
                }
            }
    }

    /**
     * Emits the parsed RecListResponse when the reply succeeds. Otherwise it emits
     * HttpException(resultCode).
     */
    private object ActionResponseParser : Function<String, SingleSource<RecListResponse>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                RecListResponse().apply { parseJson(json) }.let { response ->
                    Single.create<RecListResponse> { emitter ->
                        when {
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, response)
                            else -> emitter.onError(HttpException(response.resultCode))
                        }
                    }
                }
            }
    }

    /**
     * Returns Unit for any input string, including an empty or non-JSON one, because it never
     * reads the input.
     */
    private object IgnoreStringMapper : Function<String, Unit> {
        override fun apply(result: String) {
        }
    }

    /**
     * Only the success flag of ApiResponse matters. The rest of the body is parsed but then
     * dropped.
     */
    private object UnitResponseParser : Function<String, SingleSource<Unit>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Unit> { emitter ->
                        when {
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                            else -> emitter.onError(HttpException(response.resultCode))
                        }
                    }
                }
            }
    }

    /**
     * Matches UnitResponseParser on success. On failure it raises InvalidInputException with the
     * server message, or "Unknown error" when that is null.
     */
    private object UnitErrorParser : Function<String, SingleSource<Unit>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Unit> { emitter ->
                        when {
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                            else -> emitter.onError(InvalidInputException(response.message ?: "Unknown error"))
                        }
                    }
                }
            }
    }

    /**
     * Gson builds a fresh instance per call and fills AppVersionInfo from matching JSON keys. Keys
     * it does not know are ignored.
     */
    private object EntitlementMapper : Function<String, AppVersionInfo> {
        override fun apply(result: String): AppVersionInfo =
            Gson().fromJson(result, AppVersionInfo::class.java)
    }

    /**
     * Splits the usual success check into two helpers. The result is the same as FlagUnitParser:
     * Unit on success, HttpException(resultCode) otherwise.
     */
    private object SilentUnitParser : Function<String, SingleSource<Unit>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Unit> { emitter ->
                        maybeResume(response, emitter)
                    }
                }
            }

        private fun maybeResume(
            response: ApiResponse,
            emitter: SingleEmitter<Unit>
        ) {
            when {
                response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                else -> emitById(emitter, response)
            }
        }

        /**
         * Despite the helper's name, it only raises HttpException with the reply's resultCode.
         */
        private fun emitById(
            emitter: SingleEmitter<Unit>,
            response: ApiResponse
        ) {
            emitter.onError(HttpException(response.resultCode))
        }
    }

    /**
     * Used for the do-not-disturb call. It emits Unit on success and HttpException(resultCode)
     * otherwise.
     */
    private object FlagUnitParser : Function<String, SingleSource<Unit>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Unit> { emitter ->
                        when {
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                            else -> emitter.onError(HttpException(response.resultCode))
                        }
                    }
                }
            }
    }

    /**
     * Used for the level-reward call, with the same success-or-HttpException rule as the other
     * Unit parsers.
     */
    private object CountUnitParser : Function<String, SingleSource<Unit>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Unit> { emitter ->
                        when {
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                            else -> emitter.onError(HttpException(response.resultCode))
                        }
                    }
                }
            }
    }

    /**
     * Used for the privacy-options call, with the same success-or-HttpException rule.
     */
    private object ToggleUnitParser : Function<String, SingleSource<Unit>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<Unit> { emitter ->
                        when {
                            response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                            else -> emitter.onError(HttpException(response.resultCode))
                        }
                    }
                }
            }
    }

    /**
     * Maps the RequestResult from uploadFile to an Observable of ImageResult. The JSON is parsed
     * only inside the Success branch.
     */
    private object PromiseParser : Function<RequestResult, ObservableSource<ImageResult>> {
        override fun apply(result: RequestResult) = toPromise(result)

        private fun toPromise(result: RequestResult) =
            Observable.create<ImageResult> { promise -> emitPromise(result, promise) }

        private fun emitPromise(
            result: RequestResult,
            promise: ObservableEmitter<ImageResult>
        ) {
            when (result) {
                is RequestResult.Success -> {
                    // The server reply text is read from result.response and parsed into
                    // ImageInfoResponse.
                    JSONObject(result.response).let { json ->
                        ImageInfoResponse().apply { parseJson(json) }.let { response ->
                            when {
                                !response.isSuccess -> promise.onError(HttpException(response.resultCode))
                                // All three of imageId, imageUrl and thumbImageUrl are required.
                                // If any one is null, the upload is reported as
                                // AuthFailedException even though the server reported success.
                                response.imageId == null || response.imageUrl == null || response.thumbImageUrl == null -> {
                                    promise.onError(AuthFailedException())
                                }

                                else -> {
                                    // Exactly one Uploaded item is emitted, then onComplete ends
                                    // the stream. Subscribers therefore get a single value per
                                    // upload.
                                    promise.onNext(
                                        ImageResult.Uploaded(
                                            appendThumb(response.imageId!!, response.imageUrl!!, response.thumbImageUrl!!)
                                        )
                                    )
                                    promise.onComplete()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds the ImageItem from id, full URL and thumbnail URL, in that positional order.
         */
        private fun appendThumb(
            imageId: String,
            imageUrl: String,
            thumbUrl: String
        ): ImageItem {
            return ImageItem(imageId, imageUrl, thumbUrl)
        }
    }

    /**
     * Reads the purchase-report outcome from the nested "result" object. Both the JSONObject and
     * the ApiResponse built from it are handed on to emitResult.
     */
    private object TransactionParser : Function<String, SingleSource<GoogleIapVerifyResult>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<GoogleIapVerifyResult> { emitter ->
                        emitResult(response, json, emitter)
                    }
                }
            }

        private fun emitResult(
            response: ApiResponse,
            json: JSONObject,
            emitter: SingleEmitter<GoogleIapVerifyResult>
        ) {
            when {
                !response.isSuccess -> {
                    emitter.onError(HttpException(response.resultCode))
                }

                else -> json.optJSONObject("result").let { resultJson ->
                    when {
                        // A successful reply without a "result" object is an
                        // InvalidInputException("Missing result payload"), not a success with
                        // default values.
                        resultJson == null -> {
                            emitter.onError(InvalidInputException("Missing result payload"))
                        }

                        else -> RxExtensions.resumeSafely(
                            emitter,
                            GoogleIapVerifyResult(
                                status = resultJson.optString("status", ""),
                                entitlementType = resultJson.optString("entitlement_type", ""),
                                coinsDelta = resultJson.optInt("coins_delta", 0),
                                vipEndTime = resultJson.optString("vip_end_time", "").ifBlank { null },
                                googlePurchaseState = resultJson.optString("google_purchase_state", ""),
                                googleAckState = resultJson.optString("google_ack_state", ""),
                                googleConsumeState = resultJson.optString("google_consume_state", ""),
                                serverTxnId = resultJson.optLong("server_txn_id", 0L),
                                message = resultJson.optString("message", "").ifBlank { null }
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike TransactionParser, this reads the status fields straight from the top level of the
     * reply. Only the entitlement snapshot is nested.
     */
    private object PurchaseVerifyParser : Function<String, SingleSource<GoogleIapStatusResult>> {
        override fun apply(result: String) = parseResponse(result)

        private fun parseResponse(result: String) =
            JSONObject(result).let { json ->
                ApiResponse().apply { parseJson(json) }.let { response ->
                    Single.create<GoogleIapStatusResult> { emitter ->
                        emitResult(response, json, emitter)
                    }
                }
            }

        private fun emitResult(
            response: ApiResponse,
            json: JSONObject,
            emitter: SingleEmitter<GoogleIapStatusResult>
        ) {
            when {
                !response.isSuccess -> {
                    emitter.onError(HttpException(response.resultCode))
                }

                else -> {
                    // optJSONObject returns null when "entitlement" is missing or is not an
                    // object. The result then carries a null entitlement rather than failing.
                    val entitlementJson = json.optJSONObject("entitlement")
                    when {
                        entitlementJson != null -> {
                            // coins and member_status go through readOptionalInt, so an absent key
                            // stays null instead of becoming 0. A blank vip_end_time becomes null.
                            GoogleIapEntitlementSnapshot(
                                coins = readOptionalInt(entitlementJson, "coins"),
                                memberStatus = readOptionalInt(entitlementJson, "member_status"),
                                vipEndTime = entitlementJson.optString("vip_end_time", "").ifBlank { null }
                            )
                        }

                        else -> null
                    }.let { entitlementSnapshot ->
                        RxExtensions.resumeSafely(
                            emitter,
                            GoogleIapStatusResult(
                                status = json.optString("status", ""),
                                entitlement = entitlementSnapshot,
                                serverTxnId = json.optLong("server_txn_id", 0L),
                                googlePurchaseState = json.optString("google_purchase_state", ""),
                                googleAckState = json.optString("google_ack_state", ""),
                                googleConsumeState = json.optString("google_consume_state", ""),
                                message = json.optString("message", "").ifBlank { null }
                            )
                        )
                    }
                }
            }
        }

        /**
         * The has() check tells a missing key apart from a stored 0. A key that is present but not
         * numeric still yields optInt's fallback of 0.
         */
        private fun readOptionalInt(
            json: JSONObject,
            key: String
        ): Int? =
            if (json.has(key)) json.optInt(key) else null
    }
}
