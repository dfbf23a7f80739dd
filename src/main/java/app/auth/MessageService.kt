/*
 * Keeps one bidirectional gRPC stream open to a message service and turns what arrives on it into
 * listener calls and Rx subject events. performReconnect opens the stream, stores its request side
 * in requestStream, then asks for chat and assistant messages beyond the ids in syncCursor; each
 * incoming response is routed by its action type to a handler. Outgoing actions such as typing,
 * permissions, country, message center and keep-alive are written to that same request side, and
 * are dropped when no stream is open. Request/reply methods return Singles that subscribe to the
 * matching subject before sending and finish on the first matching event, while plain messages go
 * through a separate call on the stub.
 */
package app.auth

import android.content.Context
import app.chat.model.ChatMessage
import app.chat.model.ChatMessageBatch
import app.chat.model.ChatNotification
import app.chat.model.ContactPermissionSetting
import app.chat.model.ContentType
import app.chat.model.PalMessage
import app.chat.model.PalPermissionRequest
import app.chat.model.PalPermissionResponse
import app.chat.model.UserMessageServiceData
import app.messaging.GrpcConnectionBase
import app.messaging.MessageMapper
import app.messaging.RxExtensions
import app.net.AuthFailedException
import app.net.InvalidInputException
import app.net.InvalidParamException
import app.net.MissingTokenException
import app.net.SessionExpiredException
import app.net.UnknownErrorException
import app.proto.ActionRequest
import app.proto.MessageListResponse
import app.proto.MessageResponse
import app.proto.MessageServiceGrpc
import app.proto.MessageType
import app.proto.Response2
import app.proto.SendMessageRequest
import app.repository.ChatApi
import app.util.AppLog
import app.util.CipherUtil
import app.util.LogTags
import app.util.Logger
import java.util.concurrent.atomic.AtomicReference
import io.grpc.Channel
import io.grpc.stub.StreamObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

class MessageService(context: Context) : GrpcConnectionBase(context), ChatApi {

    /**
     * Counts consecutive permission-denied stream errors; it is reset to 0 by the first message
     * after a reconnect, and once it reaches 10 the next such error disconnects instead of
     * retrying.
     */
    private var retryCount2 = 0
    private var stub: MessageServiceGrpc.AsyncStub? = null
    /**
     * Backing flag for isConnected, written only through setConnected.
     */
    private var connected2 = false
    /**
     * Holds the request side of the current stream; it is replaced by a new holder on each connect
     * and cleared by disconnectGrpc, so senders read it through currentRequestStream each time
     * instead of caching it.
     */
    private var requestStream: AtomicReference<StreamObserver<ActionRequest>?>? = null
    private var onConnected: (() -> Unit)? = null
    private var onSessionExpired: (() -> Unit)? = null
    /**
     * Volatile because performReconnect reads it on the caller's thread while gRPC stream
     * callbacks clear it on their own threads; while true it blocks a second connect attempt.
     */
    @Volatile
    private var connecting = false
    /**
     * A PublishSubject keeps no history, so an event reaches only observers subscribed at that
     * moment; the request Singles below subscribe before they send for this reason.
     */
    private val friendInvitationSubject = PublishSubject.create<Unit>()
    private val groupRequestSubject = PublishSubject.create<Unit>()
    private val groupSubject = PublishSubject.create<Unit>()
    private val chatMessageSubject = PublishSubject.create<ChatMessage>()
    private val userCountrySubject = PublishSubject.create<Map<String, String>>()
    private val permissionSubject = PublishSubject.create<ContactPermissionSetting>()
    private val transferSubject = PublishSubject.create<PalPermissionRequest>()
    private val replySubject = PublishSubject.create<PalPermissionResponse>()
    private val extrasSubject = PublishSubject.create<ChatMessageBatch>()

    private var onChatMessages: ((List<PalMessage>) -> Unit)? = null
    private var onPermissionUpdate: ((String, Boolean) -> Unit)? = null

    private val assistantMsgsSubject = PublishSubject.create<List<ChatNotification>>()

    // Last synced ids for the chat and assistant message streams.
    private var syncCursor = UserMessageServiceData(0UL, 0UL)

    /**
     * Milliseconds passed to scheduleHeartbeat after every incoming stream message; 120000 is two
     * minutes.
     */
    private var timeoutMs = 120000

