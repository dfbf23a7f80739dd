/*
 * Implements the group screens' interface on top of one GroupChatManager built from the session
 * and both repositories. start ties the manager to sign-in state: each sign-in loads the stored
 * groups and then runs sync, and each sign-out resets the manager. sync fetches the group list and
 * then the messages on the io scheduler, and routes any failure into the manager's error stream,
 * the same stream errors() hands out. The event streams, sends, member calls and settings calls
 * all pass straight through to the manager.
 */
package app.group2

import app.badge.BadgeDataSource
import app.chat.api.CompositePayload
import app.chat.api.FourFieldPayload
import app.chat.api.ItemListPayload
import app.chat.api.MetadataPayload
import app.chat.api.NamePairPayload
import app.chat.api.Outcome
import app.chat.api.SequencedPayload
import app.chat.api.TextLinkPayload
import app.chat.model.ChatMessage
import app.chat4.MessageDataSource
import app.group.model.GroupMetaData
import app.messaging.MessagingService
import app.repository.GroupRepository
import app.session.SessionManager2
import group.GroupRestClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * GroupDataSource2 over GroupChatManager: the manager keeps the group cache, the local store and
 * the sends; this class loads the store on sign-in and syncs groups and messages with the server.
 */
class GroupDataSource(
    private val sessionMgr: SessionManager2,
    private val grpcSender: MessagingService,
    private val messageDs: MessageDataSource,
    private val groupRepo: GroupRestClient,
    private val legacyGroupRepo: GroupRepository,
    private val badgeDs: BadgeDataSource
) : GroupDataSource2 {
    /**
     * Every override below hands on to this manager except loadMessages, which reads the legacy
     * repository, and checkGroupName, which asks the REST client directly.
     */
    private val manager = GroupChatManager(sessionMgr, groupRepo, legacyGroupRepo)
    /**
     * Holds the login-state subscription and one subscription per sync call, so they can be
     * cleared together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each call adds another subscription, so each login-state change then runs the load and sync
     * once per call made.
     */
    override fun start() {
        disposables.add(
            sessionMgr.loginStateChanges().subscribe { loggedIn ->
                if (loggedIn) {
                    // Called before sync starts, so the stored groups are in the manager while the
                    // server round trip runs.
                    manager.loadGroupsFromStore()
                    sync()
                } else {
                    // Sign-out only resets; a later sign-in loads from the store and syncs again.
                    manager.reset()
                }
            }
        )
    }

    /** Group list first, then the messages after the newest one held. */
    fun sync() {
        // flatMap starts the message fetch only after the group-list call succeeds. subscribeOn
        // moves the whole chain off the calling thread. Success is ignored; an error from either
        // step is pushed into observeErrors, so errors() subscribers see it rather than RxJava's
        // global error handler.
        disposables.add(
            manager.syncGroupList()
                .flatMap { manager.fetchMessages() }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { manager.observeErrors().onNext(it) })
        )
    }

    /**
     * Each stream is the manager's own, so subscribers get its events whether they came from a
     * send here or from a sync.
     */
    override fun receivedMessages(): Observable<ChatMessage> = manager.observeMessageAdded()
    override fun changedMessages(): Observable<ChatMessage> = manager.observeMessageSynced()
    override fun groupTitleUpdates(): Observable<String> = manager.observeGroups()
    /**
     * One stream for both kinds of change: group ids from message updates and from dismissed
     * groups, interleaved in arrival order.
     */
    override fun groupUpdates(): Observable<String> =
        Observable.merge(manager.observeMessageUpdates(), manager.observeGroupDismissed())
    override fun errors(): Observable<Throwable> = manager.observeErrors()

    override fun activateGroup(groupId: String) {
        // Without a session the call returns and nothing is marked read.
        if (!sessionMgr.isLoggedIn()) return
        manager.markGroupRead(groupId)
    }

    override fun loadMessages(groupId: String, beforeRecId: String?, limit: Int): Single<List<ChatMessage>> =
        Single.fromCallable {
            // fromCallable defers the read until subscription and runs it on the subscriber's
            // scheduler, reading the current user id at that time; an exception thrown by the read
            // arrives as onError.
            legacyGroupRepo.getMessages(sessionMgr.currentSession().userId, groupId, beforeRecId, limit)
        }

    override fun sendGroupText(groupId: String, text: String, mentionIds: List<String>): Single<ChatMessage> =
        manager.sendText(groupId, text, mentionIds)

    override fun sendImage(groupId: String, file: File) = manager.sendImage(groupId, file)
    override fun sendVideo(groupId: String, file: File, duration: Int) = manager.sendVideo(groupId, file, duration)
    override fun sendAudio(groupId: String, file: File, duration: Int) = manager.sendVoice(groupId, file, duration)
    override fun sendSticker(groupId: String, hashCode: String, stickerUrl: String?): Single<ChatMessage> =
        manager.sendGif(groupId, hashCode, stickerUrl)

    override fun resend(msg: ChatMessage) = manager.retry(msg)
    override fun deleteFailed(msg: ChatMessage) = manager.deleteLocalMessage(msg)
    override fun markPlayed(msg: ChatMessage) = manager.markMessageRead(msg)

    /**
     * loadGroup and fetchGroupDetail make the same manager call, so either name gives the same
     * result.
     */
    override fun loadGroup(groupId: String): Single<GroupMetaData> = manager.fetchGroupDetail(groupId)
    override fun fetchGroupDetail(groupId: String): Single<GroupMetaData> = manager.fetchGroupDetail(groupId)
    /**
     * loadMembers and fetchGroupMembers both go through refreshGroupInfo and return the same
     * payload.
     */
    override fun loadMembers(groupId: String): Single<ItemListPayload> = manager.refreshGroupInfo(groupId)
    override fun fetchGroupMembers(groupId: String): Single<ItemListPayload> = manager.refreshGroupInfo(groupId)

    override fun updateGroupInfo(groupId: String, groupName: String?, description: String?, notice: String?): Single<FourFieldPayload> =
        manager.updateGroupInfo(groupId, groupName, notice, description)

    override fun setFreeJoin(groupId: String, enabled: Boolean): Single<Unit> =
        manager.setGroupNotifications(groupId, enabled)

    override fun setPushEnabled(groupId: String, enabled: Boolean): Single<Unit> =
        manager.setGroupMuted(groupId, enabled)

    override fun updateNickname(groupId: String, nickName: String): Single<TextLinkPayload> =
        manager.changeNickname(groupId, nickName)

    override fun transferOwnership(groupId: String, newOwnerId: String): Single<SequencedPayload> =
        manager.transferOwnership(groupId, newOwnerId)

    override fun dismissGroup(groupId: String, password: String): Single<Unit> =
        manager.dismissGroupWithPassword(groupId, password)

    override fun quitGroup(groupId: String): Single<MetadataPayload> = manager.dismissGroup(groupId)
    override fun joinGroup(groupId: String): Single<CompositePayload> = manager.joinGroup(groupId)

    override fun uploadGroupImage(groupId: String, file: File): Observable<Outcome<GroupMetaData>> =
        manager.uploadGroupImage(groupId, file)

    /**
     * This check goes to the REST client, not through the manager, so it leaves the manager's
     * cache as it is.
     */
    override fun checkGroupName(groupName: String): Single<Boolean> = groupRepo.checkGroupName(groupName)
    override fun createGroup(groupName: String, groupDesc: String, allowSearch: Boolean, imageFile: File): Observable<Outcome<GroupMetaData>> =
        manager.createGroupWithImage(groupName, groupDesc, allowSearch, imageFile)

    override fun inviteUsers(groupId: String, userIds: List<String>): Single<Unit> =
        manager.inviteMembers(groupId, userIds)

    override fun removeUsers(groupId: String, userIds: List<String>): Single<NamePairPayload> =
        manager.removeMembers(groupId, userIds)
}
