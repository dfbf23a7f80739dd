/*
 * Declares every group call as an RxJava type that performs the request when subscribed. Each
 * method that takes a File returns an Observable, which may emit more than once. Every other
 * method returns a Single with one value or an error. Replies come back either as plain values or
 * as payload types that callers unpack. uploadGroupImage and createGroup wrap their group in an
 * Outcome.
 */
package group

import app.chat.api.CompositePayload
import app.chat.api.FourFieldPayload
import app.chat.api.MetadataPayload
import app.chat.api.ItemListPayload
import app.chat.api.NamePairPayload
import app.chat.api.Outcome
import app.chat.api.SequencedPayload
import app.chat.api.TextLinkPayload
import app.chat.model.ChatMessage
import app.group.model.GroupMetaData
import app.net.ImageResult
import app.net.UploadResult
import chat.MessageBatch
import com.valsania.englishradio.model.api.response.group.GetGroupRequestResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * The group calls to the server (get_group.php, set_group.php, send_grp_msg.php, uploadv2.php),
 * answered by GroupRepository.
 */
interface GroupRestClient {
    fun searchGroups(keyword: String, page: Int): Single<List<GroupMetaData>>
    fun uploadGroupImage(groupId: String, imageFile: File): Observable<Outcome<GroupMetaData>>
    fun checkGroupName(groupName: String): Single<Boolean>
    fun cancelRequest(requestId: String): Single<Unit>
    fun addMembers(groupId: String, userIds: List<String>): Single<Unit>
    fun sendMessage(msg: ChatMessage): Single<ChatMessage>
    fun fetchMessages(groupId: String): Single<CompositePayload>
    fun updateGroup(groupId: String, name: String?, description: String?, password: String?): Single<FourFieldPayload>
    /**
     * path is nullable. The value null reaches the implementation unchanged.
     */
    fun getCount(path: String?): Single<Int>
    fun resendMessage(msg: ChatMessage): Single<ChatMessage>
    fun getRequests(sender: String?, page: Int): Single<GetGroupRequestResponse>
    fun setMute(groupId: String, enable: Boolean): Single<Unit>
    fun checkMember(groupId: String, palId: String): Single<SequencedPayload>
    fun checkGroupIds(groupIds: List<String>): Single<List<String>>
    /**
     * Both key and flag go to the implementation as given. The result is one MessageBatch rather
     * than a stream.
     */
    fun checkMessages(key: String?, flag: Boolean): Single<MessageBatch>
    fun getUserGroups(): Single<List<GroupMetaData>>
    fun createGroup(groupName: String, groupDesc: String, allowSearch: Boolean, imageFile: File): Observable<Outcome<GroupMetaData>>
    fun getGroupDetail(groupId: String): Single<ItemListPayload>
    fun uploadPhoto(groupId: String, uniqId: String, file: File): Observable<ImageResult>
    fun getGroupCode(groupId: String): Single<MetadataPayload>
    fun getGroupInfo(groupId: String): Single<GroupMetaData>
    fun setVisibility(groupId: String, searchable: Boolean): Single<Unit>
    fun removeMembers(groupId: String, userIds: List<String>): Single<NamePairPayload>
    fun updateNickname(groupId: String, nickName: String): Single<TextLinkPayload>
    fun joinWithPassword(groupId: String, passwd: String): Single<Unit>
    /**
     * uploadVideo and uploadAudio take a requestTimeout on top of the file. uploadPhoto has no
     * such parameter.
     */
    fun uploadVideo(groupId: String, uniqId: String, videoFile: File, requestTimeout: Int): Observable<UploadResult>
    fun getRequestStatus(requestId: String): Single<CompositePayload>
    fun uploadAudio(groupId: String, uniqId: String, audioFile: File, requestTimeout: Int): Observable<UploadResult>
}
