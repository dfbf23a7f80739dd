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

/**
 * Keeps one long-lived bidirectional stream for sync, typing, permission and country traffic.
 * Outgoing chat messages instead go through a separate sendPlainChatMsg call on the same stub.
 */
class MessageService(context: Context) : GrpcConnectionBase(context), ChatApi {

    private var retryCount2 = 0
    private var stub: MessageServiceGrpc.Stub? = null
    private var connected2 = false
    /**
     * Holds the outgoing half of the current stream. A new reference is made on each reconnect,
     * and disconnectGrpc clears it, so every later send finds null and is skipped.
     */
    private var requestStream: AtomicReference<Id.f_2<ActionRequest>?>? = null
    private var onConnected: (() -> Unit)? = null
    private var onSessionExpired: (() -> Unit)? = null
    @Volatile
    private var connecting = false
    private val friendInvitationSubject = he.b_2.M<Unit>()
    private val groupRequestSubject = he.b_2.M<Unit>()
    private val groupSubject = he.b_2.M<Unit>()
    private val chatMessageSubject = he.b_2.M<ChatMessage>()
    private val userCountrySubject = he.b_2.M<Map<String, String>>()
    private val permissionSubject = he.b_2.M<ContactPermissionSetting>()
    private val transferSubject = he.b_2.M<PalPermissionRequest>()
    private val replySubject = he.b_2.M<PalPermissionResponse>()
    private val extrasSubject = he.b_2.M<ChatMessageBatch>()

    private var onChatMessages: ((List<ChatMessage>) -> Unit)? = null
    private var onPermissionUpdate: ((String, Boolean) -> Unit)? = null

    private val assistantMsgsSubject = he.b_2.M<List<ChatNotification>>()

    // Last synced ids for the chat and assistant message streams.
    private var syncCursor = UserMessageServiceData(0UL, 0UL)

    private var timeoutMs = 120000

    init {
        Logger.debug("${LogTags.tag(this)} service created")
    }

