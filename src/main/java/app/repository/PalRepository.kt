/*
 * Implements the chat operations over REST. Each public method builds a request object and sends
 * it through the inherited getAsync, postAsync or uploadFile. It then chains a nested mapper with
 * flatMap. The string mappers parse the raw body with parseJson into a response model and return a
 * Single or Completable. On subscription, that source emits the mapped value when isSuccess is
 * true and otherwise fails with HttpException carrying resultCode. The upload mappers do the same
 * work inside Observable.create on a RequestResult. Operations with no REST counterpart return at
 * once or answer an empty list. The two send mappers write server fields back into the caller's
 * PalMessage, so the emitted message is that same instance.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.CompletableSource as e_2
import io.reactivex.rxjava3.core.Observable as k_2
import io.reactivex.rxjava3.core.ObservableSource as n_2
import io.reactivex.rxjava3.core.Single as q_2
import io.reactivex.rxjava3.core.SingleSource as u_2
import io.reactivex.rxjava3.functions.Function
import app.api.ApiResponse
import app.attachment.FileAttachment
import app.chat.model.ChatMessageBatch
import app.chat.model.ContactPermissionSetting
import app.chat.model.ContentType
import app.chat.model.MessageStatus
import app.chat.model.PalMessage
import app.imageinfo.ImageItem
import app.imageinfo.FileInfo as MediaItem
import app.messaging.RxExtensions
import app.api.model.CountResponse
import app.api.model.ImageResponse
import app.api.model.ItemScoreResponse
import app.api.model.MemberStatusResponse
import app.api.model.MessageCountResponse
import app.api.model.PagedRecommendResponse
import app.api.model.ReceiveFlagResponse
import app.api.model.RecommendListResponse
import app.api.model.ScoreListResponse
import app.api.model.StatusResponse
import app.net.EmptyResponseException
import app.net.HttpException
import app.net.ImageResult
import app.net.InvalidParamException
import app.net.RequestResult
import app.net.UploadResult
import app.network.BaseRemoteRepository
import app.radio.SetMessageRequest
import app.radio.EmoticonCategoryRequest
import app.radio.EmoticonImageRequest
import app.radio.EmoticonPageRequest
import app.radio.EmoticonSearchRequest
import app.radio.GeoRequest
import app.radio.HistoryCountRequest
import app.radio.ImageRecvPermitRequest
import app.radio.LoadAllRequest
import app.radio.MessageListRequest
import app.radio.PalPageRequest
import app.radio.SendEmoticonRequest
import app.radio.SendTextRequest
import app.radio.SetImageRecvPermitRequest
import app.radio.SyncHistoryRequest
import app.radio.UploadImageRequest
import app.radio.UploadVoiceRecordRequest
import app.radio.UploadVoiceRequest
import app.report.data.MessageData
import app.util.DateFormatUtils
import java.io.File

/**
 * Repository for pal (chat) data.
 */
class PalRepository : BaseRemoteRepository(), RestProvider {

    /** The REST endpoints need no open connection, so they are always ready. */
    override fun isReady(): Boolean = true

    /** There is no stream to reconnect over REST. */
    override fun performReconnect() {
    }

    /** REST has no contact-permission list; like the gRPC client, it answers an empty list. */
    override fun requestContacts(startFromSeq: Int): q_2<List<ContactPermissionSetting>> =
        q_2.just(emptyList())

    /** REST has no typing indicator. */
    override fun sendTypingIndicator(receiverId: String, isTyping: Boolean) {
    }

    /**
     * Get image URL by hash code.
     */
    override fun stickerUrl(hashCode: String): q_2<String> {
        // The request carries only the hash. StringResultMapper turns the body into the image URL
        // and fails with EmptyResponseException when a successful response has no imageUrl.
        val request = EmoticonImageRequest(hashCode)
        return getAsync(request).flatMap(StringResultMapper)
    }