    init {
        Logger.debug("${LogTags.tag(this)} service created")
    }

    fun setChatMessageListener(s: ((List<PalMessage>) -> Unit)?) {
        onChatMessages = s
    }

    fun setSessionExpiredListener(s: (() -> Unit)?) {
        onSessionExpired = s
    }

    fun getSessionExpiredListener(): (() -> Unit)? = onSessionExpired

    fun setPermissionUpdateListener(t: ((String, Boolean) -> Unit)?) {
        onPermissionUpdate = t
    }

    fun getPermissionUpdateListener(): ((String, Boolean) -> Unit)? = onPermissionUpdate

    private fun handleServerShutdown() {
        disconnectGrpc()
    }

    /**
     * Does nothing without a usable session; a ready connection gets a keep-alive on the current
     * stream, anything else triggers a full reconnect.
     */
    fun ensureConnected() {
        if (!canConnect()) return
        if (isReady()) {
            onHeartbeat()
        } else {
            performReconnect()
        }
    }

    /**
     * Returns at once when already connected, when a connect is in flight or when the session is
     * unusable. Every early exit after connecting is set clears it again, otherwise all later
     * reconnects would be blocked.
     */
    override fun performReconnect() {
        if (isConnected() || connecting || !canConnect()) return
        connecting = true
        if (!connectGrpc()) {
            connecting = false
            return
        }
        // Builds a new stub on the channel opened by connectGrpc; when no channel is returned,
        // stub keeps its earlier value.
        getChannel()?.let { ch -> stub = createStub(ch) }
        if (stub == null) {
            connecting = false
            return
        }

        Logger.debug("${LogTags.tag(this)} Connecting gRPC Message Service ...")

        // A fresh holder per connection, so the previous connection's request side is no longer
        // reachable through currentRequestStream.
        requestStream = AtomicReference()
        val stream = stub?.syncChatMsg(object : StreamObserver<MessageListResponse> {
            override fun onNext(c: MessageListResponse) {
                // The first message received is what marks the connection as up, clears the
                // in-flight flag and resets the permission retry counter; opening the stream alone
                // does none of this.
                if (!isConnected()) {
                    updateConnectionState(true)
                    connecting = false
                    retryCount2 = 0
                }
                // Every message pushes the next heartbeat back by timeoutMs.
                scheduleHeartbeat(timeoutMs)
                val code = c.resp.retCode
                val type = c.act
                // Only success responses are dispatched by type; a session error calls the expiry
                // listener, and any other code is ignored.
                if (code == Response2.RetCode.ST_SUCCESS) {
                    when (type) {
                        MessageType.DRAVIVEX -> handleAssistantMessages(c)
                        MessageType.CHAT_MESSAGE -> forwardChatMessages(c)
                        MessageType.MESSAGE_CENTER -> parseExtras(c)
                        MessageType.TYPING_INDICATOR -> {
                            // Typing events go to the permission-update listener with param1 as a
                            // string and true only when param2 is exactly "1".
                            onPermissionUpdate?.invoke(c.param1.toString(), c.param2 == "1")
                        }
                        MessageType.FRIEND_INVITATION -> friendInvitationSubject.onNext(Unit)
                        MessageType.SERVER_SHUTDOWN -> handleServerShutdown()
                        MessageType.USER_GEO_COUNTRY -> handleUserCountryUpdate(c)
                        MessageType.GROUP -> groupSubject.onNext(Unit)
                        MessageType.GROUP_REQUEST -> groupRequestSubject.onNext(Unit)
                        MessageType.GROUP_MESSAGE -> forwardGroupMessages(c)
                        MessageType.REQUEST_PERMISSION -> forwardTransferEvent(c)
                        MessageType.UPDATE_PERMISSION -> forwardPermissionResponse(c)
                        else -> {}
                    }
                } else if (code == Response2.RetCode.ST_ERR_SESSION) {
                    onSessionExpired?.invoke()
                }
            }

            // Server completion clears the in-flight flag and hands off to onBiStreamComplete; the
            // connected flag is not touched directly here.
            override fun onCompleted() {
                connecting = false
                onBiStreamComplete(true)
            }

            override fun onError(t: Throwable) {
                connecting = false
                // A denied call runs the expiry listener every time, then retries through
                // onBiStreamError while retryCount2 is below 10; on the eleventh consecutive
                // denial, with the counter at 10, disconnect is called instead.
                if (isPermissionDenied(t)) {
                    onSessionExpired?.invoke()
                    // Give up after 10 consecutive permission failures.
                    if (retryCount2 < 10) {
                        retryCount2++
                        onBiStreamError(t, true)
                        return
                    }
                    disconnect()
                    return
                }
                onBiStreamError(t, true)
            }

        })
        // Anything written before this set would be dropped, so the two sync requests are sent
        // only after it.
        requestStream?.set(stream as StreamObserver<ActionRequest>?)

        // Asks for chat and assistant messages beyond the ids currently held in syncCursor.
        sendChatMessageSync()
        sendAssistantSync()
    }

