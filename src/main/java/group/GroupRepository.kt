package group

import app.api.ApiResponse
import app.chat.api.CompositePayload
import app.chat.api.GroupIdsPayload
import app.chat.api.GroupImagePayload
import app.chat.api.GroupUpdatePayload
import app.chat.api.IdPayload
import app.chat.api.IntPayload
import app.chat.api.ItemListPayload
import app.chat.api.KickMembersPayload
import app.chat.api.NamedPayload
import app.chat.api.ObjectListPayload
import app.chat.api.ObjectPayload
import app.chat.api.ObjectPayloadWithInit
import app.chat.api.Outcome
import app.chat.api.SequencedPayload
import app.chat.api.TextLinkPayload
import app.chat.api.TextPayload
import app.chat.api.TitledPayload
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.group.model.GroupItem
import app.image.FileItem
import app.image.ImageItem
import app.messaging.resumeSafely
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
import Nd.k_2
import Nd.l_2
import Nd.n_2
import Nd.q_2
import Nd.r_2
import Nd.u_2
import Qd.e_2
import org.json.JSONObject

/**
 * Every call pairs a request with a mapper that parses the server's JSON, checks isSuccess, and
 * turns a failing result code into an exception. Result code 3 becomes InvalidParamException in
 * the upload and send mappers. Codes 5 and 6 get server-message handling in only some mappers, so
 * each mapper's rules must be checked before one is reused.
 */
class GroupRepository : BaseRemoteRepository(), GroupRestClient {

    //查找群組
    override fun searchGroups(keyword: String, page: Int): q_2<List<GroupItem>> {
        return getAsync(GroupSearchRequest(keyword, page))
            .j(SearchResultMapper)
    }

    //上傳群組頭像
    override fun uploadGroupImage(groupId: String, imageFile: File): k_2<Outcome<GroupItem>> {
        return uploadFile(GroupUploadRequest(groupId), imageFile, ".jpg")
            .v(UploadGroupImageMapper)
    }

    //檢查群組名稱有無被使用
    override fun checkGroupName(groupName: String): q_2<Boolean> {
        return postAsync(CheckGroupNameRequest(groupName))
            .j(CheckGroupNameMapper)
    }

    //關閉群組申請
    override fun cancelRequest(requestId: String): q_2<Unit> {
        return getAsync(HideRecordRequest(requestId))
            .j(CancelRequestMapper)
    }

    //新增群組成員
    override fun addMembers(groupId: String, userIds: List<String>): q_2<Unit> {
        return postAsync(InviteMembersRequest(groupId, userIds))
            .j(AddMembersMapper)
    }

    //傳送群組訊息
    override fun sendMessage(msg: ChatMessage): q_2<ChatMessage> {
        // SendMessageMapper updates this same ChatMessage on success, so the caller's object is
        // changed in place.
        return postAsync(SendGroupMessageRequest(msg.groupId, msg.content, msg.uniqId))
            .j(SendMessageMapper(msg))
    }

    /**
     * Result codes 5 and 6 do not fail here when the server sends a message. The payload is
     * returned as a success, with that message copied into tag.
     */
    override fun fetchMessages(groupId: String): q_2<CompositePayload> {
        return getAsync(DisbandGroupRequest(groupId))
            .j { data ->
                val MessageMapper = CompositePayload()
                // Parsing runs when the mapper is applied, before the lambda. Malformed JSON
                // throws org.json's JSONException at this point rather than going through the
                // emitter.
                MessageMapper.parseJson(JSONObject(data))

                q_2.b<CompositePayload> { emitter ->
                    when {
                        MessageMapper.isSuccess -> {
                            MessageMapper.item?.normalizeTexts()
                            emitter.resumeSafely(MessageMapper)
                        }
                        // For example, code 4 gives HttpException(4), while code 5 with message
                        // "x" takes the else branch and returns the payload with tag "x".
                        MessageMapper.resultCode != 5 && MessageMapper.resultCode != 6 ->
                            emitter.e(HttpException(MessageMapper.resultCode))
                        else -> {
                            //錯誤碼5、6時以伺服器訊息作為標記
                            val message = MessageMapper.message
                            // A null message falls back to HttpException, so a payload returned on
                            // this path always carries the server message in tag.
                            if (message != null) {
                                MessageMapper.tag = message
                                emitter.resumeSafely(MessageMapper)
                            } else {
                                emitter.e(HttpException(MessageMapper.resultCode))
                            }
                        }
                    }
                }
            }
    }