    /**
     * Search for emoticons.
     */
    override fun searchStickers(clang: String, query: String, pageNum: Int): q_2<ScoreListResponse> {
        // The three arguments go into the request unchanged. ObjectResultMapper emits the parsed
        // ScoreListResponse whole, so the caller reads the paging and score fields itself.
        val request = EmoticonSearchRequest(clang, query, pageNum)
        return getAsync(request).flatMap(ObjectResultMapper)
    }

    /**
     * Update pal status.
     */
    override fun updatePermission(palId: String, enabled: Boolean): q_2<Boolean> {
        // The Boolean emitted on success is the enabled value passed in here, echoed back by
        // BooleanResultMapper, not a value read from the response body.
        val request = SetImageRecvPermitRequest(palId, enabled)
        return getAsync(request).flatMap(BooleanResultMapper(enabled))
    }

    /**
     * Send message to pal.
     */
    override fun sendMessage(msg: PalMessage): q_2<PalMessage> {
        // Only the receiver, content and uniqId go into the request. On success, MessageSendMapper
        // stamps the server record id, status and time onto this same msg object, and that object
        // is what the Single emits.
        val request = SendTextRequest(msg.receiverId, msg.content, msg.uniqId)
        return postAsync(request).flatMap(MessageSendMapper(msg))
    }

    /**
     * Load all pals.
     */
    override fun palCategories(): q_2<MemberStatusResponse> {
        // LoadAllRequest takes no arguments, and ItemListMapper emits the full
        // MemberStatusResponse once isSuccess holds.
        return getAsync(LoadAllRequest()).flatMap(ItemListMapper)
    }

    /**
     * Fetch pal page.
     */
    override fun requestMessageCenter(pageNum: Int): q_2<ChatMessageBatch> {
        // StatsMapper converts the count strings in the response into a ChatMessageBatch. Any
        // count that is missing or not numeric becomes zero.
        val request = PalPageRequest(pageNum)
        return getAsync(request).flatMap(StatsMapper)
    }

    /**
     * Set permission (no-op).
     */
    override fun requestPermission(palId: String, permissionValue: String) {
    }

    /**
     * Fetch the history record count for a pal.
     */
    override fun palInfo(palId: String): q_2<Int> {
        // The emitted Int is CountResponse.count for the HistoryCountRequest. A successful
        // response without a count fails with EmptyResponseException instead of emitting a
        // default.
        val request = HistoryCountRequest(palId)
        return getAsync(request).flatMap(IntResultMapper)
    }

    /**
     * Get pal info.
     */
    override fun getUserCountry(palId: String): q_2<String> {
        // The emitted string is the response's message3 field. NonEmptyStringMapper rejects both
        // null and an empty string with EmptyResponseException.
        val request = GeoRequest(palId)
        return getAsync(request).flatMap(NonEmptyStringMapper)
    }

    /**
     * Update pal data.
     */
    override fun chatHistory(palId: String, page: Int, fetchHist: Boolean, identifier: String?): q_2<PagedRecommendResponse> {
        // The page number is used twice: once in the request and once in IndexedResultMapper,
        // which writes it onto the parsed response as pageId so the caller knows which page
        // arrived.
        val request = SyncHistoryRequest(palId, page, fetchHist, identifier)
        return getAsync(request).flatMap(IndexedResultMapper(page))
    }

    /**
     * Upload image file.
     */
    override fun uploadImage(receiverId: String, uniqId: String, imageFile: File): k_2<ImageResult> {
        val request = UploadImageRequest(receiverId, uniqId)
        // The ".jpg" suffix is handed to uploadFile together with the file. The video and voice
        // uploads pass their own suffixes the same way.
        val promise = uploadFile(request, imageFile, ".jpg")
        // The result is an Observable rather than a Single because uploadFile yields one and
        // UploadPromiseMapper returns an ObservableSource.
        return promise.flatMap(UploadPromiseMapper)
    }

