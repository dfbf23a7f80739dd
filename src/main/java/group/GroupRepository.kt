/*
 * Implements the group REST client on top of the base remote repository. Each method builds a
 * request object, sends it through getAsync, postAsync or uploadFile, and hands the raw reply to a
 * mapper that parses it into a response model and reduces it to one value or an error. Plain calls
 * deliver a JSON string and return a Single; uploads deliver a RequestResult and return an
 * Observable. Most mappers parse when flatMap applies them but emit through Single.create or
 * Observable.create, so nothing is emitted until the returned source is subscribed. Failed replies
 * usually become HttpException carrying the result code, while some mappers treat code 3 or codes
 * 5 to 6 differently. The mappers are singleton objects except the two message mappers, which
 * capture a ChatMessage, and CheckMessagesMapper, an inner class that reads tokenStore through the
 * enclosing repository.
 */
package group

import app.api.ApiResponse
import app.chat.api.CompositePayload
import app.chat.api.NamedPayload
import app.chat.api.ObjectPayload
import app.chat.api.FourFieldPayload
import app.chat.api.MetadataPayload
import app.chat.api.IntPayload
import app.chat.api.ItemListPayload
import app.chat.api.NamePairPayload
import app.chat.api.ObjectListPayload
import app.chat.api.ObjectPayloadWithInit
import app.chat.api.Outcome
import app.chat.api.SequencedPayload
import app.chat.api.TextLinkPayload
import app.chat.api.TextPayload
import app.chat.api.TitledPayload
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.group.model.GroupMetaData
import app.imageinfo.FileInfo
import app.imageinfo.ImageItem
import app.messaging.RxExtensions
import app.net.AuthFailedException
import app.net.HttpException
import app.net.ImageResult
import app.net.InvalidInputException
import app.net.InvalidParamException
import app.net.RequestResult
import app.net.UploadResult
import app.network.BaseRemoteRepository
import app.radio.group.CheckGroupNameRequest
import app.radio.group.CheckMessagesRequest
import app.radio.group.CreateGroupRequest
import app.radio.group.DeleteRecordRequest
import app.radio.group.DisbandGroupRequest
import app.radio.group.GroupCountRequest
import app.radio.group.GroupIdsRequest
import app.radio.group.GroupInfoRequest
import app.radio.group.GroupSearchRequest
import app.radio.group.GroupUpdateRequest
import app.radio.group.GroupUploadRequest
import app.radio.group.GetRequestsRequest
import app.radio.group.HideRecordRequest
import app.radio.group.InviteMembersRequest
import app.radio.group.JoinGroupRequest
import app.radio.group.KickMembersRequest
import app.radio.group.LeaveGroupRequest
import app.radio.group.RefreshGroupRequest
import app.radio.group.SendGroupMessageRequest
import app.radio.group.SendPrivateMessageRequest
import app.radio.group.SetGroupFlagRequest
import app.radio.group.SetGroupFlagRequest2
import app.radio.group.SetGroupNickNameRequest
import app.radio.group.SetGroupPalRequest
import app.radio.group.UploadCompleteRequest
import app.radio.group.UploadStartRequest
import app.radio.group.UploadTimeoutRequest
import app.radio.group.UserGroupsRequest
import chat.MessageBatch
import com.valsania.englishradio.model.api.response.group.CheckGroupMessageResponse
import com.valsania.englishradio.model.api.response.group.GetGroupRequestResponse
import com.valsania.englishradio.model.api.response.group.GetUserGroupListResponse
import java.io.File
import java.util.ArrayList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * Declares no fields of its own. Every call builds a fresh request and a fresh response model, so
 * concurrent calls share no parsed state.
 */
class GroupRepository : BaseRemoteRepository(), GroupRestClient {

    //查找群組
    override fun searchGroups(keyword: String, page: Int): Single<List<GroupMetaData>> {
        // SearchResultMapper turns the reply string into the group list, or into HttpException for
        // any failed result code.
        return getAsync(GroupSearchRequest(keyword, page))
            .flatMap(SearchResultMapper)
    }

    //上傳群組頭像
    override fun uploadGroupImage(groupId: String, imageFile: File): Observable<Outcome<GroupMetaData>> {
        // Passes the fixed extension .jpg to uploadFile whatever file is given.
        // UploadGroupImageMapper turns the upload result into at most one Outcome carrying the
        // updated group.
        return uploadFile(GroupUploadRequest(groupId), imageFile, ".jpg")
            .flatMap(UploadGroupImageMapper)
    }

    //檢查群組名稱有無被使用
    override fun checkGroupName(groupName: String): Single<Boolean> {
        // Resolves true only when the server's count field equals 1. Any other count, including 0,
        // resolves false.
        return postAsync(CheckGroupNameRequest(groupName))
            .flatMap(CheckGroupNameMapper)
    }