    //更新群組資訊
    override fun updateGroup(groupId: String, name: String?, description: String?, password: String?): q_2<GroupUpdatePayload> {
        return postAsync(GroupUpdateRequest(groupId, name, description, password))
            .j(UpdateGroupMapper)
    }

    //獲得群組/申請數量
    override fun getCount(path: String?): q_2<Int> {
        return getAsync(GroupCountRequest(path))
            .j(GetCountMapper)
    }

    //再次發送未成功的訊息
    override fun resendMessage(msg: ChatMessage): q_2<ChatMessage> {
        return postAsync(SendPrivateMessageRequest(msg.groupId, msg.receiverId, msg.content, msg.uniqId))
            .j(ResendMessageMapper(msg))
    }

    //檢查申請狀態
    override fun getRequests(sender: String?, page: Int): q_2<GetGroupRequestResponse> {
        return getAsync(GetRequestsRequest(sender, page))
            .j(RequestListMapper)
    }

    //設定群組靜音
    override fun setMute(groupId: String, enable: Boolean): q_2<Unit> {
        return postAsync(SetGroupFlagRequest(groupId, enable))
            .j(MuteGroupMapper)
    }

    //獲取群組成員資訊
    override fun checkMember(groupId: String, palId: String): q_2<SequencedPayload> {
        return getAsync(SetGroupPalRequest(groupId, palId))
            .j(GroupMemberMapper)
    }

    //檢查群組ID清單
    override fun checkGroupIds(groupIds: List<String>): q_2<List<String>> {
        return getAsync(GroupIdsRequest(groupIds))
            .j(GroupIdsMapper)
    }

    //檢查群組新訊息
    override fun checkMessages(key: String?, flag: Boolean): q_2<MessageBatch> {
        return getAsync(CheckMessagesRequest(key, flag))
            .j(CheckMessagesMapper())
    }

    /**
     * A success with a null group list yields an empty list, and every item is normalized before
     * it is passed on.
     */
    override fun getUserGroups(): q_2<List<GroupItem>> {
        return getAsync(UserGroupsRequest()).j { data ->
            val groupMapper = GetUserGroupListResponse()
            groupMapper.parseJson(JSONObject(data))
            q_2.b<List<GroupItem>> { u ->
                when {
                    groupMapper.isSuccess -> {
                        val items = groupMapper.groups ?: emptyList()
                        items.forEach { it.normalizeTexts() }
                        u.resumeSafely(items)
                    }
                    else -> {
                        // Codes 5 and 6 prefer an InvalidInputException carrying the server
                        // message. With no message they fall back to HttpException, like every
                        // other code.
                        if (groupMapper.resultCode in 5..6) {
                            u.e(groupMapper.message?.let { InvalidInputException(it) } ?: HttpException(groupMapper.resultCode))
                        } else {
                            u.e(HttpException(groupMapper.resultCode))
                        }
                    }
                }
            }
        }
    }