    /**
     * Load messages.
     */
    override fun fetchMessages(pageNum: Int): q_2<List<PalMessage>> {
        val request = MessageListRequest(pageNum)
        // This mapper is written inline rather than as a nested object because it reads
        // tokenStore.userId from this repository instance, which a nested object cannot reach.
        return getAsync(request).flatMap(object : Function<String, u_2<List<PalMessage>>> {
            override fun apply(result: String): u_2<List<PalMessage>> {
                // The JSONObject constructor throws JSONException on a malformed body. Because the
                // throw happens inside the flatMap function, RxJava delivers it to the subscriber
                // as an error.
                val json = org.json.JSONObject(result)
                val response = RecommendListResponse()
                response.parseJson(json)

                // Parsing has already happened eagerly in apply. The create block only decides, at
                // subscription time, whether to emit or fail.
                return q_2.create { emitter ->
                    if (response.isSuccess) {
                        // mapNotNull drops every entry for which buildMessage returns null. For
                        // example, five records with one unbuildable entry yield four messages. A
                        // null recList gives an empty list, so success without records emits an
                        // empty list rather than an error.
                        val messages = response.recList?.mapNotNull { recData: MessageData ->
                            recData.buildMessage(tokenStore.userId,
                                true)
                        } ?: emptyList()
                        RxExtensions.resumeSafely(emitter, messages)
                    } else {
                        // A failed response carries its resultCode inside HttpException, and no
                        // partial list is emitted.
                        emitter.onError(HttpException(response.resultCode))
                    }
                }
            }
        })
    }

    /**
     * Delete message.
     */
    override fun deleteRecord(srvRecId: String): a_2 {
        // The server record id is the only request field. CompletableMapper completes without a
        // value on success and otherwise fails with HttpException.
        val request = SetMessageRequest(srvRecId)
        return getAsync(request).flatMapCompletable(CompletableMapper)
    }

    /**
     * Resend message.
     */
    override fun sendMessageDirect(msg: PalMessage): q_2<PalMessage> {
        // This has the same shape as sendMessage but uses SendEmoticonRequest and
        // MessageUpdateMapper. On success, that mapper mutates msg in exactly the same way before
        // emitting it.
        val request = SendEmoticonRequest(msg.receiverId, msg.content, msg.uniqId)
        return postAsync(request).flatMap(MessageUpdateMapper(msg))
    }

    /**
     * Get category items.
     */
    override fun stickers(categoryId: String, pageNum: Int): q_2<ItemScoreResponse> {
        // CategoryListMapper passes the parsed ItemScoreResponse through unchanged once isSuccess
        // holds.
        val request = EmoticonPageRequest(categoryId, pageNum)
        return getAsync(request).flatMap(CategoryListMapper)
    }

    /**
     * Fetch pal image permissions.
     */
    override fun palDetail(palId: String): q_2<ContactPermissionSetting> {
        val request = ImageRecvPermitRequest(palId)
        // This mapper is inline because it needs tokenStore.userId and the captured palId to build
        // the setting.
        return getAsync(request).flatMap(object : Function<String, u_2<ContactPermissionSetting>> {
            override fun apply(result: String): u_2<ContactPermissionSetting> {
                val json = org.json.JSONObject(result)
                val response = ReceiveFlagResponse()
                response.parseJson(json)

                return q_2.create { emitter ->
                    if (response.isSuccess) {
                        // The setting is always built for ContentType.IMAGE, with the current user
                        // and palId as its two parties.
                        val setting = ContactPermissionSetting(ContentType.IMAGE,
                            tokenStore.userId,
                            palId)
                        // Each flag is true only when the field equals the string "1". A null
                        // field or any other value gives false.
                        setting.ownerImageReceiveAllowed = response.recvFlag == "1"
                        setting.palImageReceiveAllowed = response.palRecvFlag == "1"
                        RxExtensions.resumeSafely(emitter, setting)
                    } else {
                        emitter.onError(HttpException(response.resultCode))
                    }
                }
            }
        })
    }

    /**
     * Upload video file.
     */
    override fun uploadVideo(receiverId: String, uniqId: String, videoFile: File, duration: Int): k_2<UploadResult> {
        // The duration travels in UploadVoiceRequest along with the receiver and uniqId, and the
        // file is sent with the ".mp4" suffix.
        val request = UploadVoiceRequest(receiverId, duration, uniqId)
        val promise = uploadFile(request, videoFile, ".mp4")
        return promise.flatMap(VideoUploadMapper)
    }

