package app.group2

import app.chat.api.CompositePayload
import app.chat.api.FourFieldPayload
import app.chat.api.ItemListPayload
import app.chat.api.MetadataPayload
import app.chat.api.NamePairPayload
import app.chat.api.Outcome
import app.chat.api.SequencedPayload
import app.chat.api.TextLinkPayload
import app.chat.model.ChatMessage
import app.group.model.GroupMetaData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * The groups as the group screens see them: the open group's messages, sends, members and
 * settings, with the updates that arrive while a screen is open.
 */
interface GroupDataSource2 {
    fun start()

    /** Messages added to a group (own sends and incoming ones). */
    fun receivedMessages(): Observable<ChatMessage>
    /** Messages whose state changed (sent, failed, upload progress). */
    fun changedMessages(): Observable<ChatMessage>
    /** Ids of groups whose info changed. */
    fun groupTitleUpdates(): Observable<String>
    /** Ids of groups whose membership state changed (new message, left, dismissed). */
    fun groupUpdates(): Observable<String>
    fun errors(): Observable<Throwable>

    fun activateGroup(groupId: String)
    fun loadMessages(groupId: String, beforeRecId: String? = null, limit: Int): Single<List<ChatMessage>>
    fun sendGroupText(groupId: String, text: String, mentionIds: List<String>): Single<ChatMessage>
    fun sendImage(groupId: String, file: File)
    fun sendVideo(groupId: String, file: File, duration: Int)
    fun sendAudio(groupId: String, file: File, duration: Int)
    fun sendSticker(groupId: String, hashCode: String, stickerUrl: String?): Single<ChatMessage>
    fun resend(msg: ChatMessage)
    fun deleteFailed(msg: ChatMessage)
    fun markPlayed(msg: ChatMessage)

    fun loadGroup(groupId: String): Single<GroupMetaData>
    fun fetchGroupDetail(groupId: String): Single<GroupMetaData>
    fun loadMembers(groupId: String): Single<ItemListPayload>
    fun fetchGroupMembers(groupId: String): Single<ItemListPayload>
    fun updateGroupInfo(groupId: String, groupName: String?, description: String?, notice: String?): Single<FourFieldPayload>
    fun setFreeJoin(groupId: String, enabled: Boolean): Single<Unit>
    fun setPushEnabled(groupId: String, enabled: Boolean): Single<Unit>
    fun updateNickname(groupId: String, nickName: String): Single<TextLinkPayload>
    fun transferOwnership(groupId: String, newOwnerId: String): Single<SequencedPayload>
    fun dismissGroup(groupId: String, password: String): Single<Unit>
    fun quitGroup(groupId: String): Single<MetadataPayload>
    fun joinGroup(groupId: String): Single<CompositePayload>
    fun uploadGroupImage(groupId: String, file: File): Observable<Outcome<GroupMetaData>>
    fun checkGroupName(groupName: String): Single<Boolean>
    fun createGroup(groupName: String, groupDesc: String, allowSearch: Boolean, imageFile: File): Observable<Outcome<GroupMetaData>>
    fun inviteUsers(groupId: String, userIds: List<String>): Single<Unit>
    fun removeUsers(groupId: String, userIds: List<String>): Single<NamePairPayload>
}