    /**
     * Messages whose receiverId is not the current user id are logged and dropped. When at least
     * one survives, the listener gets the whole list and another chat sync is sent with the
     * cursor's current value.
     */
    private fun forwardChatMessages(c: MessageListResponse) {
        val list = ArrayList<PalMessage>()
        for (a in c.msglistList) {
            if (a == null) continue
            if (a.receiverId != getUserId2()) {
                Logger.debug("${LogTags.tag(this)} drop chat message for stale user stream. receiverId=${a.receiverId} currentUserId=${getUserId2()}")
                continue
            }
            list.add(MessageMapper.run { a.toChatMessage() })
        }
        if (list.isNotEmpty()) {
            onChatMessages?.invoke(list)
            sendChatMessageSync()
        }
    }

    /**
     * Group messages are not filtered by receiver; each is converted with the current user id as
     * owner and emitted one at a time on chatMessageSubject.
     */
    private fun forwardGroupMessages(c: MessageListResponse) {
        for (a in c.msglistList) {
            if (a == null) continue
            val m = MessageMapper.run { a.toOwnedChatMessage(getUserId2()) }
            chatMessageSubject.onNext(m)
        }
    }

    /**
     * Only image permissions are handled. A REPLY becomes the current user's own setting for the
     * pal in param1, and a TRANSFER becomes that pal's answer to the current user. Example: REPLY
     * with param1 42 and param3 "0" gives palId "42" and ownerImageReceiveAllowed false; other
     * types or codes are ignored.
     */
    private fun forwardPermissionResponse(c: MessageListResponse) {
        if (c.resp.resType == Response2.ResType.REPLY && c.param2 == ContentType.IMAGE.code) {
            val k = ContactPermissionSetting(
                permissionType = ContentType.IMAGE,
                ownerId = getUserId2(),
                palId = c.param1.toString(),
                ownerImageReceiveAllowed = c.param3 == "1",
            )
            permissionSubject.onNext(k)
        }
        else if (c.resp.resType == Response2.ResType.TRANSFER && c.param2 == ContentType.IMAGE.code) {
            val p = PalPermissionResponse(
                permissionType = ContentType.IMAGE,
                senderId = c.param1.toString(),
                receiverId = getUserId2(),
                granted = c.param3 == "1",

            )
            replySubject.onNext(p)
        }
    }

    /**
     * Emits an image permission request from the pal in param1 to the current user, only for
     * TRANSFER responses with the image code.
     */
    private fun forwardTransferEvent(c: MessageListResponse) {
        if (c.resp.resType == Response2.ResType.TRANSFER && c.param2 == ContentType.IMAGE.code) {
            val p = PalPermissionRequest(
                permissionType = ContentType.IMAGE,
                senderId = c.param1.toString(),
                receiverId = getUserId2(),
            )
            transferSubject.onNext(p)
        }
    }