    fun setChatMessageListener(s: ((List<ChatMessage>) -> Unit)?) {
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

    fun ensureConnected() {
        if (!canConnect()) return
        if (isReady()) {
            onHeartbeat()
        } else {
            performReconnect()
        }
    }

    override fun performReconnect() {
        // The connecting flag stops overlapping reconnects. Every exit path clears it: the failure
        // returns below, the first response, completion, error and disconnectGrpc.
        if (isConnected() || connecting || !canConnect()) return
        connecting = true
        if (!connectGrpc()) {
            connecting = false
            return
        }
        getChannel()?.let { ch -> stub = createStub(ch) }
        if (stub == null) {
            connecting = false
            return
        }

        Logger.debug("${LogTags.tag(this)} Connecting gRPC Message Service ...")

        // The reference is created before the call and filled only after syncChatMsg returns.
        // Sends made in between find null and are dropped.
        requestStream = AtomicReference()
        val stream = stub?.syncChatMsg(object : Id.f_2<MessageListResponse> {
            override fun f(c: MessageListResponse) {
                // The connection counts as up only when the first response arrives, not when the
                // stream opens. That first response also resets the permission retry budget.
                if (!isConnected()) {
                    updateConnectionState(true)
                    connecting = false
                    retryCount2 = 0
                }
                // Every response pushes the idle deadline forward by timeoutMs (120000 ms, two
                // minutes).
                applyTimeout(timeoutMs)
                val code = c.status.code
                val type = c.type
                if (code == Response2.RetCode.ST_SUCCESS) {
                    when (type) {
                        MessageType.DRAVIVEX -> handleAssistantMessages(c)
                        MessageType.CHAT_MESSAGE -> forwardChatMessages(c)
                        MessageType.MESSAGE_CENTER -> parseExtras(c)
                        MessageType.TYPING_INDICATOR -> {
                            // A typing indicator reuses the permission callback, with "1" meaning
                            // typing and any other value meaning not typing.
                            onPermissionUpdate?.invoke(c.peerId.toString(), c.value == "1")
                        }
                        MessageType.FRIEND_INVITATION -> friendInvitationSubject.f(Unit)
                        MessageType.SERVER_SHUTDOWN -> handleServerShutdown()
                        MessageType.USER_GEO_COUNTRY -> handleUserCountryUpdate(c)
                        MessageType.GROUP -> groupSubject.f(Unit)
                        MessageType.GROUP_REQUEST -> groupRequestSubject.f(Unit)
                        MessageType.GROUP_MESSAGE -> forwardGroupMessages(c)
                        MessageType.REQUEST_PERMISSION -> forwardTransferEvent(c)
                        MessageType.UPDATE_PERMISSION -> forwardPermissionResponse(c)
                        else -> {}
                    }
                } else if (code == Response2.RetCode.ST_ERR_SESSION) {
                    // A session error is reported but leaves the stream open; any other
                    // non-success code is ignored.
                    onSessionExpired?.invoke()
                }
            }

            override fun g() {
                connecting = false
                onStreamCompleted(true)
            }

            override fun onError(t: Throwable) {
                connecting = false
                // Each permission failure reports an expired session. The first 10 consecutive
                // failures go to the normal stream error path, and the 11th disconnects instead.
                // The count resets only when a response arrives.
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
        requestStream?.set(stream)

        // Both syncs are requested as soon as the stream opens, starting from the cursor ids.
        // Further requests follow from the responses.
        sendChatMessageSync()
        sendAssistantSync()
    }

    private fun forwardChatMessages(c: MessageListResponse) {
        val list = ArrayList<ChatMessage>()
        for (a in c.msglistList) {
            if (a == null) continue
            // Messages for another receiver are dropped because the stream may still carry a
            // previous login's traffic.
            if (a.receiverId != getUserId2()) {
                Logger.debug("${LogTags.tag(this)} drop chat message for stale user stream. receiverId=${a.receiverId} currentUserId=${getUserId2()}")
                continue
            }
            list.add(MessageMapper.toChatMessage(a))
        }
        if (list.isNotEmpty()) {
            onChatMessages?.invoke(list)
            // Asks for more only after a batch that kept at least one message. The chat cursor
            // here moves only through setSyncCursor.
            sendChatMessageSync()
        }
    }

    private fun forwardGroupMessages(c: MessageListResponse) {
        for (a in c.msglistList) {
            if (a == null) continue
            val m = MessageMapper.toGroupMessage(a, getUserId2())
            chatMessageSubject.f(m)
        }
    }

    private fun forwardPermissionResponse(c: MessageListResponse) {
        // A REPLY with the image code becomes a permission setting, and a TRANSFER with the image
        // code becomes a permission response. A flag of "1" means allowed or accepted; any other
        // flag means not.
        if (c.status.resType == Response2.ResType.REPLY && c.value == ContentType.IMAGE.code) {
            val k = ContactPermissionSetting(
                type = ContentType.IMAGE,
                ownerId = getUserId2(),
                palId = c.peerId.toString(),
                allowed = c.flag == "1",
            )
            permissionSubject.f(k)
        }
        else if (c.status.resType == Response2.ResType.TRANSFER && c.value == ContentType.IMAGE.code) {
            val p = PalPermissionResponse(
                type = ContentType.IMAGE,
                requestId = c.peerId.toString(),
                ownerId = getUserId2(),
                accepted = c.flag == "1",

            )
            replySubject.f(p)
        }
    }

    private fun forwardTransferEvent(c: MessageListResponse) {
        if (c.status.resType == Response2.ResType.TRANSFER && c.value == ContentType.IMAGE.code) {
            val p = PalPermissionRequest(
                type = ContentType.IMAGE,
                requestId = c.peerId.toString(),
                requesterId = getUserId2(),
            )
            transferSubject.f(p)
        }
    }

    fun sendChatMessageSync() {
        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.CHAT_MESSAGE)
        r.setTargetId(syncCursor.lastChatMsgId.toLong())
        currentRequestStream()?.f(r.t())
    }


    fun createStub(ch: Bd.T_2): MessageServiceGrpc.Stub =
        MessageServiceGrpc.newStub(ch)

    /**
     * Connecting requires a valid session and non-blank access and refresh tokens.
     */
    fun canConnect(): Boolean =
        getSessionStore().isValid() && getSessionStore().accessToken.isNotBlank() && getSessionStore().refreshToken.isNotBlank()

    /**
     * Keys map to counters as a=user, b=activity, c=pal, d=purchase, e=club. A missing key, an
     * unknown key or a non-numeric value leaves that counter at 0.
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
            userCount = userCount,
            activityCount = activityCount,
            palCount = palCount,
            clubCount = clubCount,
            purchaseCount = purchaseCount,
            emptyList(),
        )
        extrasSubject.f(batch)
    }

    fun getFriendInvitationSubject(): he.b_2<Unit> = friendInvitationSubject

    fun getGroupRequestSubject(): he.b_2<Unit> = groupRequestSubject

    fun getGroupSubject(): he.b_2<Unit> = groupSubject

    fun getChatMessageSubject(): he.b_2<ChatMessage> = chatMessageSubject

    fun getUserCountrySubject(): he.b_2<Map<String, String>> = userCountrySubject

    fun getPermissionSubject(): he.b_2<ContactPermissionSetting> = permissionSubject

    fun getTransferSubject(): he.b_2<PalPermissionRequest> = transferSubject

    fun getReplySubject(): he.b_2<PalPermissionResponse> = replySubject

    fun getExtrasSubject(): he.b_2<ChatMessageBatch> = extrasSubject

    private fun ensureStub() {
        if (stub == null) {
            getChannel()?.let { stub = createStub(it) }
        }
    }

    override fun requestPermission(palId: String, permissionValue: String) {
        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.REQUEST_PERMISSION)
        // A blank, non-numeric or negative palId becomes target 0. Ids above Long.MAX_VALUE keep
        // their bits and turn negative, so 18446744073709551615 is sent as -1.
        r.setTargetId(palId.toULongOrNull()?.toLong() ?: 0L)
        r.setValue(permissionValue)
        r.setFlag("1")
        currentRequestStream()?.f(r.t())
    }

    override fun updatePermission(palId: String, allowed: Boolean): Nd.q_2<Boolean> {
        // Subscribes before sending so that a fast reply is not missed. The Single succeeds on the
        // first setting for this owner and pal that carries a non-null allowed value. Disposing it
        // removes the subscription.
        return Nd.q_2.b { e ->
            val disposable =
                permissionSubject.E(Qd.d_2 { p ->
                    if (p.ownerId == getUserId2() && p.palId == palId) {
                        if (p.allowed != null) {
                            RxExtensions.emitSuccess(e, p.allowed!!)
                        }
                    }
                })

            val r = ActionRequest.newBuilder()
            r.setMessageRequest(buildMessageRequest())
            r.setBiStreamRequest(buildBiStreamRequest())
            r.setType(MessageType.UPDATE_PERMISSION)
            r.setTargetId(palId.toULongOrNull()?.toLong() ?: 0L)
            r.setValue(ContentType.IMAGE.code)
            r.setFlag(if (allowed) "1" else "0")
            currentRequestStream()?.f(r.t())
            e.b { disposable.a() }
        }
    }

    private fun handleUserCountryUpdate(c: MessageListResponse) {
        val s = c.value ?: return
        userCountrySubject.f(
            mapOf(c.peerId.toString() to s)
        )
    }

    fun getUserId2(): String {
        return getSessionStore().userId
    }

    fun currentRequestStream(): Id.f_2<ActionRequest>? = requestStream?.get()

    /**
     * Invokes onConnected on every state change, whether the new state is true or false.
     */
    override fun setConnected(n: Boolean) {
        connected2 = n
        onConnected?.invoke()
    }

    override fun onHeartbeat() {
        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.KEEP_ALIVE)
        currentRequestStream()?.f(r.t())
    }

    override fun disconnectGrpc() {
        super.disconnectGrpc()
        stub = null
        requestStream?.set(null)
        connecting = false
    }

    override fun isConnected(): Boolean = connected2

    /**
     * Ready means the connected flag is set and both the channel and the stub exist.
     */
    override fun isReady(): Boolean = isConnected() && getChannel() != null && stub != null

    override fun requestMessageCenter(startFromSeq: Int): Nd.q_2<ChatMessageBatch> {
        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.MESSAGE_CENTER)
        r.setTargetId(startFromSeq.toLong())
        // The request goes out when this method is called, not on subscribe. The Single then
        // succeeds with the next extras batch emitted after subscription, whichever request that
        // batch answers.
        r.setValue(AppLog.encodeValue(startFromSeq.toString()))
        currentRequestStream()?.f(r.t())
        return Nd.q_2.b { emitter ->
            val disposable =
                extrasSubject.E(Qd.d_2 { batch ->
                    RxExtensions.emitSuccess(emitter, batch)
                })
            emitter.b { disposable.a() }
        }
    }

    override fun sendMessage(message: PalMessage): Nd.q_2<PalMessage> {
        return createSendMessageSingle(message)
    }

    override fun sendMessageDirect(message: PalMessage): Nd.q_2<PalMessage> {
        return createSendMessageSingle(message)
    }

    override fun requestContacts(startFromSeq: Int) : Nd.q_2<List<ContactPermissionSetting>> {
        // Always succeeds at once with an empty list, and nothing is sent.
        return Nd.q_2.b { e ->
            RxExtensions.emitSuccess(e, emptyList<ContactPermissionSetting>())
        }
    }

    override fun getUserCountry(palId: String): Nd.q_2<String> = Nd.q_2.b { e: Nd.r_2<String> ->
        val disposable = userCountrySubject.E(Qd.d_2 { m ->
            val v = m[palId]
            // An empty or missing country for this pal is ignored, so the Single keeps waiting.
            if (!v.isNullOrEmpty()) {
                RxExtensions.emitSuccess(e, v)
            }
        })

        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.USER_GEO_COUNTRY)
        r.setTargetId(palId.toULongOrNull()?.toLong() ?: 0L)
        currentRequestStream()?.f(r.t())

        e.b { disposable.a() }
    }