    /**
     * The first branch needs both isSuccess and a non-null item. A success response without an
     * item therefore falls to the HttpException branch.
     */
    override fun createGroup(groupName: String, groupDesc: String, allowSearch: Boolean, imageFile: File): k_2<Outcome<GroupItem>> {
        return uploadFile(CreateGroupRequest(groupName, groupDesc, allowSearch), imageFile, ".jpg")
            .v { it ->
                fun parseResponse(it: RequestResult, emitter: l_2<Outcome<GroupItem>>) {
                    val createGroupMapper = ObjectPayload()
                    // This assumes the upload result is RequestResult.Success. Any other subtype
                    // throws ClassCastException here.
                    createGroupMapper.parseJson(JSONObject((it as RequestResult.Success).response))
                    when {
                        createGroupMapper.isSuccess && createGroupMapper.item != null -> {
                            val entity = createGroupMapper.item
                            if (entity != null) {
                                entity.normalizeTexts()
                                emitter.f(Outcome.Response(Result.success(entity))); emitter.b()
                            } else {
                                emitter.onError(AuthFailedException())
                            }
                        }
                        else -> emitter.e(HttpException(createGroupMapper.resultCode))
                    }; }
                k_2.h<Outcome<GroupItem>> { emitter -> parseResponse(it, emitter) }
            }

    }

    //取得群組詳細資訊
    override fun getGroupDetail(groupId: String): q_2<ItemListPayload> {
        return getAsync(GroupInfoRequest(groupId))
            .j(GroupDetailMapper)
    }

    //圖片上傳
    override fun uploadPhoto(groupId: String, uniqId: String, file: File): k_2<ImageResult> {
        return uploadFile(UploadCompleteRequest(groupId, uniqId), file, ".jpg")
            .v(ImageUploadMapper)
    }

    //取得群組invite code
    override fun getGroupCode(groupId: String): q_2<IdPayload> {
        return getAsync(LeaveGroupRequest(groupId))
            .j(GroupCodeMapper)
    }

    //取得群組單筆資訊
    override fun getGroupInfo(groupId: String): q_2<GroupItem?> {
        return getAsync(RefreshGroupRequest(groupId))
            .j(GroupInfoMapper)
    }

    //設定群組狀態（搜尋）
    override fun setVisibility(groupId: String, searchable: Boolean): q_2<Unit> {
        return postAsync(SetGroupFlagRequest2(groupId, searchable))
            .j(SetVisibilityMapper)
    }

    //踢出群組成員
    override fun removeMembers(groupId: String, userIds: List<String>): q_2<KickMembersPayload> {
        return postAsync(KickMembersRequest(groupId, userIds))
            .j(RemoveMembersMapper)
    }

    //設定群組暱稱
    override fun updateNickname(groupId: String, nickName: String): q_2<TextLinkPayload> {
        return getAsync(SetGroupNickNameRequest(groupId, nickName))
            .j(UpdateNicknameMapper)
    }

    //密碼加入群組
    override fun joinWithPassword(groupId: String, passwd: String): q_2<Unit> {
        return getAsync(JoinGroupRequest(groupId, passwd))
            .j(JoinWithPasswordMapper)
    }

    //影片上傳
    override fun uploadVideo(groupId: String, uniqId: String, videoFile: File, requestTimeout: Int): k_2<UploadResult> {
        return uploadFile(UploadStartRequest(groupId, requestTimeout, uniqId), videoFile, ".mp4")
            .v(VideoUploadMapper)
    }

    //查詢申請狀態（包含申請結果）
    override fun getRequestStatus(requestId: String): q_2<CompositePayload> {
        return getAsync(DeleteRecordRequest(requestId)).j(GetRequestStatusMapper)
    }

    //音訊上傳
    override fun uploadAudio(groupId: String, uniqId: String, audioFile: File, requestTimeout: Int): k_2<UploadResult> {
        return uploadFile(UploadTimeoutRequest(groupId, requestTimeout, uniqId), audioFile, ".mp3")
            .v(AudioUploadMapper)
    }

    /**
     * A null item list on success becomes an empty list, and each item is normalized before it is
     * passed on.
     */
    object SearchResultMapper : e_2<String, u_2<List<GroupItem>>> {
        private fun emit(
            mineList: ObjectListPayload,
            emitter: r_2<List<GroupItem>>
        ) {
            when {
                mineList.isSuccess -> {
                    val searchList = mineList.items ?: ArrayList()
                    searchList.forEach { it.normalizeTexts() }
                    emitter.resumeSafely(searchList)
                }
                else -> emitter.e(HttpException(mineList.resultCode))
            }
        }

