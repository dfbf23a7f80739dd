package app.repository

import Nd.a_2
import Nd.e_2
import Nd.k_2
import Nd.n_2
import Nd.q_2
import Nd.u_2
import app.api.ApiResponse
import app.attachment.FileAttachment
import app.chat.model.ChatMessageBatch
import app.chat.model.ContactPermissionSetting
import app.chat.model.ContentType
import app.chat.model.MessageStatus
import app.chat.model.PalMessage
import media.ImageItem
import media.MediaItem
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
import net.EmptyResponseException
import app.net.HttpException
import app.net.ImageResult
import app.net.InvalidParamException
import app.net.RequestResult
import app.net.UploadResult
import app.network.BaseRemoteRepository
import radio.DeleteMessageRequest
import app.radio.EmoticonCategoryRequest
import app.radio.EmoticonImageRequest
import app.radio.EmoticonPageRequest
import app.radio.EmoticonSearchRequest
import app.radio.GeoRequest
import app.radio.HistoryCountRequest
import app.radio.ImageRecvPermitRequest
import radio.LoadAllRequest
import radio.MessageListRequest
import radio.PalPageRequest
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

    /**
     * Get image URL by hash code.
     */
    override fun getByHash(hashCode: String): q_2<String> {
        val request = EmoticonImageRequest(hashCode)
        return getAsync(request).j(StringResultMapper)
    }

    /**
     * Search for emoticons.
     */
    override fun search(clang: String, query: String, pageNum: Int): q_2<ScoreListResponse> {
        val request = EmoticonSearchRequest(clang, query, pageNum)
        return getAsync(request).j(ObjectResultMapper)
    }

    /**
     * Update pal status.
     */
    override fun updatePalStatus(palId: String, enabled: Boolean): q_2<Boolean> {
        val request = SetImageRecvPermitRequest(palId, enabled)
        // The requested value is captured, because the mapper emits it back unchanged on success.
        return getAsync(request).j(BooleanResultMapper(enabled))
    }

    /**
     * Send message to pal.
     */
    override fun sendMessage(msg: PalMessage): q_2<PalMessage> {
        val request = SendTextRequest(msg.receiverId, msg.content, msg.uniqId)
        // The mapper holds msg and fills in its server id, status and time on success.
        return postAsync(request).j(MessageSendMapper(msg))
    }

    /**
     * Load all pals.
     */
    override fun loadAll(): q_2<ItemScoreResponse> {
        return getAsync(LoadAllRequest()).j(CategoryListMapper)
    }

    /**
     * Fetch pal page.
     */
    override fun fetchPage(pageNum: Int): q_2<ChatMessageBatch> {
        val request = PalPageRequest(pageNum)
        return getAsync(request).j(StatsMapper)
    }

    /**
     * Set permission (no-op).
     */
    override fun setPermission(palId: String, permissionValue: String) {
    }

    /**
     * Fetch the history record count for a pal.
     */
    override fun deletePal(palId: String): q_2<Int> {
        val request = HistoryCountRequest(palId)
        return getAsync(request).j(IntResultMapper)
    }

    /**
     * Get pal info.
     */
    override fun getPal(palId: String): q_2<CharSequence> {
        val request = GeoRequest(palId)
        return getAsync(request).j(NonEmptyStringMapper)
    }

    /**
     * Update pal data.
     */
    override fun updatePal(palId: String, page: Int, fetchHist: Boolean, identifier: String?): q_2<PagedRecommendResponse> {
        val request = SyncHistoryRequest(palId, page, fetchHist, identifier)
        // The requested page is handed to the mapper, because the response is later stamped with
        // it.
        return getAsync(request).j(IndexedResultMapper(page))
    }

    /**
     * Upload image file.
     */
    override fun uploadImage(receiverId: String, uniqId: String, imageFile: File): k_2<ImageResult> {
        val request = UploadImageRequest(receiverId, uniqId)
        // The extension passed here is the one the uploaded file is sent with. The video and audio
        // uploads pass ".mp4" and ".m4a".
        val promise = uploadFile(request, imageFile, ".jpg")
        return promise.v(UploadPromiseMapper)
    }

    /**
     * Load messages.
     */
    override fun loadMessages(pageNum: Int): q_2<List<PalMessage>> {
        val request = MessageListRequest(pageNum)
        // The JSON is parsed here, in apply, and not inside the emitter lambda, so a malformed
        // body throws JSONException from apply before any emitter exists. The parsed response is
        // then shared by every subscription to the returned source.
        return getAsync(request).j(object : Qd.e_2<String, u_2<List<PalMessage>>> {
            override fun apply(result: String): u_2<List<PalMessage>> {
                val json = org.json.JSONObject(result)
                val response = RecommendListResponse()
                response.parseJson(json)

                return q_2.b { emitter ->
                    if (response.isSuccess) {
                        // A null recList yields an empty list, not an error. Entries for which
                        // buildMessage returns null are dropped, so the result can be shorter than
                        // recList. tokenStore.userId is read when the source is subscribed, not
                        // when loadMessages is called.
                        val messages = response.recList?.mapNotNull { recData: MessageData ->
                            recData.buildMessage(tokenStore.userId,
                                true)
                        } ?: emptyList()
                        RxExtensions.resumeSafely(emitter, messages)
                    } else {
                        emitter.e(HttpException(response.resultCode))
                    }
                }
            }
        })
    }

    /**
     * Delete message.
     */
    override fun deleteMessage(srvRecId: String): a_2 {
        val request = DeleteMessageRequest(srvRecId)
        return getAsync(request).k(CompletableMapper)
    }

    /**
     * Resend message.
     */
    override fun resendMessage(msg: PalMessage): q_2<PalMessage> {
        val request = SendEmoticonRequest(msg.receiverId, msg.content, msg.uniqId)
        // The mapper holds msg and updates it in place on success, the same way sendMessage does.
        return postAsync(request).j(MessageUpdateMapper(msg))
    }

    /**
     * Get category items.
     */
    override fun getCategoryItems(categoryId: String, pageNum: Int): q_2<MemberStatusResponse> {
        val request = EmoticonPageRequest(categoryId, pageNum)
        return getAsync(request).j(ItemListMapper)
    }

    /**
     * Fetch pal image permissions.
     */
    override fun fetchImage(palId: String): q_2<ContactPermissionSetting> {
        val request = ImageRecvPermitRequest(palId)
        return getAsync(request).j(object : Qd.e_2<String, u_2<ContactPermissionSetting>> {
            override fun apply(result: String): u_2<ContactPermissionSetting> {
                val json = org.json.JSONObject(result)
                val response = ReceiveFlagResponse()
                response.parseJson(json)

                return q_2.b { emitter ->
                    if (response.isSuccess) {
                        val setting = ContactPermissionSetting(ContentType.IMAGE,
                            tokenStore.userId,
                            palId)
                        // Only the exact string "1" means allowed. "0", any other value, or a
                        // missing flag all become false.
                        setting.ownerImageReceiveAllowed = response.recvFlag == "1"
                        setting.palImageReceiveAllowed = response.palRecvFlag == "1"
                        RxExtensions.resumeSafely(emitter, setting)
                    } else {
                        emitter.e(HttpException(response.resultCode))
                    }
                }
            }
        })
    }

    /**
     * Upload video file.
     */
    override fun uploadVideo(receiverId: String, uniqId: String, videoFile: File, duration: Int): k_2<UploadResult> {
        val request = UploadVoiceRequest(receiverId, duration, uniqId)
        val promise = uploadFile(request, videoFile, ".mp4")
        return promise.v(VideoUploadMapper)
    }

    /**
     * Delete category.
     */
    override fun deleteCategory(categoryId: String): a_2 {
        val request = EmoticonCategoryRequest(categoryId)
        return getAsync(request).k(CategoryCompletableMapper)
    }

    /**
     * Upload audio file.
     */
    override fun uploadAudio(receiverId: String, uniqId: String, audioFile: File, duration: Int): k_2<UploadResult> {
        val request = UploadVoiceRecordRequest(receiverId, duration, uniqId)
        val promise = uploadFile(request, audioFile, ".m4a")
        return promise.v(AudioUploadMapper)
    }

    /** Count history records */
    private object IntResultMapper : Qd.e_2<String, u_2<Int>> {
        override fun apply(result: String): u_2<Int> {
            val json = org.json.JSONObject(result)
            val response = CountResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    val count = response.count
                    // A count of 0 is still a success. Only a missing count becomes
                    // EmptyResponseException.
                    if (count != null) {
                        RxExtensions.resumeSafely(emitter, count)
                    } else {
                        emitter.e(EmptyResponseException())
                    }
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get emoticon image URL */
    private object StringResultMapper : Qd.e_2<String, u_2<String>> {
        override fun apply(result: String): u_2<String> {
            val json = org.json.JSONObject(result)
            val response = ImageResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    val url = response.imageUrl
                    // A successful response with no image URL is reported as
                    // EmptyResponseException, not HttpException.
                    if (url != null) {
                        RxExtensions.resumeSafely(emitter, url)
                    } else {
                        emitter.e(EmptyResponseException())
                    }
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get geo info */
    private object NonEmptyStringMapper : Qd.e_2<String, u_2<CharSequence>> {
        override fun apply(result: String): u_2<CharSequence> {
            val json = org.json.JSONObject(result)
            val response = StatusResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    val msg = response.message3
                    // An empty string is treated the same as a missing one and becomes
                    // EmptyResponseException, so a successful emission is never empty.
                    if (msg != null && msg.isNotEmpty()) {
                        RxExtensions.resumeSafely(emitter, msg)
                    } else {
                        emitter.e(EmptyResponseException())
                    }
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Search emoticons */
    private object ObjectResultMapper : Qd.e_2<String, u_2<ScoreListResponse>> {
        override fun apply(result: String): u_2<ScoreListResponse> {
            val json = org.json.JSONObject(result)
            val response = ScoreListResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    // The parsed response object itself is emitted, so subscribers see every field
                    // it parsed.
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Load all pals */
    private object CategoryListMapper : Qd.e_2<String, u_2<ItemScoreResponse>> {
        override fun apply(result: String): u_2<ItemScoreResponse> {
            val json = org.json.JSONObject(result)
            val response = ItemScoreResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get category items */
    private object ItemListMapper : Qd.e_2<String, u_2<MemberStatusResponse>> {
        override fun apply(result: String): u_2<MemberStatusResponse> {
            val json = org.json.JSONObject(result)
            val response = MemberStatusResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Delete message */
    private object CompletableMapper : Qd.e_2<String, e_2> {
        override fun apply(result: String): e_2 {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            // Success carries no payload and completes without a value. Failure carries the server
            // result code.
            return a_2.c { emitter ->
                if (response.isSuccess) {
                    RxExtensions.disposeSafely(emitter)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Delete category */
    private object CategoryCompletableMapper : Qd.e_2<String, e_2> {
        override fun apply(result: String): e_2 {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            // Success completes without a value. Failure carries the server result code.
            return a_2.c { emitter ->
                if (response.isSuccess) {
                    RxExtensions.disposeSafely(emitter)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Resend message */
    private class MessageUpdateMapper(
        private val message: PalMessage
    ) : Qd.e_2<String, u_2<PalMessage>> {
        override fun apply(result: String): u_2<PalMessage> {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    // This mutates the PalMessage the caller passed in, and emits that same
                    // instance rather than a copy.
                    message.remoteRecId = response.recId
                    message.sendStatus = MessageStatus.SUCCESS
                    // secondaryText keeps the raw server time and detail gets the local-date form.
                    // When the server sends no time, both fields keep their earlier values.
                    val timeStr = response.time
                    if (timeStr != null) {
                        message.secondaryText = timeStr
                        message.detail = DateFormatUtils.toLocalDate(timeStr)
                    }
                    RxExtensions.resumeSafely(emitter, message)
                } else if (response.resultCode == 3) {
                    emitter.e(InvalidParamException())
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Send message */
    private class MessageSendMapper(
        private val message: PalMessage
    ) : Qd.e_2<String, u_2<PalMessage>> {
        override fun apply(result: String): u_2<PalMessage> {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    // The caller's message is updated in place and that same instance is emitted.
                    // Because it holds per-call state, a new mapper is built for every send.
                    message.remoteRecId = response.recId
                    message.sendStatus = MessageStatus.SUCCESS
                    val timeStr = response.time
                    if (timeStr != null) {
                        message.secondaryText = timeStr
                        message.detail = DateFormatUtils.toLocalDate(timeStr)
                    }
                    RxExtensions.resumeSafely(emitter, message)
                } else if (response.resultCode == 3) {
                    emitter.e(InvalidParamException())
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Sync pal history page */
    private class IndexedResultMapper(
        private val pageId: Int
    ) : Qd.e_2<String, u_2<PagedRecommendResponse>> {
        override fun apply(result: String): u_2<PagedRecommendResponse> {
            val json = org.json.JSONObject(result)
            val response = PagedRecommendResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    // This stamps the requested page onto the response, replacing any pageId
                    // parsed from the body, so a subscriber can tell which page a result belongs
                    // to.
                    response.pageId = pageId
                    RxExtensions.resumeSafely(emitter, response)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Image upload response */
    private object UploadPromiseMapper : Qd.e_2<RequestResult, n_2<ImageResult>> {
        override fun apply(result: RequestResult): n_2<ImageResult> {
            return k_2.h { promise ->
                val json = org.json.JSONObject(
                    when (result) {
                        is RequestResult.Success -> result.response
                    }
                )
                val response = FileAttachment()
                response.parseJson(json)

                // A success flag alone is not enough. The record id and the file URL must both be
                // present before an ImageItem is built.
                if (response.isSuccess) {
                    val recId = response.recId
                    val url1 = response.fileUrl
                    val url2 = response.fileUrl
                    if (recId != null && url1 != null && url2 != null) {
                        val image = ImageItem(recId, url1)
                        image.thumbnailUrl = url2
                        promise.f(ImageResult.Uploaded(image))
                        promise.b()
                    } else if (response.resultCode == 3) {
                        promise.e(InvalidParamException())
                    } else {
                        promise.e(HttpException(response.resultCode))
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
    ) : Qd.e_2<String, u_2<Boolean>> {
        override fun apply(result: String): u_2<Boolean> {
            val json = org.json.JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    // This emits the value the caller asked for, not a value read from the
                    // response. Success means only that the server accepted the request.
                    RxExtensions.resumeSafely(emitter, enabled)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Video upload response */
    private object VideoUploadMapper : Qd.e_2<RequestResult, n_2<UploadResult>> {
        override fun apply(result: RequestResult): n_2<UploadResult> {
            return k_2.h { promise ->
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
                    // Both the record id and the file URL must be non-null to build a MediaItem.
                    if (recId != null && fileUrl != null) {
                        val mediaItem = MediaItem(recId = recId, url = fileUrl)
                        promise.f(UploadResult.Uploaded(mediaItem))
                        promise.b()
                    } else if (response.resultCode == 3) {
                        promise.e(InvalidParamException())
                    } else {
                        promise.e(HttpException(response.resultCode))
                    }
                } else {
                    promise.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Get pal stats */
    private object StatsMapper : Qd.e_2<String, u_2<ChatMessageBatch>> {
        override fun apply(result: String): u_2<ChatMessageBatch> {
            val json = org.json.JSONObject(result)
            val response = MessageCountResponse()
            response.parseJson(json)

            return q_2.b { emitter ->
                if (response.isSuccess) {
                    val stats = ChatMessageBatch(
                        suggestMsgCnt = response.suggestMsgCnt?.toIntOrNull() ?: 0,
                        elvoVoCnt = response.elvoVoCnt?.toIntOrNull() ?: 0,
                        momentMsgCnt = response.momentMsgCnt?.toIntOrNull() ?: 0,
                        friendReqCnt = response.friendReqCnt?.toIntOrNull() ?: 0,
                        friendReqNewCnt = response.friendReqNewCnt?.toIntOrNull() ?: 0,
                        assistList = response.assistList ?: emptyList(),
                        lastAssistRecId = response.lastAssistRecId
                    )
                    RxExtensions.resumeSafely(emitter, stats)
                } else {
                    emitter.e(HttpException(response.resultCode))
                }
            }
        }
    }

    /** Audio upload response */
    private object AudioUploadMapper : Qd.e_2<RequestResult, n_2<UploadResult>> {
        override fun apply(result: RequestResult): n_2<UploadResult> {
            return k_2.h { promise ->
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
                    // Both the record id and the file URL must be non-null to build a MediaItem.
                    if (recId != null && fileUrl != null) {
                        val mediaItem = MediaItem(recId = recId, url = fileUrl)
                        promise.f(UploadResult.Uploaded(mediaItem))
                        promise.b()
                    } else if (response.resultCode == 3) {
                        promise.e(InvalidParamException())
                    } else {
                        promise.e(HttpException(response.resultCode))
                    }
                } else {
                    promise.onError(HttpException(response.resultCode))
                }
            }
        }
    }
}
