/*
 * Keeps one bidirectional sync-chat stream open and sends typed SyncChatRequest messages over it.
 * startPlayback always runs on the main thread. It builds the stub from the repository channel,
 * creates the shared method descriptor if needed, opens the call and stores its outbound observer
 * in observerRef, then sends chat and assist catch-up requests. Every other send builds a signed
 * request with client info and a sync type, and goes through sendRequest, which drops it when no
 * observer is stored. cancelPending clears the observer, stub and streaming flag before failing
 * the old observer, so a later startPlayback can open a fresh stream.
 */
package unnamed

import android.os.Looper
import com.valsania.englishradio.EnglishRadioApp
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger

/**
 * Keeps the GrpcSyncChatMsg bidirectional stream open and sends sync requests over it.
 */
class ChatStreamController(
    app: EnglishRadioApp,
    wi: RadioRepository2
) : AbstractPlaybackController(app, wi), ChatStreamApi {

    /**
     * Marks a stream as taken. It is set before the readiness check, reset on every early exit of
     * startPlayback, and cleared again by cancelPending.
     */
    @Volatile var isStreaming: Boolean = false
    /**
     * Set through setLoading. While it is true startPlayback does nothing, yet isReady2 needs it
     * true before stopPlayback sends a keep-alive.
     */
    var enabled: Boolean = false
    var streamCall: MessageServiceStub? = null
    /**
     * Holds the outbound observer of the current call. Each startPlayback replaces it with a fresh
     * reference, and cancelPending sets it to null, which makes sendRequest drop later requests.
     */
    var observerRef: AtomicReference<ResultListener?>? = null
    var channelHolder: ChannelHolder? = null
    var session: ChatSession? = null
    var listener: MultiCaseFunction? = null
    var attempts: Int = 0

    /**
     * 2 * 60 * 1000 = 120000 milliseconds, which is two minutes.
     */
    val timeoutMillis: Int = 2 * 60 * 1000

    val onConnected: EventSubject = EventSubject()
    val onMessage: EventSubject = EventSubject()
    val onError: EventSubject = EventSubject()
    val onClosed: EventSubject = EventSubject()
    val onReplaced: EventSubject = EventSubject()
    val onCancelled: EventSubject = EventSubject()

    val onPermission: EventSubject = EventSubject()
    val onKeepAlive: EventSubject = EventSubject()
    val onAssist: EventSubject = EventSubject()
    val onMessageCenter: EventSubject = EventSubject()

    /**
     * Catch-up points sent when a stream opens; both ids start at 0.
     */
    var lastIds: UserMessageIds = UserMessageIds(0L, 0L)

    init { ControllerRegistry.register(this) }

    override fun newRequest(i: Int): GroupStream = DeferredStream(DefaultValueSupplier(3), 2)

    override fun startPlayback() {
        // Re-posts itself to the main thread so the flag checks and stream setup all happen on one
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread { startPlayback() }
            return
        }
        // Returns early when loading is flagged, a stream is already taken, or the account lacks a
        // login, user id or token.
        if (enabled || isStreaming || !hasCredentials()) return
        isStreaming = true
        if (!isReady()) {
            isStreaming = false
            return
        }
        // With no channel, any earlier stub is kept as it is.
        val c = repository.channel as ChannelRef?
        if (c != null) {
            val ur = CallConfig.defaults.withOption(StreamCalls.stubTypeKey, StubKind.ASYNC)
            streamCall = MessageServiceStub(c, ur)
        }

        // Without a stub no call can be made, so the streaming flag is released before returning.
        val call = streamCall ?: run { isStreaming = false; return }
        ControllerRegistry.register(this)
        // Each stream gets a new id from the counter, which is handed to the ReactiveSubscriber
        // together with this controller.
        val currentId = requestCounter.incrementAndGet()

        observerRef = AtomicReference()
        val hi = ReactiveSubscriber(this, currentId, 0)

        val b = call.channel as PrivacyUrl
        // The method descriptor is built once and cached
        var method = MessageServiceMethods.syncChatMsgMethod
        // Double-checked locking. The first read skips the lock once the descriptor is cached, and
        // the second read inside the lock stops two threads from both building it.
        if (method == null) {
            synchronized(MessageServiceMethods::class.java) {
                method = MessageServiceMethods.syncChatMsgMethod
                if (method == null) {
                    val sp = MethodSpec.newBuilder()
                    sp.methodType = CallType.BIDI_STREAMING
                    sp.fullMethodName = MethodSpec.fullName("com.valsania.app.grpc.GrpcMessageService", "GrpcSyncChatMsg")
                    sp.sampled = true
                    val ni = SyncChatRequest.defaultInstance()
                    val registry = ProtoMarshallers.registry
                    sp.requestMarshaller = ProtoMarshaller(ni)
                    val oi = SyncChatResponse.defaultInstance()
                    sp.responseMarshaller = ProtoMarshaller(oi)
                    method = sp.build()
                    MessageServiceMethods.syncChatMsgMethod = method
                }
            }
        }
        // The call is created with the stub's options. start must come before request, and
        // request(1) asks for one inbound message.
        val os1 = b.newCall(method, call.options as CallConfig)
        val logger: Logger = StreamCalls.logger
        val l = CallObserverAdapter(os1, true)
        os1.start(CallListenerAdapter(hi, l), CallHeaders())
        os1.request(1)
        // The observer is stored only after start, so sendRequest drops anything sent before the
        // call is running.
        observerRef?.set(l)

        // Sent right after the stream opens, using the ids held in lastIds.
        sendLastChatMessage()
        sendAssistMessage()
    }

    override fun stopPlayback() {
        // A keep-alive goes out only if isReady2 holds and the account has credentials.
        if (!isReady2() || !hasCredentials()) return
        val mi = SyncChatRequest.newBuilder()
        mi.setRequest(buildSignedRequest())
        mi.setClientInfo(clientInfo())
        mi.setSyncType(SyncType.KEEP_ALIVE)
        sendRequest(mi.build() as SyncChatRequest)
    }

    override fun requestMessageCenter(i: Int): GroupStream {
        val mi = SyncChatRequest.newBuilder()
        mi.setRequest(buildSignedRequest())
        mi.setClientInfo(clientInfo())
        mi.setSyncType(SyncType.MESSAGE_CENTER)
        // The id also seeds the check value. For i = 5, lastMsgId is 5L and the check value is
        // genKey12("5").
        mi.setLastMsgId(i.toLong())
        val key12 = RuntimeUtil.genKey12(i.toString())
        // copyOnWrite comes before each direct write to the builder's instance, so the edit lands
        // on the builder's own copy.
        mi.copyOnWrite()
        (mi.instance as SyncChatRequest).setCheckValue(key12)
        sendRequest(mi.build() as SyncChatRequest)
        // The request has already been sent; the returned stream only wraps ControllerAction case
        // 10.
        val tm = ControllerAction(this, 10)
        return DeferredStream(tm, 2)
    }

    override fun sendText(s: String, z: Boolean): GroupStream = DeferredStream(ArgumentTask(3, this, s, z), 2)

    override fun requestPermission(s: String) {
        val mi = SyncChatRequest.newBuilder()
        mi.setRequest(buildSignedRequest())
        mi.setClientInfo(clientInfo())
        mi.setSyncType(SyncType.REQUEST_PERMISSION)
        // s is parsed as unsigned. "42" gives 42, a blank or non-numeric string gives 0, and
        // values above Long.MAX_VALUE wrap to negative through toLong.
        mi.setLastMsgId(s.toULongOrNull()?.toLong() ?: 0L)
        mi.copyOnWrite()
        (mi.instance as SyncChatRequest).setCheckValue("1")
        mi.copyOnWrite()
        (mi.instance as SyncChatRequest).setFlag("1")
        sendRequest(mi.build() as SyncChatRequest)
    }

    override fun sendQuery(s: String): GroupStream = DeferredStream(ControllerCall(18, this, s), 2)

    override fun sendAction(uw: ChatMessage): GroupStream = DeferredStream(ControllerCall(19, this, uw), 2)

    override fun sendCommand(uw: ChatMessage): GroupStream = DeferredStream(ControllerCall(19, this, uw), 2)

    override fun setLoading(b: Boolean) {
        enabled = b
    }

    fun sendRequest(ni: SyncChatRequest) {
        // With no stored observer the request is dropped; otherwise the write is posted to the
        // main thread through SendOnStreamTask.
        val obs = observerRef?.get() ?: return
        runOnMainThread(SendOnStreamTask(2, this, obs, ni))
    }

    fun sendLastChatMessage() {
        val mi = SyncChatRequest.newBuilder()
        mi.setRequest(buildSignedRequest())
        mi.setClientInfo(clientInfo())
        mi.setSyncType(SyncType.CHAT_MESSAGE)
        mi.setLastMsgId(lastIds.lastChatMsgId)
        sendRequest(mi.build() as SyncChatRequest)
    }

    fun sendAssistMessage() {
        val mi = SyncChatRequest.newBuilder()
        mi.setRequest(buildSignedRequest())
        mi.setClientInfo(clientInfo())
        mi.setSyncType(SyncType.DRAVIVEX)
        mi.setLastMsgId(lastIds.lastDraviVexId)
        sendRequest(mi.build() as SyncChatRequest)
    }

    /**
     * All three must hold: loading flagged, a repository channel present and a stub built.
     */
    fun isReady2(): Boolean = enabled && repository.channel != null && streamCall != null

    fun hasCredentials(): Boolean {
        val f = accountSession
        return f.isLoggedIn() && f.userId.isNotBlank() && f.token.isNotBlank()
    }

    override fun cancelPending() {
        // Takes and clears the observer in one atomic step, then drops the reference, so
        // sendRequest stops at once.
        val obs = observerRef?.getAndSet(null)
        observerRef = null
        super.cancelPending()
        streamCall = null
        // Flags are reset before the old observer is notified, so any work the error triggers sees
        // no open stream.
        isStreaming = false
        if (obs != null) {
            try {
                val status = ErrorMapper.cancelled.withMessage("Stream replaced or closed")
                // Any exception thrown while failing the old call is swallowed, so cancelPending
                // always finishes.
                obs.onError(StreamMessage(status))
            } catch (ignore: Exception) {
            }
        }
    }

}