        override fun apply(result: String): u_2<List<GroupItem>> {
            val mineList = ObjectListPayload()
            mineList.parseJson(JSONObject(result))
            return q_2.b<List<GroupItem>> { emit(mineList, it) }
        }
    }

    /**
     * A success with a null item gives AuthFailedException, and any failure gives HttpException
     * with the result code.
     */
    object UploadGroupImageMapper : e_2<RequestResult, n_2<Outcome<GroupItem>>> {
        private fun emit(
            uploadResult: RequestResult,
            emitter: l_2<Outcome<GroupItem>>
        ) {
            val groupImageMapper = GroupImagePayload()
            // This cast throws ClassCastException for any RequestResult other than Success.
            val jsonString = (uploadResult as RequestResult.Success).response

            groupImageMapper.parseJson(JSONObject(jsonString))

            when {
                groupImageMapper.isSuccess -> {
                    val entity = groupImageMapper.item
                    if (entity != null) {
                        entity.normalizeTexts()
                        emitter.f(Outcome.Response(Result.success(entity)))
                        emitter.b()
                    } else {
                        emitter.onError(AuthFailedException())
                    }
                }
                else -> emitter.onError(HttpException(groupImageMapper.resultCode))
            }
        }

        override fun apply(uploadResult: RequestResult): n_2<Outcome<GroupItem>> = k_2.h<Outcome<GroupItem>> { emitter ->
            emit(uploadResult, emitter)
        }

    }

    /**
     * Codes 5 and 6 always give InvalidInputException, with an empty string when the server sends
     * no message. Unlike getUserGroups, there is no fallback to HttpException.
     */
    object GroupCodeMapper : e_2<String, u_2<IdPayload>> {
        private fun emit(
            it: IdPayload,
            emitter: r_2<IdPayload>
        ) {
            when {
                it.isSuccess -> emitter.resumeSafely(it)
                it.resultCode in 5..6 -> emitter.e(InvalidInputException(it.message ?: ""))
                else -> emitter.e(HttpException(it.resultCode))
            }
        }

        override fun apply(result: String): u_2<IdPayload> {
            val response = IdPayload()
            response.parseJson(JSONObject(result))
            return q_2.b<IdPayload> { emit(response, it) }
        }
    }