    override fun sendTypingIndicator(receiverId: String, isTyping: Boolean) {
        Logger.debug(
            "${LogTags.tag(this)} sendTypingIndicator(receiverId=$receiverId, isTyping=$isTyping, connected=${isConnected()}, hasStream=${currentRequestStream() != null})"
        )
        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.TYPING_INDICATOR)
        r.setTargetId(receiverId.toULongOrNull()?.toLong() ?: 0L)
        r.setValue(if (isTyping) "1" else "0")
        currentRequestStream()?.f(r.t())
    }

    fun sendAssistantSync() {
        val r = ActionRequest.newBuilder()
        r.setMessageRequest(buildMessageRequest())
        r.setBiStreamRequest(buildBiStreamRequest())
        r.setType(MessageType.DRAVIVEX)
        r.setTargetId(syncCursor.lastDraviVexId.toLong())
        currentRequestStream()?.f(r.t())
    }

    fun handleAssistantMessages(c: MessageListResponse) {
        val out = mutableListOf<ChatNotification>()
        for (a in c.assistmsgsList) {
            if (a == null) continue
            // The notification id is narrowed to Int, while the cursor below keeps the full
            // unsigned value.
            val m = ChatNotification(a.id.toInt())
            m.fromAssistant = true
            m.title = CipherUtil.decrypt(a.title)
            m.content = CipherUtil.decrypt(a.content)
            m.link = a.link
            m.type = a.type
            m.icon = a.icon
            m.sender = a.sender
            m.senderAvatar = a.senderAvatar
            m.createTime = a.createTime
            m.status = a.status
            m.normalize()
            // The cursor only ever grows, so an older batch arriving late cannot move it back.
            syncCursor.lastDraviVexId = maxOf(syncCursor.lastDraviVexId, a.id.toULong())
            out.add(m)
        }
        if (out.isNotEmpty()) {
            assistantMsgsSubject.f(out)
        }
        // Re-syncs whenever the server returned entries, even if all of them were null and
        // skipped.
        if (c.assistmsgsList.isNotEmpty()) {
            sendAssistantSync()
        }
    }

    /**
     * Replaces both cursors at once. The next sync requests from a reconnect start after these
     * ids.
     */
    fun setSyncCursor(chatId: ULong, assistantId: ULong) {
        syncCursor = UserMessageServiceData(chatId, assistantId)
    }

    fun getAssistantMsgsSubject(): he.b_2<List<ChatNotification>> = assistantMsgsSubject

    /**
     * Opens the channel on demand if none exists. A failed connect is reported as
     * MissingTokenException.
     */
    fun createSendMessageSingle(m: PalMessage): Nd.q_2<PalMessage> {
        return Nd.q_2.b { e ->
            try {
                if (getChannel() == null) {
                    if (!connectGrpc()) {
                        e.e(MissingTokenException())
                        return@b
                    }
                }

                ensureStub()
                val r = SendMessageRequest.newBuilder()
                r.setMessageRequest(buildMessageRequest())
                r.setBiStreamRequest(buildBiStreamRequest())
                r.setTargetType(SendMessageRequest.TargetType.CONTACT)
                r.setReceiverId(m.receiverId)
                r.setContent(AppLog.encodeContent(m.content))
                r.setMessageType(m.messageType.code)
                r.setExtra(m.extra)

                stub?.sendPlainChatMsg(r.t(), object : Id.f_2<MessageResponse> {
                    // A null response is treated as an authentication failure and reported as a
                    // channel error without reconnect intent.
                    override fun f(c: MessageResponse?) {
                        if (c == null) {
                            e.e(AuthFailedException())
                            onChannelError(false)
                            return
                        }
                        val s = c.status
                        if (s.code == Response2.RetCode.ST_SUCCESS) {
                            m.messageId = c.message.msgId.toString()
                            e.onSuccess(m)
                        } else if (s.code == Response2.RetCode.ST_ERR_SESSION) {
                            onSessionExpired?.invoke()
                            e.e(SessionExpiredException())
                        } else if (s.code == Response2.RetCode.ST_ERR_PARAM) {
                            e.e(InvalidParamException())
                        } else if (s.msg != null) {
                            e.e(InvalidInputException(s.msg))
                        } else {
                            e.e(UnknownErrorException())
                        }
                    }

                    // Nothing to do here, because the outcome is always delivered through the
                    // response or onError.
                    override fun g() {
                    }

                    override fun onError(t: Throwable) {
                        e.e(t)
                        onChannelError(true)
                    }
                })
            } catch (ex: Exception) {
                Logger.error(ex)
                e.e(MissingTokenException())
                onChannelError(true)
            }
        }
    }
}