    //關閉群組申請
    override fun cancelRequest(requestId: String): Single<Unit> {
        // The reply carries no data the caller needs; the Single ends with Unit on success or
        // HttpException otherwise.
        return getAsync(HideRecordRequest(requestId))
            .flatMap(CancelRequestMapper)
    }

    //新增群組成員
    override fun addMembers(groupId: String, userIds: List<String>): Single<Unit> {
        // The whole id list goes into one posted request. The reply only decides between Unit and
        // HttpException.
        return postAsync(InviteMembersRequest(groupId, userIds))
            .flatMap(AddMembersMapper)
    }

    //傳送群組訊息
    override fun sendMessage(msg: ChatMessage): Single<ChatMessage> {
        // Only the group id, content and uniqId of the message are sent. The same instance is
        // handed to SendMessageMapper, which mutates it and emits it back.
        return postAsync(SendGroupMessageRequest(msg.groupId, msg.content, msg.uniqId))
            .flatMap(SendMessageMapper(msg))
    }

    /**
     * Loads the group reply as a CompositePayload. Success and codes 5 or 6 with a server message
     * both complete normally, the latter with the message copied into tag, so callers must check
     * isSuccess or tag to tell them apart.
     */
    override fun fetchMessages(groupId: String): Single<CompositePayload> {
        return getAsync(JoinGroupRequest(groupId, ""))
            .flatMap { data ->
                val MessageMapper = CompositePayload()
                // Parsing runs in the flatMap lambda before create, so malformed JSON fails the
                // chain with the JSONException from org.json rather than through the emitter.
                MessageMapper.parseJson(JSONObject(data))

                Single.create<CompositePayload> { emitter ->
                    when {
                        MessageMapper.isSuccess -> {
                            // Only the primary item is normalized, and only on success; the code 5
                            // and 6 path hands the payload back as parsed.
                            MessageMapper.primary?.normalizeTexts()
                            RxExtensions.resumeSafely(emitter, MessageMapper)
                        }
                        // Example: code 4 ends here with HttpException(4), while code 5 or 6 falls
                        // through to the tag branch below.
                        MessageMapper.resultCode != 5 && MessageMapper.resultCode != 6 ->
                            emitter.onError(HttpException(MessageMapper.resultCode))
                        else -> {
                            //錯誤碼5、6時以伺服器訊息作為標記
                            val message = MessageMapper.message
                            // Without a server message, codes 5 and 6 fail with HttpException just
                            // like any other code.
                            if (message != null) {
                                MessageMapper.tag = message
                                RxExtensions.resumeSafely(emitter, MessageMapper)
                            } else {
                                emitter.onError(HttpException(MessageMapper.resultCode))
                            }
                        }
                    }
                }
            }
    }

    //更新群組資訊
    override fun updateGroup(groupId: String, name: String?, description: String?, password: String?): Single<FourFieldPayload> {
        // Null name, description or password are passed to the request as null. On failure
        // UpdateGroupMapper prefers the trimmed server message as an InvalidInputException.
        return postAsync(GroupUpdateRequest(groupId, name, description, password))
            .flatMap(UpdateGroupMapper)
    }

    //獲得群組/申請數量
    override fun getCount(path: String?): Single<Int> {
        // path may be null. The count arrives as text in the name field and GetCountMapper parses
        // it, falling back to 0.
        return getAsync(GroupCountRequest(path))
            .flatMap(GetCountMapper)
    }

    //再次發送未成功的訊息
    override fun resendMessage(msg: ChatMessage): Single<ChatMessage> {
        // Unlike sendMessage, this also sends receiverId through SendPrivateMessageRequest;
        // ResendMessageMapper treats the reply the same way SendMessageMapper does.
        return postAsync(SendPrivateMessageRequest(msg.groupId, msg.receiverId, msg.content, msg.uniqId))
            .flatMap(ResendMessageMapper(msg))
    }

    //檢查申請狀態
    override fun getRequests(sender: String?, page: Int): Single<GetGroupRequestResponse> {
        // sender may be null. RequestListMapper normalizes both the request and group lists of the
        // reply before returning the response.
        return getAsync(GetRequestsRequest(sender, page))
            .flatMap(RequestListMapper)
    }

    //設定群組靜音
    override fun setMute(groupId: String, enable: Boolean): Single<Unit> {
        // enable is forwarded as the flag value. Success carries only Unit.
        return postAsync(SetGroupFlagRequest(groupId, enable))
            .flatMap(MuteGroupMapper)
    }

    //獲取群組成員資訊
    override fun checkMember(groupId: String, palId: String): Single<SequencedPayload> {
        // GroupMemberMapper returns the whole SequencedPayload on success without normalizing any
        // item.
        return getAsync(SetGroupPalRequest(groupId, palId))
            .flatMap(GroupMemberMapper)
    }