    /**
     * The declared type is nullable, but a success with a null item gives AuthFailedException
     * instead of passing null on.
     */
    object GroupInfoMapper : e_2<String, u_2<GroupItem?>> {
        private fun emit(
            response: ObjectPayloadWithInit,
            emitter: r_2<GroupItem?>
        ) {
            when {
                response.isSuccess -> {
                    val payload = response.item

                    if (payload != null) {
                        payload.normalizeTexts()
                        emitter.resumeSafely(payload)
                    } else {
                        emitter.e(AuthFailedException())
                    }
                }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<GroupItem?> {
            val response = ObjectPayloadWithInit()
            response.parseJson(JSONObject(result))

            return q_2.b<GroupItem?> { emit(response, it) }
        }
    }

    object UpdateNicknameMapper : e_2<String, u_2<TextLinkPayload>> {
        override fun apply(result: String): u_2<TextLinkPayload> {
            val response = TextLinkPayload()
            response.parseJson(JSONObject(result))
            return when {
                response.isSuccess -> q_2.n(response)
                else -> q_2.i(HttpException(response.resultCode))
            }
        }
    }

    /**
     * The count arrives as text in name. For example, "12" gives 12, while null or "12a" gives 0,
     * so an unparsable value reads as zero rather than as an error.
     */
    object GetCountMapper : e_2<String, u_2<Int>> {
        private fun emit(
            response: NamedPayload,
            emitter: r_2<Int>
        ) {
            when {
                response.isSuccess -> {
                    val data = response.name?.toIntOrNull() ?: 0
                    emitter.resumeSafely(data)
                }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Int> {
            val response = NamedPayload()
            response.parseJson(JSONObject(result))
            return q_2.b<Int> { emit(response, it) }
        }
    }

    object MuteGroupMapper : e_2<String, u_2<Unit>> {
        private fun emit(
            response: ApiResponse,
            emitter: r_2<Unit>
        ) {
            when {
                response.isSuccess -> emitter.resumeSafely(Unit)
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> {
            val response = ApiResponse()
            response.parseJson(JSONObject(result))
            return q_2.b<Unit> { emit(response, it) }
        }
    }

    /**
     * Branch order matters. A payload carrying both recId and value is reported as Uploaded before
     * isSuccess is even checked.
     */
    object VideoUploadMapper : e_2<RequestResult, n_2<UploadResult>> {
        private fun emit(
            it: RequestResult,
            emitter: l_2<UploadResult>
        ) {
            val groupUploadMapper = TitledPayload()
            // This assumes the Success subtype. Any other RequestResult throws ClassCastException
            // here.
            groupUploadMapper.parseJson(JSONObject((it as RequestResult.Success).response))
            val groupId = groupUploadMapper.recId
            val url = groupUploadMapper.value

            when {
                // Both fields must be non-blank. A recId of "" or "  " skips this branch even when
                // url is set.
                groupId != null && groupId.isNotBlank() && url != null && url.isNotBlank() -> {
                    emitter.f(UploadResult.Uploaded(FileItem(fileId = groupId, fileUrl = url)))
                    emitter.b()
                }
                // A success missing either field ends without an Uploaded item, so callers must
                // cope with getting no file.
                groupUploadMapper.isSuccess -> emitter.b()
                // Code 3 is reached only when the response is not a success.
                groupUploadMapper.resultCode == 3 -> emitter.e(InvalidParamException())
                else -> emitter.onError(HttpException(groupUploadMapper.resultCode))
            }
        }

        override fun apply(it: RequestResult): n_2<UploadResult> = k_2.h<UploadResult> { emitter ->
            emit(it, emitter)
        }

    }

    /**
     * Same rules and branch order as VideoUploadMapper: a complete recId/value pair wins, success
     * without it gives no item, and code 3 gives InvalidParamException.
     */
    object AudioUploadMapper : e_2<RequestResult, n_2<UploadResult>> {
        private fun emit(
            it: RequestResult,
            emitter: l_2<UploadResult>
        ) {
            val mapper = TitledPayload()
            // This assumes the Success subtype. Any other RequestResult throws ClassCastException
            // here.
            mapper.parseJson(JSONObject((it as RequestResult.Success).response))
            val audioId = mapper.recId
            val url = mapper.value

            when {
                audioId != null && audioId.isNotBlank() && url != null && url.isNotBlank() -> {
                    emitter.f(UploadResult.Uploaded(FileItem(fileId = audioId, fileUrl = url)))
                    emitter.b()
                }
                mapper.isSuccess -> emitter.b()
                mapper.resultCode == 3 -> emitter.e(InvalidParamException())
                else -> emitter.onError(HttpException(mapper.resultCode))
            }
        }

        override fun apply(it: RequestResult): n_2<UploadResult> = k_2.h<UploadResult> { emitter ->
            emit(it, emitter)
        }

    }

    /**
     * Only a count of exactly 1 yields true. A count of 0, 2 or any other value yields false.
     */
    object CheckGroupNameMapper : e_2<String, u_2<Boolean>> {
        private fun emit(
            response: IntPayload,
            emitter: r_2<Boolean>
        ) {
            when {
                response.isSuccess -> {
                    val valid = response.count == 1
                    emitter.resumeSafely(valid)
                }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Boolean> {
            val response = IntPayload()
            response.parseJson(JSONObject(result))

            return q_2.b<Boolean> { emit(response, it) }
        }
    }

    object CancelRequestMapper : e_2<String, u_2<Unit>> {
        private fun emit(
            response: ApiResponse,
            emitter: r_2<Unit>
        ) {
            when {
                response.isSuccess -> emitter.resumeSafely(Unit)
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> {
            val response = ApiResponse()
            response.parseJson(JSONObject(result))

            return q_2.b<Unit> { emit(response, it) }
        }
    }

    /**
     * This uses the same branch order as the video and audio mappers. All three values must be
     * non-blank before an ImageItem is built, and a success without them ends with no item.
     */
    object ImageUploadMapper : e_2<RequestResult, n_2<ImageResult>> {
        private fun emit(
            it: RequestResult,
            emitter: l_2<ImageResult>
        ) {
            val imageUploadMapper = TitledPayload()
            // This assumes the Success subtype. Any other RequestResult throws ClassCastException
            // here.
            val jsonString = (it as RequestResult.Success).response


            imageUploadMapper.parseJson(JSONObject(jsonString))

            val path = imageUploadMapper.recId
            val thumb = imageUploadMapper.value
            val full = imageUploadMapper.value

            when {
                !path.isNullOrBlank() && !thumb.isNullOrBlank() && !full.isNullOrBlank() -> {
                    val imageItem = ImageItem(path, thumb).apply {
                        fileUrl = full
                    }
                    emitter.f(ImageResult.Uploaded(imageItem)); emitter.b()
                }
                imageUploadMapper.isSuccess -> emitter.b()
                // Code 3 is checked only after the success and complete-payload branches.
                imageUploadMapper.resultCode == 3 -> emitter.e(InvalidParamException())
                else -> emitter.onError(HttpException(imageUploadMapper.resultCode))
            }
        }

        override fun apply(it: RequestResult): n_2<ImageResult> = k_2.h<ImageResult> { emitter ->
            emit(it, emitter)
        }

    }

    object GroupMemberMapper : e_2<String, u_2<SequencedPayload>> {
        override fun apply(result: String): u_2<SequencedPayload> {
            val groupMemberMapper = SequencedPayload()
            groupMemberMapper.parseJson(JSONObject(result))
            return when {
                groupMemberMapper.isSuccess -> q_2.n(groupMemberMapper)
                else -> q_2.i(HttpException(groupMemberMapper.resultCode))
            }
        }
    }

    /**
     * A null groupIds string on success becomes an empty list.
     */
    object GroupIdsMapper : e_2<String, u_2<List<String>>> {
        private fun emit(
            response: GroupIdsPayload,
            emitter: r_2<List<String>>
        ) {
            when {
                response.isSuccess -> {
                    //伺服器以逗號分隔回傳ID
                    val ids = response.groupIds?.split(",") ?: emptyList()
                    // Nothing is trimmed or filtered. For example, "a,b" gives [a, b], "a, b"
                    // gives [a, " b"], and "a," gives [a, ""].
                    emitter.resumeSafely(ids)
                }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<List<String>> {
            val response = GroupIdsPayload()
            response.parseJson(JSONObject(result))
            return q_2.b<List<String>> { emit(response, it) }
        }
    }

    object GroupDetailMapper : e_2<String, u_2<ItemListPayload>> {
        override fun apply(result: String): u_2<ItemListPayload> {
            val groupDetailMapper = ItemListPayload()
            groupDetailMapper.parseJson(JSONObject(result))

            return when {
                groupDetailMapper.isSuccess -> q_2.n(groupDetailMapper)
                else -> q_2.i(HttpException(groupDetailMapper.resultCode))
            }
        }
    }

    object RemoveMembersMapper : e_2<String, u_2<KickMembersPayload>> {
        override fun apply(result: String): u_2<KickMembersPayload> {
            val removeMembersMapper = KickMembersPayload()
            removeMembersMapper.parseJson(JSONObject(result))
            return when {
                removeMembersMapper.isSuccess -> q_2.n(removeMembersMapper)
                else -> q_2.i(HttpException(removeMembersMapper.resultCode))
            }
        }
    }

    object JoinWithPasswordMapper : e_2<String, u_2<Unit>> {
        override fun apply(result: String): u_2<Unit> {
            val joinWithPasswordMapper = ApiResponse()
            joinWithPasswordMapper.parseJson(JSONObject(result))

            return when {
                joinWithPasswordMapper.isSuccess -> q_2.n(Unit)
                else -> q_2.i(HttpException(joinWithPasswordMapper.resultCode))
            }
        }
    }

    object AddMembersMapper : e_2<String, u_2<Unit>> {
        override fun apply(result: String): u_2<Unit> {
            val addMembersMapper = ApiResponse()
            addMembersMapper.parseJson(JSONObject(result))

            return when {
                addMembersMapper.isSuccess -> q_2.n(Unit)
                else -> q_2.i(HttpException(addMembersMapper.resultCode))
            }
        }
    }

    object SetVisibilityMapper : e_2<String, u_2<Unit>> {
        private fun emit(
            response: ApiResponse,
            emitter: r_2<Unit>
        ) {
            when {
                response.isSuccess -> emitter.resumeSafely(Unit)
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> {
            val response = ApiResponse()
            response.parseJson(JSONObject(result))

            return q_2.b<Unit> { emit(response, it) }
        }
    }

    /**
     * On failure the server message is trimmed first. For example, "name taken" gives
     * InvalidInputException("name taken"), while "  " or null gives HttpException with the result
     * code.
     */
    object UpdateGroupMapper : e_2<String, u_2<GroupUpdatePayload>> {
        private fun emit(
            response: GroupUpdatePayload,
            emitter: r_2<GroupUpdatePayload>
        ) {
            when {
                response.isSuccess -> emitter.resumeSafely(response)
                else -> {
                    val message = response.message?.trim() ?: ""
                    if (message.isNotBlank()) {
                        emitter.e(InvalidInputException(message))
                    } else {
                        emitter.e(HttpException(response.resultCode))
                    }
                }
            }
        }

        override fun apply(result: String): u_2<GroupUpdatePayload> {
            val response = GroupUpdatePayload()
            response.parseJson(JSONObject(result))
            return q_2.b<GroupUpdatePayload> { emit(response, it) }
        }
    }

    /**
     * Both lists are normalized in place, and either may be null. The parsed response object
     * itself is what gets passed on.
     */
    object RequestListMapper : e_2<String, u_2<GetGroupRequestResponse>> {
        private fun emit(
            response: GetGroupRequestResponse,
            emitter: r_2<GetGroupRequestResponse>
        ) {
            when {
                response.isSuccess -> {
                    response.requests?.forEach { it.normalizeTexts() }
                    response.groups?.forEach { it.normalizeTexts() }
                    emitter.resumeSafely(response)
                }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<GetGroupRequestResponse> {
            val response = GetGroupRequestResponse()
            response.parseJson(JSONObject(result))
            return q_2.b<GetGroupRequestResponse> { emit(response, it) }
        }
    }

    /**
     * This is an inner class so that it can read tokenStore.userId from the enclosing repository.
     * For that reason it is created per call through the repository, unlike the object mappers.
     */
    inner class CheckMessagesMapper : e_2<String, u_2<MessageBatch>> {
        private fun emit(
            response: CheckGroupMessageResponse,
            emitter: r_2<MessageBatch>
        ) {
            when {
                response.isSuccess -> {
                    // mapNotNull drops every entry that toMessage turns into null, so the batch
                    // can be shorter than the server list. A null list gives an empty batch.
                    val messages = response.messages?.mapNotNull { it.toMessage(tokenStore.userId, true) }
                        ?: emptyList()
                    // The flag is true only when messageCount is exactly 1. For example, 0 or 2
                    // both give false.
                    emitter.resumeSafely(MessageBatch(messages, response.messageCount == 1))
                }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<MessageBatch> {
            val response = CheckGroupMessageResponse()
            response.parseJson(JSONObject(result))
            return q_2.b<MessageBatch> { emit(response, it) }
        }
    }

    /**
     * This follows the same 5/6 rule as fetchMessages, except that an empty message counts as
     * missing here (isNullOrEmpty). So code 6 with "" gives HttpException instead of a tagged
     * payload.
     */
    object GetRequestStatusMapper : e_2<String, u_2<CompositePayload>> {
        private fun emit(
            response: CompositePayload,
            emitter: r_2<CompositePayload>
        ) {
            when {
                response.isSuccess -> {
                    val entity = response.item
                    entity?.normalizeTexts()
                    emitter.resumeSafely(response)
                }
                response.resultCode in 5..6 -> { when {
                    response.message.isNullOrEmpty() -> emitter.e(HttpException(response.resultCode))
                    else -> { response.tag = response.message; emitter.resumeSafely(response) }
                } }
                else -> emitter.e(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<CompositePayload> {
            val response = CompositePayload()
            response.parseJson(JSONObject(result))
            return q_2.b<CompositePayload> { emit(response, it) }
        }
    }

    /**
     * This is a class rather than an object because it holds the message being sent. On success it
     * mutates that ChatMessage (status and remote id) and passes on the same instance.
     */
    class SendMessageMapper(private val message: ChatMessage) : e_2<String, u_2<ChatMessage>> {
        private fun emit(
            sendMessage: TextPayload,
            message: ChatMessage,
            emitter: r_2<ChatMessage>
        ) {
            when {
                sendMessage.isSuccess -> {
                    val remoteId = sendMessage.recId

                    when {
                        // A success without recId gives AuthFailedException, and the message's
                        // status and remote id are left untouched.
                        remoteId != null -> {
                            message.sendStatus = MessageStatus.SUCCESS //訊息傳送成功
                            message.remoteRecId = remoteId

                            emitter.resumeSafely(message)
                        }
                        else -> emitter.e(AuthFailedException())
                    }
                }

                // Code 3 is reached only when the response is not a success.
                sendMessage.resultCode == 3 -> emitter.e(InvalidParamException())
                else -> emitter.e(HttpException(sendMessage.resultCode))
            }
        }

        override fun apply(result: String): u_2<ChatMessage> {
            val sendMessage = TextPayload()
            sendMessage.parseJson(JSONObject(result))

            return q_2.b<ChatMessage> { emit(sendMessage, message, it) }
        }
    }

    /**
     * Same rules as SendMessageMapper: the held ChatMessage is updated in place only when a recId
     * comes back, code 3 gives InvalidParamException, and other failures give HttpException.
     */
    class ResendMessageMapper(private val message: ChatMessage) : e_2<String, u_2<ChatMessage>> {
        private fun emit(
            resendMessage: TextPayload,
            message: ChatMessage,
            emitter: r_2<ChatMessage>
        ) {
            when {
                resendMessage.isSuccess -> {
                    val remoteId = resendMessage.recId

                    when {
                        // The status and remote id are set before the message is passed on, so the
                        // receiver already sees the updated fields.
                        remoteId != null -> {
                            message.sendStatus = MessageStatus.SUCCESS //訊息傳送成功
                            message.remoteRecId = remoteId
                            emitter.resumeSafely(message)
                        }
                        else -> emitter.e(AuthFailedException())
                    }
                }
                // Code 3 is reached only when the response is not a success.
                resendMessage.resultCode == 3 -> emitter.e(InvalidParamException())
                else -> emitter.e(HttpException(resendMessage.resultCode))
            }
        }

        override fun apply(result: String): u_2<ChatMessage> {
            val resendMessage = TextPayload()
            resendMessage.parseJson(JSONObject(result))

            return q_2.b<ChatMessage> { emit(resendMessage, message, it) }
        }
    }

}