    /**
     * Delete category.
     */
    override fun updateCategory(categoryId: String): a_2 {
        // EmoticonCategoryRequest carries only the category id. CategoryCompletableMapper
        // completes on success, so nothing from the body reaches the caller.
        val request = EmoticonCategoryRequest(categoryId)
        return getAsync(request).flatMapCompletable(CategoryCompletableMapper)
    }

    /**
     * Upload audio file.
     */
    override fun uploadVoice(receiverId: String, uniqId: String, audioFile: File, duration: Int): k_2<UploadResult> {
        // This uses UploadVoiceRecordRequest and the ".m4a" suffix. AudioUploadMapper then turns
        // the response into a MediaItem-based UploadResult.
        val request = UploadVoiceRecordRequest(receiverId, duration, uniqId)
        val promise = uploadFile(request, audioFile, ".m4a")
        return promise.flatMap(AudioUploadMapper)
    }

    /** Count history records */
    private object IntResultMapper : Function<String, u_2<Int>> {
        /**
         * The body is parsed before the Single is created, so a JSON error is thrown from apply
         * and surfaces through flatMap as an error.
         */
        override fun apply(result: String): u_2<Int> {
            val json = org.json.JSONObject(result)
            val response = CountResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    val count = response.count
                    // A success with no count fails with EmptyResponseException. This lets callers
                    // tell an empty success apart from a server-side failure, which arrives as
                    // HttpException.
                    if (count != null) {
                        RxExtensions.resumeSafely(emitter, count)
                    } else {
                        emitter.onError(EmptyResponseException())
                    }
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get emoticon image URL */
    private object StringResultMapper : Function<String, u_2<String>> {
        override fun apply(result: String): u_2<String> {
            val json = org.json.JSONObject(result)
            val response = ImageResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    val url = response.imageUrl
                    // The null check guards the emission. A success with no imageUrl yields
                    // EmptyResponseException rather than a null value.
                    if (url != null) {
                        RxExtensions.resumeSafely(emitter, url)
                    } else {
                        emitter.onError(EmptyResponseException())
                    }
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get geo info */
    private object NonEmptyStringMapper : Function<String, u_2<String>> {
        override fun apply(result: String): u_2<String> {
            val json = org.json.JSONObject(result)
            val response = StatusResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    val msg = response.message3
                    // Both conditions must hold. For instance, an empty message3 on a successful
                    // response still produces EmptyResponseException.
                    if (msg != null && msg.isNotEmpty()) {
                        RxExtensions.resumeSafely(emitter, msg)
                    } else {
                        emitter.onError(EmptyResponseException())
                    }
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Search emoticons */
    private object ObjectResultMapper : Function<String, u_2<ScoreListResponse>> {
        /**
         * This emits the parsed ScoreListResponse itself, so every field it parsed reaches the
         * caller.
         */
        override fun apply(result: String): u_2<ScoreListResponse> {
            val json = org.json.JSONObject(result)
            val response = ScoreListResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get category items */
    private object CategoryListMapper : Function<String, u_2<ItemScoreResponse>> {
        /**
         * ItemScoreResponse is emitted as parsed, with no fields copied or checked beyond
         * isSuccess.
         */
        override fun apply(result: String): u_2<ItemScoreResponse> {
            val json = org.json.JSONObject(result)
            val response = ItemScoreResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Load all pals */
    private object ItemListMapper : Function<String, u_2<MemberStatusResponse>> {
        /**
         * MemberStatusResponse is emitted as parsed once isSuccess holds.
         */
        override fun apply(result: String): u_2<MemberStatusResponse> {
            val json = org.json.JSONObject(result)
            val response = MemberStatusResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Delete message */
    private object CompletableMapper : Function<String, e_2> {
        override fun apply(result: String): e_2 {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            // Completable.create defers the check until subscription. Success calls onComplete and
            // carries no value.
            return a_2.create { emitter ->
                if (response.isSuccess) {
                    emitter.onComplete()
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Delete category */
    private object CategoryCompletableMapper : Function<String, e_2> {
        /**
         * This is identical in behaviour to CompletableMapper: only isSuccess and resultCode from
         * the ApiResponse are used.
         */
        override fun apply(result: String): e_2 {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return a_2.create { emitter ->
                if (response.isSuccess) {
                    emitter.onComplete()
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Resend message */
    private class MessageUpdateMapper(
        private val message: PalMessage
    ) : Function<String, u_2<PalMessage>> {
        /**
         * The message passed to the constructor is mutated and then emitted. The caller's
         * PalMessage therefore holds the server fields after success.
         */
        override fun apply(result: String): u_2<PalMessage> {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    // recId is copied as the response has it, even when null. SUCCESS is set
                    // before the optional time fields.
                    message.remoteRecId = response.recId
                    message.sendStatus = MessageStatus.SUCCESS
                    val timeStr = response.time
                    if (timeStr != null) {
                        message.secondaryText = timeStr
                        // The raw time string is kept in secondaryText, and
                        // DateFormatUtils.toLocalDate's result goes into detail. Both are skipped
                        // when the response has no time.
                        message.detail = DateFormatUtils.toLocalDate(timeStr)
                    }
                    RxExtensions.resumeSafely(emitter, message)
                } else if (response.resultCode == 3) {
                    emitter.onError(InvalidParamException())
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Send message */
    private class MessageSendMapper(
        private val message: PalMessage
    ) : Function<String, u_2<PalMessage>> {
        override fun apply(result: String): u_2<PalMessage> {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    // This mirrors MessageUpdateMapper step for step: it writes recId, SUCCESS
                    // status and the optional time into the same message before emitting it.
                    message.remoteRecId = response.recId
                    message.sendStatus = MessageStatus.SUCCESS
                    val timeStr = response.time
                    if (timeStr != null) {
                        message.secondaryText = timeStr
                        message.detail = DateFormatUtils.toLocalDate(timeStr)
                    }
                    RxExtensions.resumeSafely(emitter, message)
                } else if (response.resultCode == 3) {
                    emitter.onError(InvalidParamException())
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Sync pal history page */
    private class IndexedResultMapper(
        private val pageId: Int
    ) : Function<String, u_2<PagedRecommendResponse>> {
        override fun apply(result: String): u_2<PagedRecommendResponse> {
            val json = org.json.JSONObject(result)
            val response = PagedRecommendResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    // The page number requested by chatHistory overwrites pageId on the parsed
                    // response. For example, asking for page 2 emits a response with pageId 2.
                    response.pageId = pageId
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Image upload response */
    private object UploadPromiseMapper : Function<RequestResult, n_2<ImageResult>> {
        override fun apply(result: RequestResult): n_2<ImageResult> {
            // Unlike the string mappers, parsing happens inside create, so a malformed body is
            // caught by Observable.create and delivered as onError.
            return k_2.create { promise ->
                val json = org.json.JSONObject(
                    when (result) {
                        is RequestResult.Success -> result.response
                    }
                )
                val response = FileAttachment()
                response.parseJson(json)

                // A successful response must still carry recId and fileUrl. Without them, result
                // code 3 gives InvalidParamException and any other code gives HttpException.
                if (response.isSuccess) {
                    val recId = response.recId
                    val url1 = response.fileUrl
                    val url2 = response.fileUrl
                    if (recId != null && url1 != null && url2 != null) {
                        val image = ImageItem(recId, url1, url2)
                        // Exactly one item is emitted and the stream completes, so the Observable
                        // behaves like a single result.
                        promise.onNext(ImageResult.Uploaded(image))
                        promise.onComplete()
                    } else if (response.resultCode == 3) {
                        promise.onError(InvalidParamException())
                    } else {
                        promise.onError(HttpException(response.resultCode))
                    }
                } else {
                    promise.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Image receive permission update */
    private class BooleanResultMapper(
        private val enabled: Boolean
    ) : Function<String, u_2<Boolean>> {
        /**
         * The response body supplies only isSuccess and resultCode. The emitted value comes from
         * the constructor argument.
         */
        override fun apply(result: String): u_2<Boolean> {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    RxExtensions.resumeSafely(emitter, enabled)
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Video upload response */
    private object VideoUploadMapper : Function<RequestResult, n_2<UploadResult>> {
        /**
         * The upload response is parsed inside create, so JSON errors become onError rather than
         * being thrown from apply.
         */
        override fun apply(result: RequestResult): n_2<UploadResult> {
            return k_2.create { promise ->
                val json = org.json.JSONObject(
                    when (result) {
                        is RequestResult.Success -> result.response
                    }
                )
                val response = FileAttachment()
                response.parseJson(json)

                if (response.isSuccess) {
                    val recId = response.recId
                    val fileUrl = response.fileUrl
                    // Both recId and fileUrl are required to build the MediaItem. If either is
                    // missing, the error choice depends on resultCode, with 3 mapped to
                    // InvalidParamException.
                    if (recId != null && fileUrl != null) {
                        val mediaItem = MediaItem(recId, fileUrl)
                        // One UploadResult.Uploaded is emitted, followed by onComplete.
                        promise.onNext(UploadResult.Uploaded(mediaItem))
                        promise.onComplete()
                    } else if (response.resultCode == 3) {
                        promise.onError(InvalidParamException())
                    } else {
                        promise.onError(HttpException(response.resultCode))
                    }
                } else {
                    promise.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get pal stats */
    private object StatsMapper : Function<String, u_2<ChatMessageBatch>> {
        override fun apply(result: String): u_2<ChatMessageBatch> {
            val json = org.json.JSONObject(result)
            val response = MessageCountResponse()
            response.parseJson(json)

            return q_2.create { emitter ->
                if (response.isSuccess) {
                    // Each count string is parsed with toIntOrNull and defaults to 0. For example,
                    // "12" gives 12, while null or "abc" gives 0. A null assistList becomes an
                    // empty list, and lastAssistRecId passes through as given.
                    val stats = ChatMessageBatch(
                        response.suggestMsgCnt?.toIntOrNull() ?: 0,
                        response.elvoVoCnt?.toIntOrNull() ?: 0,
                        response.momentMsgCnt?.toIntOrNull() ?: 0,
                        response.friendReqCnt?.toIntOrNull() ?: 0,
                        response.friendReqNewCnt?.toIntOrNull() ?: 0,
                        response.assistList ?: emptyList(),
                        response.lastAssistRecId
                    )
                    // The batch is emitted only on success, and failures carry resultCode in
                    // HttpException.
                    RxExtensions.resumeSafely(emitter, stats)
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Audio upload response */
    private object AudioUploadMapper : Function<RequestResult, n_2<UploadResult>> {
        /**
         * This matches VideoUploadMapper: parsing happens inside create, and a MediaItem is built
         * from recId and fileUrl.
         */
        override fun apply(result: RequestResult): n_2<UploadResult> {
            return k_2.create { promise ->
                val json = org.json.JSONObject(
                    when (result) {
                        is RequestResult.Success -> result.response
                    }
                )
                val response = FileAttachment()
                response.parseJson(json)

                if (response.isSuccess) {
                    val recId = response.recId
                    val fileUrl = response.fileUrl
                    // If recId or fileUrl is absent, no item is emitted. Result code 3 then yields
                    // InvalidParamException and every other code yields HttpException.
                    if (recId != null && fileUrl != null) {
                        val mediaItem = MediaItem(recId, fileUrl)
                        promise.onNext(UploadResult.Uploaded(mediaItem))
                        // Completion follows the single onNext, so subscribers see exactly one
                        // result per upload.
                        promise.onComplete()
                    } else if (response.resultCode == 3) {
                        promise.onError(InvalidParamException())
                    } else {
                        promise.onError(HttpException(response.resultCode))
                    }
                } else {
                    promise.onError(HttpException(response.resultCode))
                }
            }
        }
    }
}