    //檢查群組ID清單
    override fun checkGroupIds(groupIds: List<String>): Single<List<String>> {
        // The server returns the ids as one comma-separated string, and GroupIdsMapper splits it.
        return getAsync(GroupIdsRequest(groupIds))
            .flatMap(GroupIdsMapper)
    }

    //檢查群組新訊息
    override fun checkMessages(key: String?, flag: Boolean): Single<MessageBatch> {
        // A new CheckMessagesMapper is built per call because, as an inner class, it needs this
        // repository's tokenStore to convert messages.
        return getAsync(CheckMessagesRequest(key, flag))
            .flatMap(CheckMessagesMapper())
    }

    /**
     * A success with a null group list yields an empty list; the response has normalized every
     * item when it parsed them.
     */
    override fun getUserGroups(): Single<List<GroupMetaData>> {
        // Codes 5 and 6 with a server message fail with InvalidInputException carrying that
        // message. Without a message, and for every other failed code, the error is HttpException.
        return getAsync(UserGroupsRequest()).flatMap { data ->
            val groupMapper = GetUserGroupListResponse()
            groupMapper.parseJson(JSONObject(data))
            Single.create<List<GroupMetaData>> { u ->
                when {
                    groupMapper.isSuccess -> {
                        val items = groupMapper.groups ?: emptyList()
                        RxExtensions.resumeSafely(u, items)
                    }
                    else -> {
                        // Example: resultCode 6 with a message gives
                        // InvalidInputException(message); resultCode 6 without one gives
                        // HttpException(6), as does resultCode 2.
                        if (groupMapper.resultCode in 5..6) {
                            u.onError(groupMapper.message?.let { InvalidInputException(it) } ?: HttpException(groupMapper.resultCode))
                        } else {
                            u.onError(HttpException(groupMapper.resultCode))
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads the .jpg image together with name, description and searchability. The reply is
     * parsed into the new group, which is normalized and emitted once as Outcome.Response before
     * completion.
     */
    override fun createGroup(groupName: String, groupDesc: String, allowSearch: Boolean, imageFile: File): Observable<Outcome<GroupMetaData>> {
        return uploadFile(CreateGroupRequest(groupName, groupDesc, allowSearch), imageFile, ".jpg")
            .flatMap { it ->
                fun parseResponse(it: RequestResult, emitter: ObservableEmitter<Outcome<GroupMetaData>>) {
                    val createGroupMapper = ObjectPayload()
                    createGroupMapper.parseJson(JSONObject((it as RequestResult.Success).response))
                    when {
                        // A success reply without a payload fails this whole condition and ends in
                        // HttpException with the success code, not in AuthFailedException.
                        createGroupMapper.isSuccess && createGroupMapper.payload != null -> {
                            val entity = createGroupMapper.payload
                            if (entity != null) {
                                entity.normalizeTexts()
                                // Exactly one item is emitted, then the stream completes.
                                emitter.onNext(Outcome.Response(Result.success(entity))); emitter.onComplete()
                            } else {
                                emitter.onError(AuthFailedException())
                            }
                        }
                        else -> emitter.onError(HttpException(createGroupMapper.resultCode))
                    }; }
                // Each RequestResult from the upload gets its own one-shot Observable.
                Observable.create<Outcome<GroupMetaData>> { emitter -> parseResponse(it, emitter) }
            }

    }

    //取得群組詳細資訊
    override fun getGroupDetail(groupId: String): Single<ItemListPayload> {
        // GroupDetailMapper returns the whole ItemListPayload on success and applies no
        // normalization.
        return getAsync(GroupInfoRequest(groupId))
            .flatMap(GroupDetailMapper)
    }

    //圖片上傳
    override fun uploadPhoto(groupId: String, uniqId: String, file: File): Observable<ImageResult> {
        // The Observable may complete without an item; ImageUploadMapper emits Uploaded only when
        // the reply carries both of its fields.
        return uploadFile(UploadCompleteRequest(groupId, uniqId), file, ".jpg")
            .flatMap(ImageUploadMapper)
    }

    //取得群組invite code
    override fun getGroupCode(groupId: String): Single<MetadataPayload> {
        // Returns the whole MetadataPayload on success; GroupCodeMapper maps codes 5 and 6 to
        // InvalidInputException.
        return getAsync(LeaveGroupRequest(groupId))
            .flatMap(GroupCodeMapper)
    }

    //取得群組單筆資訊
    override fun getGroupInfo(groupId: String): Single<GroupMetaData> {
        // The group is returned as parsed; GroupInfoMapper calls no normalizeTexts on it.
        return getAsync(RefreshGroupRequest(groupId))
            .flatMap(GroupInfoMapper)
    }

    //設定群組狀態（搜尋）
    override fun setVisibility(groupId: String, searchable: Boolean): Single<Unit> {
        // searchable is forwarded as the flag value. Success carries only Unit.
        return postAsync(SetGroupFlagRequest2(groupId, searchable))
            .flatMap(SetVisibilityMapper)
    }

    //踢出群組成員
    override fun removeMembers(groupId: String, userIds: List<String>): Single<NamePairPayload> {
        // RemoveMembersMapper returns the whole NamePairPayload on success and HttpException
        // otherwise.
        return postAsync(KickMembersRequest(groupId, userIds))
            .flatMap(RemoveMembersMapper)
    }

    //設定群組暱稱
    override fun updateNickname(groupId: String, nickName: String): Single<TextLinkPayload> {
        // Sent with getAsync rather than postAsync. The TextLinkPayload is returned whole on
        // success.
        return getAsync(SetGroupNickNameRequest(groupId, nickName))
            .flatMap(UpdateNicknameMapper)
    }

    //密碼加入群組
    override fun joinWithPassword(groupId: String, passwd: String): Single<Unit> {
        // JoinWithPasswordMapper returns Unit on success and HttpException for any other reply.
        return getAsync(DisbandGroupRequest(groupId))
            .flatMap(JoinWithPasswordMapper)
    }

    //影片上傳
    override fun uploadVideo(groupId: String, uniqId: String, videoFile: File, requestTimeout: Int): Observable<UploadResult> {
        // requestTimeout and uniqId go into the upload request, with the .mp4 extension.
        // VideoUploadMapper may complete without emitting anything.
        return uploadFile(UploadStartRequest(groupId, requestTimeout, uniqId), videoFile, ".mp4")
            .flatMap(VideoUploadMapper)
    }

    //查詢申請狀態（包含申請結果）
    override fun getRequestStatus(requestId: String): Single<CompositePayload> {
        // Codes 5 and 6 with a non-empty server message complete normally with the message in tag,
        // as in fetchMessages.
        return getAsync(DeleteRecordRequest(requestId)).flatMap(GetRequestStatusMapper)
    }

    //音訊上傳
    override fun uploadAudio(groupId: String, uniqId: String, audioFile: File, requestTimeout: Int): Observable<UploadResult> {
        // Same reply handling as uploadVideo, but with the .mp3 extension and AudioUploadMapper.
        return uploadFile(UploadTimeoutRequest(groupId, requestTimeout, uniqId), audioFile, ".mp3")
            .flatMap(AudioUploadMapper)
    }

    /**
     * A null item list on success becomes an empty list; the payload has normalized each item when
     * it parsed them.
     */
    object SearchResultMapper : Function<String, SingleSource<List<GroupMetaData>>> {
        /**
         * Every failed reply becomes HttpException. This mapper has no special case for code 3 or
         * for codes 5 to 6.
         */
        private fun emit(
            mineList: ObjectListPayload,
            emitter: SingleEmitter<List<GroupMetaData>>
        ) {
            when {
                mineList.isSuccess -> {
                    val searchList = mineList.items ?: ArrayList()
                    RxExtensions.resumeSafely(emitter, searchList)
                }
                else -> emitter.onError(HttpException(mineList.resultCode))
            }
        }

        /**
         * Parses eagerly when flatMap applies the mapper; the list is emitted only when the
         * returned Single is subscribed.
         */
        override fun apply(result: String): SingleSource<List<GroupMetaData>> {
            val mineList = ObjectListPayload()
            mineList.parseJson(JSONObject(result))
            return Single.create<List<GroupMetaData>> { emit(mineList, it) }
        }
    }

    /**
     * Turns one upload RequestResult into at most one Outcome.Response holding the normalized
     * group. A success without a group fails with AuthFailedException, and any other reply fails
     * with HttpException.
     */
    object UploadGroupImageMapper : Function<RequestResult, ObservableSource<Outcome<GroupMetaData>>> {
        private fun emit(
            uploadResult: RequestResult,
            emitter: ObservableEmitter<Outcome<GroupMetaData>>
        ) {
            val groupImageMapper = ObjectPayload()
            // Precondition: the result is a Success. Any other subtype makes this cast throw
            // ClassCastException, which Observable.create forwards to onError.
            val jsonString = (uploadResult as RequestResult.Success).response

            groupImageMapper.parseJson(JSONObject(jsonString))

            when {
                groupImageMapper.isSuccess -> {
                    val entity = groupImageMapper.payload
                    if (entity != null) {
                        entity.normalizeTexts()
                        emitter.onNext(Outcome.Response(Result.success(entity)))
                        emitter.onComplete()
                    } else {
                        emitter.onError(AuthFailedException())
                    }
                }
                else -> emitter.onError(HttpException(groupImageMapper.resultCode))
            }
        }

        override fun apply(uploadResult: RequestResult): ObservableSource<Outcome<GroupMetaData>> = Observable.create<Outcome<GroupMetaData>> { emitter ->
            emit(uploadResult, emitter)
        }

    }

    /**
     * Passes the parsed MetadataPayload through on success. Codes 5 and 6 fail with
     * InvalidInputException built from the server message, and other codes fail with
     * HttpException.
     */
    object GroupCodeMapper : Function<String, SingleSource<MetadataPayload>> {
        private fun emit(
            it: MetadataPayload,
            emitter: SingleEmitter<MetadataPayload>
        ) {
            when {
                it.isSuccess -> RxExtensions.resumeSafely(emitter, it)
                // The range 5..6 includes both ends, so codes 5 and 6 both take this branch; code
                // 7 goes to HttpException.
                it.resultCode in 5..6 -> emitter.onError(InvalidInputException(it.message ?: ""))
                else -> emitter.onError(HttpException(it.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<MetadataPayload> {
            val response = MetadataPayload()
            response.parseJson(JSONObject(result))
            return Single.create<MetadataPayload> { emit(response, it) }
        }
    }

    /**
     * A success with a null item gives AuthFailedException
     * rather than an empty group.
     */
    object GroupInfoMapper : Function<String, SingleSource<GroupMetaData>> {
        /**
         * Every failed code becomes HttpException here. There is no special case for codes 5 or 6,
         * unlike GroupCodeMapper.
         */
        private fun emit(
            response: ObjectPayloadWithInit,
            emitter: SingleEmitter<GroupMetaData>
        ) {
            when {
                response.isSuccess -> {
                    val payload = response.payload

                    if (payload != null) {
                        RxExtensions.resumeSafely(emitter, payload)
                    } else {
                        emitter.onError(AuthFailedException())
                    }
                }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<GroupMetaData> {
            val response = ObjectPayloadWithInit()
            response.parseJson(JSONObject(result))

            return Single.create<GroupMetaData> { emit(response, it) }
        }
    }

    /**
     * Chooses between Single.just and Single.error at apply time instead of using create, so the
     * outcome is fixed as soon as flatMap applies the mapper.
     */
    object UpdateNicknameMapper : Function<String, SingleSource<TextLinkPayload>> {
        override fun apply(result: String): SingleSource<TextLinkPayload> {
            val response = TextLinkPayload()
            response.parseJson(JSONObject(result))
            return when {
                response.isSuccess -> Single.just(response)
                else -> Single.error(HttpException(response.resultCode))
            }
        }
    }

    /**
     * Reads the count from the name text field. A success with a missing or non-numeric value
     * gives 0; for example, name "12" gives 12, while "abc" or null gives 0.
     */
    object GetCountMapper : Function<String, SingleSource<Int>> {
        private fun emit(
            response: NamedPayload,
            emitter: SingleEmitter<Int>
        ) {
            when {
                response.isSuccess -> {
                    val data = response.name?.toIntOrNull() ?: 0
                    RxExtensions.resumeSafely(emitter, data)
                }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<Int> {
            val response = NamedPayload()
            response.parseJson(JSONObject(result))
            return Single.create<Int> { emit(response, it) }
        }
    }

    /**
     * Only isSuccess is consulted. The rest of the body is ignored and Unit is emitted.
     */
    object MuteGroupMapper : Function<String, SingleSource<Unit>> {
        private fun emit(
            response: ApiResponse,
            emitter: SingleEmitter<Unit>
        ) {
            when {
                response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<Unit> {
            val response = ApiResponse()
            response.parseJson(JSONObject(result))
            return Single.create<Unit> { emit(response, it) }
        }
    }

    /**
     * Emits one Uploaded item, with recId as id and value as url, when both are non-blank, even if
     * isSuccess is false. Otherwise a success completes with no item, code 3 fails with
     * InvalidParamException and other codes fail with HttpException.
     */
    object VideoUploadMapper : Function<RequestResult, ObservableSource<UploadResult>> {
        private fun emit(
            it: RequestResult,
            emitter: ObservableEmitter<UploadResult>
        ) {
            val groupUploadMapper = TitledPayload()
            groupUploadMapper.parseJson(JSONObject((it as RequestResult.Success).response))
            val groupId = groupUploadMapper.recId
            val url = groupUploadMapper.value

            when {
                // The field check comes before isSuccess, so a reply carrying both fields produces
                // an Uploaded item whatever its result code.
                groupId != null && groupId.isNotBlank() && url != null && url.isNotBlank() -> {
                    emitter.onNext(UploadResult.Uploaded(FileInfo(id = groupId, url = url)))
                    emitter.onComplete()
                }
                // A success without both fields completes empty, so subscribers must handle zero
                // items.
                groupUploadMapper.isSuccess -> emitter.onComplete()
                groupUploadMapper.resultCode == 3 -> emitter.onError(InvalidParamException())
                else -> emitter.onError(HttpException(groupUploadMapper.resultCode))
            }
        }

        override fun apply(it: RequestResult): ObservableSource<UploadResult> = Observable.create<UploadResult> { emitter ->
            emit(it, emitter)
        }

    }

    /**
     * Follows the same rules as VideoUploadMapper, taking the audio id from recId and the url from
     * value.
     */
    object AudioUploadMapper : Function<RequestResult, ObservableSource<UploadResult>> {
        private fun emit(
            it: RequestResult,
            emitter: ObservableEmitter<UploadResult>
        ) {
            val mapper = TitledPayload()
            mapper.parseJson(JSONObject((it as RequestResult.Success).response))
            val audioId = mapper.recId
            val url = mapper.value

            when {
                audioId != null && audioId.isNotBlank() && url != null && url.isNotBlank() -> {
                    emitter.onNext(UploadResult.Uploaded(FileInfo(id = audioId, url = url)))
                    emitter.onComplete()
                }
                mapper.isSuccess -> emitter.onComplete()
                mapper.resultCode == 3 -> emitter.onError(InvalidParamException())
                else -> emitter.onError(HttpException(mapper.resultCode))
            }
        }

        override fun apply(it: RequestResult): ObservableSource<UploadResult> = Observable.create<UploadResult> { emitter ->
            emit(it, emitter)
        }

    }

    /**
     * Maps the count field to a Boolean: count 1 gives true, and any other value such as 0 or 2
     * gives false. A failed reply gives HttpException instead.
     */
    object CheckGroupNameMapper : Function<String, SingleSource<Boolean>> {
        private fun emit(
            response: IntPayload,
            emitter: SingleEmitter<Boolean>
        ) {
            when {
                response.isSuccess -> {
                    val valid = response.count == 1
                    RxExtensions.resumeSafely(emitter, valid)
                }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<Boolean> {
            val response = IntPayload()
            response.parseJson(JSONObject(result))

            return Single.create<Boolean> { emit(response, it) }
        }
    }

    /**
     * Behaves the same as MuteGroupMapper and SetVisibilityMapper: Unit on success, HttpException
     * otherwise.
     */
    object CancelRequestMapper : Function<String, SingleSource<Unit>> {
        private fun emit(
            response: ApiResponse,
            emitter: SingleEmitter<Unit>
        ) {
            when {
                response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<Unit> {
            val response = ApiResponse()
            response.parseJson(JSONObject(result))

            return Single.create<Unit> { emit(response, it) }
        }
    }

    /**
     * Builds an ImageItem from the recId and value fields when both are non-blank. Otherwise it
     * follows the same completion and error rules as the video and audio mappers.
     */
    object ImageUploadMapper : Function<RequestResult, ObservableSource<ImageResult>> {
        private fun emit(
            it: RequestResult,
            emitter: ObservableEmitter<ImageResult>
        ) {
            val imageUploadMapper = TitledPayload()
            val jsonString = (it as RequestResult.Success).response


            imageUploadMapper.parseJson(JSONObject(jsonString))

            val path = imageUploadMapper.recId
            val thumb = imageUploadMapper.value
            val full = imageUploadMapper.value

            when {
                !path.isNullOrBlank() && !thumb.isNullOrBlank() && !full.isNullOrBlank() -> {
                    val imageItem = ImageItem(path, full, thumb)
                    // One item, then completion. None of the branches below emits an item.
                    emitter.onNext(ImageResult.Uploaded(imageItem)); emitter.onComplete()
                }
                imageUploadMapper.isSuccess -> emitter.onComplete()
                imageUploadMapper.resultCode == 3 -> emitter.onError(InvalidParamException())
                else -> emitter.onError(HttpException(imageUploadMapper.resultCode))
            }
        }

        override fun apply(it: RequestResult): ObservableSource<ImageResult> = Observable.create<ImageResult> { emitter ->
            emit(it, emitter)
        }

    }

    /**
     * Returns the parsed SequencedPayload as it is on success, choosing just or error at apply
     * time.
     */
    object GroupMemberMapper : Function<String, SingleSource<SequencedPayload>> {
        override fun apply(result: String): SingleSource<SequencedPayload> {
            val groupMemberMapper = SequencedPayload()
            groupMemberMapper.parseJson(JSONObject(result))
            return when {
                groupMemberMapper.isSuccess -> Single.just(groupMemberMapper)
                else -> Single.error(HttpException(groupMemberMapper.resultCode))
            }
        }
    }

    /**
     * A null id string on success becomes an empty list.
     */
    object GroupIdsMapper : Function<String, SingleSource<List<String>>> {
        private fun emit(
            response: NamedPayload,
            emitter: SingleEmitter<List<String>>
        ) {
            when {
                response.isSuccess -> {
                    //伺服器以逗號分隔回傳ID
                    val ids = response.name?.split(",") ?: emptyList()
                    // The pieces are raw split results with no trimming: "a, b" gives "a" and "
                    // b", and "a,,b" gives three entries.
                    RxExtensions.resumeSafely(emitter, ids)
                }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<List<String>> {
            val response = NamedPayload()
            response.parseJson(JSONObject(result))
            return Single.create<List<String>> { emit(response, it) }
        }
    }

    /**
     * Returns the parsed ItemListPayload on success. Every failed code becomes HttpException.
     */
    object GroupDetailMapper : Function<String, SingleSource<ItemListPayload>> {
        override fun apply(result: String): SingleSource<ItemListPayload> {
            val groupDetailMapper = ItemListPayload()
            groupDetailMapper.parseJson(JSONObject(result))

            return when {
                groupDetailMapper.isSuccess -> Single.just(groupDetailMapper)
                else -> Single.error(HttpException(groupDetailMapper.resultCode))
            }
        }
    }

    /**
     * Returns the parsed NamePairPayload on success. Every failed code becomes HttpException.
     */
    object RemoveMembersMapper : Function<String, SingleSource<NamePairPayload>> {
        override fun apply(result: String): SingleSource<NamePairPayload> {
            val removeMembersMapper = NamePairPayload()
            removeMembersMapper.parseJson(JSONObject(result))
            return when {
                removeMembersMapper.isSuccess -> Single.just(removeMembersMapper)
                else -> Single.error(HttpException(removeMembersMapper.resultCode))
            }
        }
    }

    /**
     * Discards the parsed body and yields Unit on success, choosing just or error at apply time.
     */
    object JoinWithPasswordMapper : Function<String, SingleSource<Unit>> {
        override fun apply(result: String): SingleSource<Unit> {
            val joinWithPasswordMapper = ApiResponse()
            joinWithPasswordMapper.parseJson(JSONObject(result))

            return when {
                joinWithPasswordMapper.isSuccess -> Single.just(Unit)
                else -> Single.error(HttpException(joinWithPasswordMapper.resultCode))
            }
        }
    }

    /**
     * Discards the parsed body and yields Unit on success, choosing just or error at apply time.
     */
    object AddMembersMapper : Function<String, SingleSource<Unit>> {
        override fun apply(result: String): SingleSource<Unit> {
            val addMembersMapper = ApiResponse()
            addMembersMapper.parseJson(JSONObject(result))

            return when {
                addMembersMapper.isSuccess -> Single.just(Unit)
                else -> Single.error(HttpException(addMembersMapper.resultCode))
            }
        }
    }

    /**
     * Unit on success and HttpException otherwise, emitted only once the Single is subscribed.
     */
    object SetVisibilityMapper : Function<String, SingleSource<Unit>> {
        private fun emit(
            response: ApiResponse,
            emitter: SingleEmitter<Unit>
        ) {
            when {
                response.isSuccess -> RxExtensions.resumeSafely(emitter, Unit)
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<Unit> {
            val response = ApiResponse()
            response.parseJson(JSONObject(result))

            return Single.create<Unit> { emit(response, it) }
        }
    }

    /**
     * On failure, a non-blank trimmed server message becomes InvalidInputException whatever the
     * code. For example, code 2 with message " x " fails with InvalidInputException("x"), while a
     * blank message gives HttpException(2).
     */
    object UpdateGroupMapper : Function<String, SingleSource<FourFieldPayload>> {
        private fun emit(
            response: FourFieldPayload,
            emitter: SingleEmitter<FourFieldPayload>
        ) {
            when {
                response.isSuccess -> RxExtensions.resumeSafely(emitter, response)
                else -> {
                    val message = response.message?.trim() ?: ""
                    if (message.isNotBlank()) {
                        emitter.onError(InvalidInputException(message))
                    } else {
                        emitter.onError(HttpException(response.resultCode))
                    }
                }
            }
        }

        override fun apply(result: String): SingleSource<FourFieldPayload> {
            val response = FourFieldPayload()
            response.parseJson(JSONObject(result))
            return Single.create<FourFieldPayload> { emit(response, it) }
        }
    }

    /**
     * Normalizes every request and group item in place before returning the response. Either list
     * may be null and is then skipped.
     */
    object RequestListMapper : Function<String, SingleSource<GetGroupRequestResponse>> {
        private fun emit(
            response: GetGroupRequestResponse,
            emitter: SingleEmitter<GetGroupRequestResponse>
        ) {
            when {
                response.isSuccess -> {
                    response.requests?.forEach { it.normalizeTexts() }
                    response.groups?.forEach { it.normalizeTexts() }
                    RxExtensions.resumeSafely(emitter, response)
                }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<GetGroupRequestResponse> {
            val response = GetGroupRequestResponse()
            response.parseJson(JSONObject(result))
            return Single.create<GetGroupRequestResponse> { emit(response, it) }
        }
    }

    /**
     * Converts each raw message using the current user id from tokenStore and true as the second
     * argument, dropping any that toMessage returns null for. The batch flag is true only when
     * messageCount is 1.
     */
    inner class CheckMessagesMapper : Function<String, SingleSource<MessageBatch>> {
        private fun emit(
            response: CheckGroupMessageResponse,
            emitter: SingleEmitter<MessageBatch>
        ) {
            when {
                response.isSuccess -> {
                    // mapNotNull keeps the order and drops null conversions, so the batch can be
                    // shorter than the raw list; a null list gives an empty batch.
                    val messages = response.messages?.mapNotNull { it.toMessage(tokenStore.userId, true) }
                        ?: emptyList()
                    // Example: messageCount 1 sets the flag to true, while 0 or 3 sets it to
                    // false.
                    RxExtensions.resumeSafely(emitter, MessageBatch(messages, response.messageCount == 1))
                }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<MessageBatch> {
            val response = CheckGroupMessageResponse()
            response.parseJson(JSONObject(result))
            return Single.create<MessageBatch> { emit(response, it) }
        }
    }

    /**
     * Applies the same outcome rules as fetchMessages. Success normalizes primary; codes 5 and 6
     * with a non-empty message complete with that message in tag; every other reply fails with
     * HttpException.
     */
    object GetRequestStatusMapper : Function<String, SingleSource<CompositePayload>> {
        private fun emit(
            response: CompositePayload,
            emitter: SingleEmitter<CompositePayload>
        ) {
            when {
                response.isSuccess -> {
                    val entity = response.primary
                    entity?.normalizeTexts()
                    RxExtensions.resumeSafely(emitter, response)
                }
                // A null or empty message fails with HttpException carrying the original code.
                response.resultCode in 5..6 -> { when {
                    response.message.isNullOrEmpty() -> emitter.onError(HttpException(response.resultCode))
                    else -> { response.tag = response.message; RxExtensions.resumeSafely(emitter, response) }
                } }
                else -> emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<CompositePayload> {
            val response = CompositePayload()
            response.parseJson(JSONObject(result))
            return Single.create<CompositePayload> { emit(response, it) }
        }
    }

    /**
     * Holds the outgoing message. On success with a record id, it marks the message SUCCESS and
     * stores the server id on that same instance before emitting it. A success without an id fails
     * with AuthFailedException.
     */
    class SendMessageMapper(private val message: ChatMessage) : Function<String, SingleSource<ChatMessage>> {
        private fun emit(
            sendMessage: TextPayload,
            message: ChatMessage,
            emitter: SingleEmitter<ChatMessage>
        ) {
            when {
                sendMessage.isSuccess -> {
                    val remoteId = sendMessage.recId

                    when {
                        remoteId != null -> {
                            // The mutation runs only on subscription inside create, so a Single
                            // that is never subscribed leaves the message untouched.
                            message.sendStatus = MessageStatus.SUCCESS //訊息傳送成功
                            message.remoteRecId = remoteId

                            RxExtensions.resumeSafely(emitter, message)
                        }
                        else -> emitter.onError(AuthFailedException())
                    }
                }

                // A failed reply with code 3 gets InvalidParamException; every other failed code
                // gets HttpException.
                sendMessage.resultCode == 3 -> emitter.onError(InvalidParamException())
                else -> emitter.onError(HttpException(sendMessage.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<ChatMessage> {
            val sendMessage = TextPayload()
            sendMessage.parseJson(JSONObject(result))

            return Single.create<ChatMessage> { emit(sendMessage, message, it) }
        }
    }

    /**
     * Applies the same handling as SendMessageMapper to the resent message: SUCCESS status and the
     * remote id on success, then the same three error cases.
     */
    class ResendMessageMapper(private val message: ChatMessage) : Function<String, SingleSource<ChatMessage>> {
        private fun emit(
            resendMessage: TextPayload,
            message: ChatMessage,
            emitter: SingleEmitter<ChatMessage>
        ) {
            when {
                resendMessage.isSuccess -> {
                    val remoteId = resendMessage.recId

                    when {
                        remoteId != null -> {
                            message.sendStatus = MessageStatus.SUCCESS //訊息傳送成功
                            message.remoteRecId = remoteId
                            RxExtensions.resumeSafely(emitter, message)
                        }
                        else -> emitter.onError(AuthFailedException())
                    }
                }
                resendMessage.resultCode == 3 -> emitter.onError(InvalidParamException())
                else -> emitter.onError(HttpException(resendMessage.resultCode))
            }
        }

        override fun apply(result: String): SingleSource<ChatMessage> {
            val resendMessage = TextPayload()
            resendMessage.parseJson(JSONObject(result))

            return Single.create<ChatMessage> { emit(resendMessage, message, it) }
        }
    }

}