    /**
     * Sends the last chat id from syncCursor; with no open stream the request is silently dropped.
     */
    fun sendChatMessageSync() {
        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.CHAT_MESSAGE)
        r.setParam1(syncCursor.lastChatMsgId.toLong())
        currentRequestStream()?.onNext(r.build())
    }


    fun createStub(ch: Channel): MessageServiceGrpc.AsyncStub =
        MessageServiceGrpc.newStub(ch)

    /**
     * Connecting requires a valid session and a non-blank session id and key.
     */
    fun canConnect(): Boolean =
        getSessionStore().isValid() && getSessionStore().sessionId.isNotBlank() && getSessionStore().sessionKey.isNotBlank()

    /**
     * Each extras entry sets one counter by its key; a missing key or a value that is not an
     * integer leaves 0. Example: a="3", b="x", e="2" give userCount 3, activityCount 0, clubCount
     * 2. The batch takes them in the order user, activity, pal, club, purchase, so key "d" fills
     * the fifth slot and "e" the fourth.
     */
    private fun parseExtras(c: MessageListResponse) {
        var userCount = 0
        var activityCount = 0
        var palCount = 0
        var clubCount = 0
        var purchaseCount = 0
        for (k in c.extrasList) {
            if (k == null) continue
            when (k.key) {
                "a" -> userCount = k.value.toIntOrNull() ?: 0
                "b" -> activityCount = k.value.toIntOrNull() ?: 0
                "c" -> palCount = k.value.toIntOrNull() ?: 0
                "d" -> purchaseCount = k.value.toIntOrNull() ?: 0
                "e" -> clubCount = k.value.toIntOrNull() ?: 0
            }
        }
        val batch = ChatMessageBatch(
            userCount,
            activityCount,
            palCount,
            clubCount,
            purchaseCount,
            emptyList(),
        )
        extrasSubject.onNext(batch)
    }

    fun getFriendInvitationSubject(): PublishSubject<Unit> = friendInvitationSubject

    fun getGroupRequestSubject(): PublishSubject<Unit> = groupRequestSubject

    fun getGroupSubject(): PublishSubject<Unit> = groupSubject

    fun getChatMessageSubject(): PublishSubject<ChatMessage> = chatMessageSubject

    fun getUserCountrySubject(): PublishSubject<Map<String, String>> = userCountrySubject

    fun getPermissionSubject(): PublishSubject<ContactPermissionSetting> = permissionSubject

    fun getTransferSubject(): PublishSubject<PalPermissionRequest> = transferSubject

    fun getReplySubject(): PublishSubject<PalPermissionResponse> = replySubject

    fun getExtrasSubject(): PublishSubject<ChatMessageBatch> = extrasSubject

    /**
     * Creates a stub only when none exists and a channel is available; otherwise stub can stay
     * null, and callers reach it through a safe call.
     */
    private fun ensureStub() {
        if (stub == null) {
            getChannel()?.let { stub = createStub(it) }
        }
    }

    /**
     * A palId that is not an unsigned 64-bit number is sent as 0, and values above Long.MAX_VALUE
     * wrap negative, e.g. "18446744073709551615" becomes -1. Nothing is awaited here; answers
     * arrive later as stream events.
     */
    override fun requestPermission(palId: String, permissionValue: String) {
        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.REQUEST_PERMISSION)
        r.setParam1(palId.toULongOrNull()?.toLong() ?: 0L)
        r.setParam2(permissionValue)
        r.setParam3("1")
        currentRequestStream()?.onNext(r.build())
    }

    /**
     * Subscribes before sending so a fast reply is not missed. It completes with the value the
     * server reports for this pal, which need not equal allowed; events for other pals or with a
     * null value leave it waiting until a match arrives or it is disposed.
     */
    override fun updatePermission(palId: String, allowed: Boolean): Single<Boolean> {
        return Single.create { e ->
            val disposable =
                permissionSubject.subscribe(Consumer { p ->
                    if (p.ownerId == getUserId2() && p.palId == palId) {
                        if (p.ownerImageReceiveAllowed != null) {
                            RxExtensions.resumeSafely(e, p.ownerImageReceiveAllowed!!)
                        }
                    }
                })

            val r = ActionRequest.newBuilder()
            r.setUser(buildMessageRequest())
            r.setApp(buildBiStreamRequest())
            r.setAct(MessageType.UPDATE_PERMISSION)
            r.setParam1(palId.toULongOrNull()?.toLong() ?: 0L)
            r.setParam2(ContentType.IMAGE.code)
            r.setParam3(if (allowed) "1" else "0")
            currentRequestStream()?.onNext(r.build())
            // Disposing the Single removes the subject subscription so the listener does not
            // outlive the caller.
            e.setCancellable { disposable.dispose() }
        }
    }

    /**
     * Emits a one-entry map from the user id in param1 to the country in param2; a null param2
     * emits nothing.
     */
    private fun handleUserCountryUpdate(c: MessageListResponse) {
        val s = c.param2 ?: return
        userCountrySubject.onNext(
            mapOf(c.param1.toString() to s)
        )
    }

    fun getUserId2(): String {
        return getSessionStore().userId
    }

    /**
     * Null before the first connect and after disconnectGrpc, which is why every sender uses a
     * safe call.
     */
    fun currentRequestStream(): StreamObserver<ActionRequest>? = requestStream?.get()

    /**
     * Stores the state read by isConnected, then runs onConnected if one is set.
     */
    override fun setConnected(n: Boolean) {
        connected2 = n
        onConnected?.invoke()
    }

    /**
     * A reconnect timeout simply retries the full connect, which applies its own guards.
     */
    override fun onReconnectTimeout() {
        performReconnect()
    }

    /**
     * A keep-alive carries only the user and app headers and the KEEP_ALIVE action.
     */
    override fun onHeartbeat() {
        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.KEEP_ALIVE)
        currentRequestStream()?.onNext(r.build())
    }

    /**
     * After the base teardown, stub and request side are cleared and the in-flight flag dropped,
     * so the next performReconnect starts from scratch and writes made in between are discarded.
     */
    override fun disconnectGrpc() {
        super.disconnectGrpc()
        stub = null
        requestStream?.set(null)
        connecting = false
    }

    override fun isConnected(): Boolean = connected2

    /**
     * The connected flag alone is not enough; a channel and a stub must also exist.
     */
    override fun isReady(): Boolean = isConnected() && getChannel() != null && stub != null

    override fun requestMessageCenter(startFromSeq: Int): Single<ChatMessageBatch> {
        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.MESSAGE_CENTER)
        r.setParam1(startFromSeq.toLong())
        // The request goes out on subscribe, after the subscription to the extras, so that a fast
        // reply is not missed. The Single succeeds with the next extras batch, whichever request
        // that batch answers.
        r.setParam2(AppLog.encodeValue(startFromSeq.toString()))
        return Single.create { emitter ->
            val disposable =
                extrasSubject.subscribe(Consumer { batch ->
                    RxExtensions.resumeSafely(emitter, batch)
                })
            currentRequestStream()?.onNext(r.build())
            emitter.setCancellable { disposable.dispose() }
        }
    }

    /**
     * Both send methods build the same Single, and nothing is sent until it is subscribed.
     */
    override fun sendMessage(message: PalMessage): Single<PalMessage> {
        return createSendMessageSingle(message)
    }

    override fun sendMessageDirect(message: PalMessage): Single<PalMessage> {
        return createSendMessageSingle(message)
    }

    /**
     * Sends no request; it succeeds at once with an empty list whatever startFromSeq is.
     */
    override fun requestContacts(startFromSeq: Int) : Single<List<ContactPermissionSetting>> {
        return Single.create { e ->
            RxExtensions.resumeSafely(e, emptyList<ContactPermissionSetting>())
        }
    }

    /**
     * Completes with the first non-empty country mapped to palId, ignoring updates for other ids;
     * it subscribes before sending, and palId is encoded as in requestPermission.
     */
    override fun getUserCountry(palId: String): Single<String> = Single.create { e: SingleEmitter<String> ->
        val disposable = userCountrySubject.subscribe(Consumer { m ->
            val v = m[palId]
            if (!v.isNullOrEmpty()) {
                RxExtensions.resumeSafely(e, v)
            }
        })

        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.USER_GEO_COUNTRY)
        r.setParam1(palId.toULongOrNull()?.toLong() ?: 0L)
        currentRequestStream()?.onNext(r.build())

        e.setCancellable { disposable.dispose() }
    }

    /**
     * isTyping travels as "1" or "0" in param2, the same encoding incoming typing events are read
     * with.
     */
    override fun sendTypingIndicator(receiverId: String, isTyping: Boolean) {
        Logger.debug(
            "${LogTags.tag(this)} sendTypingIndicator(receiverId=$receiverId, isTyping=$isTyping, connected=${isConnected()}, hasStream=${currentRequestStream() != null})"
        )
        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.TYPING_INDICATOR)
        r.setParam1(receiverId.toULongOrNull()?.toLong() ?: 0L)
        r.setParam2(if (isTyping) "1" else "0")
        currentRequestStream()?.onNext(r.build())
    }

    /**
     * Sends the highest assistant id seen so far; handleAssistantMessages calls it again after
     * each non-empty batch, so the exchange repeats until the server returns an empty list.
     */
    fun sendAssistantSync() {
        val r = ActionRequest.newBuilder()
        r.setUser(buildMessageRequest())
        r.setApp(buildBiStreamRequest())
        r.setAct(MessageType.DRAVIVEX)
        r.setParam1(syncCursor.lastDraviVexId.toLong())
        currentRequestStream()?.onNext(r.build())
    }

    /**
     * Each entry's content is decrypted with CipherUtil, and the notification resolves its action
     * from the copied fields before the whole list is emitted at once.
     */
    fun handleAssistantMessages(c: MessageListResponse) {
        val out = mutableListOf<ChatNotification>()
        for (a in c.assistmsgsList) {
            if (a == null) continue
            val m = ChatNotification(a.recId.toInt())
            m.label = CipherUtil.decrypt(a.content)
            m.url = a.contentUrl
            m.kind = a.action
            m.palId = a.param1
            m.blogId = a.param2
            m.commentId = a.param3
            m.imageUrl = a.param4
            m.contentType = a.param5
            m.resolveAction()
            // The cursor only moves up: starting at 5 with recIds 7 then 6, it ends at 7, so the
            // next sync asks from 7.
            syncCursor.lastDraviVexId = maxOf(syncCursor.lastDraviVexId, a.recId.toULong())
            out.add(m)
        }
        if (out.isNotEmpty()) {
            assistantMsgsSubject.onNext(out)
        }
        // Tests the raw list, so a batch made only of null entries still triggers another sync
        // although nothing is emitted.
        if (c.assistmsgsList.isNotEmpty()) {
            sendAssistantSync()
        }
    }

    /**
     * Replaces both cursors; the change applies to the next sync requests, such as those sent by
     * performReconnect.
     */
    fun setSyncCursor(chatId: ULong, assistantId: ULong) {
        syncCursor = UserMessageServiceData(chatId, assistantId)
    }

    fun getAssistantMsgsSubject(): PublishSubject<List<ChatNotification>> = assistantMsgsSubject

    /**
     * The work runs on each subscription. With no channel a single connect is tried, and failure
     * ends with MissingTokenException; any exception while building or sending ends the same way
     * and also reports a channel error.
     */
    fun createSendMessageSingle(m: PalMessage): Single<PalMessage> {
        return Single.create { e ->
            try {
                if (getChannel() == null) {
                    if (!connectGrpc()) {
                        e.onError(MissingTokenException())
                        return@create
                    }
                }

                ensureStub()
                val r = SendMessageRequest.newBuilder()
                r.setUser(buildMessageRequest())
                r.setApp(buildBiStreamRequest())
                r.setTarget(SendMessageRequest.TargetType.CONTACT)
                r.setReceiverId(m.receiverId)
                r.setContent(AppLog.encodeContent(m.content))
                r.setContentType(m.contentType.code)
                r.setUniqId(m.uniqId)

                // Success marks the message with the server record id; a session error also calls
                // the expiry listener. Param errors, a non-empty server message and every other
                // code map to three distinct exceptions, checked in that order.
                stub?.sendPlainChatMsg(r.build(), object : StreamObserver<MessageResponse> {
                    override fun onNext(c: MessageResponse?) {
                        // A null reply counts as an auth failure and reports a channel error with
                        // false, unlike transport errors, which pass true.
                        if (c == null) {
                            e.onError(AuthFailedException())
                            onChannelError(false)
                            return
                        }
                        val s = c.resp
                        if (s.retCode == Response2.RetCode.ST_SUCCESS) {
                            m.markSuccess(c.msg.recId.toString())
                            e.onSuccess(m)
                        } else if (s.retCode == Response2.RetCode.ST_ERR_SESSION) {
                            onSessionExpired?.invoke()
                            e.onError(SessionExpiredException())
                        } else if (s.retCode == Response2.RetCode.ST_ERR_PARAM) {
                            e.onError(InvalidParamException())
                        } else if (!s.message.isNullOrEmpty()) {
                            e.onError(InvalidInputException(s.message))
                        } else {
                            e.onError(UnknownErrorException())
                        }
                    }

                    // The Single is settled only in onNext or onError.
                    override fun onCompleted() {
                    }

                    override fun onError(t: Throwable) {
                        e.onError(t)
                        onChannelError(true)
                    }
                })
            } catch (ex: Exception) {
                Logger.error(ex)
                e.onError(MissingTokenException())
                onChannelError(true)
            }
        }
    }
}
