/*
 * Routes many unrelated callbacks through one class: each interface method casts target and
 * payload to the types its case expects, and where a method serves several cases, kind picks the
 * branch. Work flows one way, from the callback argument into the target object, whose fields hold
 * all the state that is read or changed. This class keeps nothing beyond its three constructor
 * values. A caller must pair kind, target and payload with the callback it registers, because a
 * mismatch only fails as a ClassCastException when the callback fires.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.MediaCodecInfo
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.Trace
import android.util.Log
import android.view.Surface
import androidx.media3.common.Format
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FirebaseMessagingService
import com.valsania.englishradio.R
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class CaseDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) :
    OnCompleteListener<Any?>,
    Invokable,
    EventListener,
    Runner,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    Sink,
    Producer,
    Factory,
    Mapper,
    RequestHandler,
    OnFailureListener,
    Handler2,
    Visitor {
    /**
     * Every case reads controller.controllerStub at call time and passes it to session with the
     * same sequence. A RemoteException from the call is not caught here and reaches the caller.
     */
    @Throws(RemoteException::class)
    override fun runOnSession(session: SessionBinder, sequence: Int) {
        val controller = target as SessionController
        when (kind) {
            26 -> {
                val value = payload as SessionValue
                // The value is turned into a Bundle using the controller's player state as of this
                // call, not as of construction.
                session.sendValue(controller.controllerStub, sequence, value.toBundle(controller.playerState()))
            }
            27 -> {
                val rate = payload as PlaybackRate
                val stub = controller.controllerStub
                val bundle = Bundle()
                bundle.putFloat(PlaybackRate.SPEED_KEY, rate.speed)
                bundle.putFloat(PlaybackRate.PITCH_KEY, rate.pitch)
                session.setPlaybackRate(stub, sequence, bundle)
            }
            else -> {
                val surface = payload as Surface?
                session.setVideoSurface(controller.controllerStub, sequence, surface)
            }
        }
    }

    /**
     * Only two scores exist: 0 when CodecSupport.isCompatible accepts the codec for this mime type
     * and format, and Int.MAX_VALUE otherwise. Compatible codecs are therefore not ranked against
     * one another.
     */
    override fun score(info: MediaCodecInfo): Int {
        val mimeType = target as String
        val format = payload as CodecFormat
        if (CodecSupport.isCompatible(info, mimeType, format)) {
            return 0
        }
        return Int.MAX_VALUE
    }

    /**
     * Kind 0 and the default case act only on a successful task, while kind 15 runs whatever the
     * outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                // A failed task does nothing and reports nothing. On success the task result must
                // be a ReviewInfo, or the cast throws.
                val reviewManager = target as com.google.android.play.core.review.b
                val activity = payload as Activity
                if (task.isSuccessful) {
                    reviewManager.a(activity, task.result as ReviewInfo)
                }
            }
            15 -> {
                (target as FirebaseMessagingService).a(payload as Intent)
            }
            else -> {
                // Busy is cleared before the success check, so the indicator stops on failure too.
                // Only success sets emailSent to true and logs the event with the email.
                val viewModel = target as AuthViewModel
                val email = payload as String
                viewModel.setBusy(false)
                if (task.isSuccessful) {
                    viewModel.emailSent.update(null, true)
                    viewModel.analytics.logEvent("auth_email_sent", email)
                }
            }
        }
    }

    /**
     * Kind 6 delegates to the spec's factory. The default case always returns a LibraryVersion
     * named by target, whose version string is empty when the requested detail is unavailable.
     */
    override fun getDeviceInfo(lookup: ComponentLookup): Any {
        when (kind) {
            6 -> {
                val name = target as String
                val spec = payload as ComponentSpec
                try {
                    // endSection sits in finally so the section opened here is closed even when
                    // the factory throws, which keeps begin and end calls paired.
                    Trace.beginSection(name)
                    return spec.factory.getDeviceInfo(lookup)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                val name = target as String
                val jl = payload as ResultContinuation

                val context = lookup.get(Context::class.java) as Context
                val empty = ""
                // jl.type selects the detail. Type 13 gives targetSdkVersion, 14 gives
                // minSdkVersion, 15 gives a form factor, and any other type gives the installer
                // name. For example, type 13 with targetSdkVersion 34 yields the string "34".
                val str2: String = if (jl.type == 13) {
                    val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
                    if (applicationInfo != null) {
                        applicationInfo.targetSdkVersion.toString()
                    } else empty
                } else if (jl.type == 14) {
                    val applicationInfo2: ApplicationInfo? = context.getApplicationInfo()
                    if (applicationInfo2 != null) {
                        applicationInfo2.minSdkVersion.toString()
                    } else empty
                } else if (jl.type == 15) {
                    // Features are tested in a fixed order and the first match wins, so a device
                    // reporting both television and watch is labelled "tv". Embedded is only
                    // tested from API 26, and no match leaves the empty string.
                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                        "tv"
                    } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                        "watch"
                    } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                        "auto"
                    } else if (
                        Build.VERSION.SDK_INT >= 26 && context.getPackageManager()
                            .hasSystemFeature("android.hardware.type.embedded")
                    ) {
                        "embedded"
                    } else empty
                } else {
                    // getInstallerPackageName returns null when no installer is recorded, which
                    // maps to the empty string. A non-null name goes through
                    // FirebaseCommonRegistrar.a before use.
                    val installerPackageName: String? =
                        context.getPackageManager().getInstallerPackageName(context.getPackageName())
                    if (installerPackageName != null) {
                        FirebaseCommonRegistrar.a(installerPackageName)
                    } else empty
                }
                return LibraryVersion(name, str2)
            }
        }
    }

    /**
     * Submits a SetupTask through Launcher at most once. This requires settings to be present with
     * featureEnabled and FeatureGate to report enabled after a refresh. Each stage catches
     * Throwable and records it in CrashGuard instead of throwing.
     */
    fun startSetupIfEnabled() {
        val settings = target as AppSettings?
        val appId = payload as String?
        val crashing = CrashGuard.crashingObjects
        // If Launcher's class is already in crashingObjects, this method does nothing.
        if (!crashing.contains(Launcher::class.java)) {
            try {
                val enabled = settings != null && settings.featureEnabled
                val featureReady: Boolean
                // featureReady is computed even when enabled is false, so FeatureGate.refresh runs
                // on every call that passes the first guard. A failed refresh or check is recorded
                // against FeatureGate's class and counts as not ready.
                if (!crashing.contains(FeatureGate::class.java)) {
                    featureReady = try {
                        FeatureGate.instance.refresh()
                        FeatureGate.state.isEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.recordFailure(FeatureGate::class.java, e)
                        false
                    }
                } else {
                    featureReady = false
                }
                if (enabled && featureReady) {
                    val launcher = Launcher.instance
                    if (!CrashGuard.crashingObjects.contains(launcher)) {
                        try {
                            // Setup is started at most once.
                            if (!Launcher.started) {
                                // started is set before the task is submitted. If execute throws,
                                // the flag stays true and later calls will not submit again.
                                Launcher.started = true
                                SdkRuntime.executor().execute(SetupTask(appId, 0))
                            }
                        } catch (e: Throwable) {
                            CrashGuard.recordFailure(launcher, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.recordFailure(Launcher::class.java, e)
            }
        }
    }

    /**
     * Nothing is recorded when the snapshot has no periodId. Otherwise a PendingFormat built from
     * the load's format, its selection reason and the collector's session id for that timeline and
     * period fills the slot matching the track type.
     */
    override fun invoke(obj: Any?) {
        val snapshot = target as EventSnapshot
        val loadData = payload as LoadData
        val collector = obj as MetricsCollector
        val periodId = snapshot.periodId
        if (periodId != null) {
            val format = loadData.format
            val reason = loadData.selectionReason
            val sessionId = collector.sessions.sessionFor(snapshot.timeline, periodId)
            val pending = PendingFormat(format, reason, sessionId, 10)
            // Types 0 and 2 share the video slot, 1 fills audio and 3 fills text; any other type
            // is dropped. Each assignment overwrites the previous pending value.
            when (loadData.trackType) {
                0, 2 -> collector.pendingVideo = pending
                1 -> collector.pendingAudio = pending
                3 -> collector.pendingText = pending
            }
        }
    }

    /**
     * Each kind performs one mutation on its target and returns nothing, so a failed cast surfaces
     * as an exception from run.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val r = target as ListViewModel
                @Suppress("UNCHECKED_CAST")
                val res = payload as Set<Nothing>

                r.selected.removeAll(res)
            }
            3 -> {
                val r = target as PendingRequestManager
                val path = payload as String

                // Both the pending entry and the tracker for the path are cleared. A path absent
                // from pending is still cancelled on the tracker.
                r.pending.remove(path)
                r.tracker.cancel(path)
            }
            4 -> {
                val r = target as BlogBaseViewModel
                val node = payload as ThreadNode

                val state = r.listState
                if (state != null) {
                    // positions maps a thread id to its index in entries. A thread without a
                    // recorded position leaves the list untouched.
                    val position = state.positions[node.thread.id] as Int?
                    if (position != null) {
                        // removeAt shifts every later entry down by one, so positions stored for
                        // those threads are stale until refresh runs right after.
                        state.entries.removeAt(position)
                        state.refresh()
                    }
                }
                // items always receives a new ArrayList, either a copy of entries or an empty one
                // when there is no list state, so later changes to entries do not alter the
                // published list. publish follows the update.
                r.items.update(null, ArrayList(r.listState?.entries ?: emptyList()))
                r.publish()
            }
            else -> {
                val r = target as EventProcessor
                val item = payload as TaggedDelegate

                r.latest.set(r.process(item, r.config, 0))
            }
        }
    }

    /**
     * Always returns exactly one extractor. It is a SubtitleTrackExtractor with a parser created
     * for the format when the factory supports it, and otherwise an UnsupportedSubtitleExtractor
     * holding the format.
     */
    override fun createExtractors(): Array<ContainerExtractor> {
        val c: Format = payload as Format
        val h = target as Holder
        return arrayOf(
            if (h.parserFactory.supports(c)) {
                SubtitleTrackExtractor(
                    h.parserFactory.create(
                        c,
                    ),
                )
            } else {
                UnsupportedSubtitleExtractor(c)
            },
        )
    }

    override fun bindTo(obj: Any?, flags: EventFlags) {
        val c: PlayerHandle = payload as PlayerHandle
        val sub = target as AnalyticsDispatcher
        (obj as MetricsCollector).onEventsReceived(
            c,
            TaggedDelegate(
                flags,
                sub.eventTimes,
            ),
        )
    }

    /**
     * Each kind sends one request and reports on emitter. Replies arrive later through the
     * observer passed with the request, while connection or build failures are reported here.
     */
    override fun handleRequest(emitter: Context2) {
        when (kind) {
            20 -> {
                val s = target as PalClient
                val m = payload as HashMap<String, Any>
                // Only a false return from sendAction emits an error here. When it returns true,
                // the outcome is left to the PalObserver created with code 2.
                if (
                    !s.sendAction(PalAction.LIKE_PAL, m, PalObserver(s, emitter, 2))
                ) {
                    emitter.tryEmitError(ErrorStatus(11))
                }
            }
            17 -> {
                val s = target as PalClient
                val s2 = payload as String
                try {
                    // A missing channel gets one connection attempt. If tryConnect also fails, the
                    // request is not built.
                    if (s.connection.channel == null && !s.tryConnect()) {
                        emitter.emitError(ErrorStatus(11))
                    } else {
                        s.prepareSeedStub()
                        val chat0 = SeedRequest.newBuilder()
                        val header = s.header()
                        // copyOnWrite comes before every direct write to the builder's instance so
                        // the builder holds its own copy before changing it. Every request built
                        // in this method follows the same pattern.
                        chat0.copyOnWrite()
                        (chat0.instance as SeedRequest).setHeader(header)
                        val requestContext = s.requestContext()
                        chat0.copyOnWrite()
                        (chat0.instance as SeedRequest).setContext(requestContext)
                        val mode = SeedMode.SEED
                        chat0.copyOnWrite()
                        (chat0.instance as SeedRequest).setMode(mode)
                        val param = RuntimeUtil.namedValue("unm", s2)
                        chat0.copyOnWrite()
                        (chat0.instance as SeedRequest).addParam(param)
                        val request = chat0.build() as SeedRequest
                        (s.seedStub as ServiceStub?)?.requestSeed(request, SeedObserver(s, emitter, 1))
                    }
                } catch (e: Exception) {
                    // Here the caught exception itself is emitted. Kind 19 and the default case
                    // instead emit ErrorStatus(11) and reset the connection.
                    emitter.emitError(e)
                }
            }
            18 -> {
                val client = target as ProfileClient
                val userId = payload as String
                // The subscription is made before the request is sent, so a reply that arrives
                // quickly still finds a listener. MultiCallback with code 21 receives the updates
                // for userId.
                val subscription = client.updates.subscribe(
                    MultiCallback(21, userId, emitter),
                    DefaultHandlers.errorHandler,
                    DefaultHandlers.emptyAction,
                )
                val agMsgs3 = GeoRequest.newBuilder()
                agMsgs3.setHeader(client.header())
                agMsgs3.setContext(client.requestContext())
                agMsgs3.setInfoType(InfoType.USER_GEO_COUNTRY)
                // Ids that are not unsigned decimal numbers become 0: "42" gives 42, while "-5" or
                // "abc" give 0. Values above Long.MAX_VALUE wrap to negative through toLong.
                agMsgs3.setUserId(userId.toULongOrNull()?.toLong() ?: 0L)
                client.sendGeoRequest(
                    agMsgs3.build() as GeoRequest,
                )
                // Cancelling the request disposes the subscription.
                EmitterHelper.setCancellable(
                    emitter,
                    CancellableWrapper(
                        DisposeAction(
                            subscription,
                            0,
                        ),
                        0,
                    ),
                )
            }
            19 -> {
                val s = target as ProfileClient
                val chatMsg2 = payload as ChatMessage2
                try {
                    if (s.connection.channel == null && !s.tryConnect()) {
                        emitter.emitError(ErrorStatus(11))
                    } else {
                        // The chat stub is created on first use from the current channel with the
                        // asynchronous stub kind, then reused. With no channel it stays null and
                        // the send below is skipped.
                        if (s.chatStub == null) {
                            val channel = s.connection.channel as RpcChannel?
                            if (channel != null) {
                                val settings = CallSettings.defaults.withOption(StubCalls.stubTypeKey, StubKind.ASYNC)
                                s.chatStub = ServiceStub(
                                    channel,
                                    settings,
                                )
                            }
                        }
                        val cChatMsg2 = ChatSendRequest.newBuilder()
                        val header = s.header()
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).setHeader(header)
                        val requestContext = s.requestContext()
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).setContext(requestContext)
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).markOutgoing()
                        val body = chatMsg2.body
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).setBody(body)
                        val attachment = TextCodec.encode(chatMsg2.attachment)
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).setAttachment(attachment)
                        val kindCode = chatMsg2.kind.code
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).setKindCode(kindCode)
                        val messageId = chatMsg2.id
                        cChatMsg2.copyOnWrite()
                        (cChatMsg2.instance as ChatSendRequest).setMessageId(messageId)
                        val request = cChatMsg2.build() as ChatSendRequest
                        val stub = s.chatStub
                        stub?.sendMessage(request, SendObserver(emitter, s, chatMsg2))
                    }
                } catch (e: Exception) {
                    // Any failure while building or sending reports ErrorStatus(11) and resets the
                    // connection with true. The default case resets with false.
                    emitter.emitError(ErrorStatus(11))
                    RuntimeUtil.resetConnection(s, true)
                }
            }
            else -> {
                // Queries several users in one PalListRequest. Each id string is parsed with
                // toLong, so a non-numeric id throws NumberFormatException, which the catch turns
                // into ErrorStatus(11) and a connection reset.
                val s = target as PalClient
                val users2 = payload as List<String>
                try {
                    if (s.connection.channel == null && !s.tryConnect()) {
                        emitter.tryEmitError(ErrorStatus(11))
                        return
                    }
                    s.prepareListStub()
                    val client0 = PalListRequest.newBuilder()
                    val header = s.header()
                    client0.copyOnWrite()
                    (client0.instance as PalListRequest).setHeader(header)
                    val requestContext = s.requestContext()
                    client0.copyOnWrite()
                    (client0.instance as PalListRequest).setContext(requestContext)
                    users2.forEach() { id ->
                        val userId = id.toLong()
                        client0.copyOnWrite()
                        (client0.instance as PalListRequest).addUserId(userId)
                    }
                    val request = client0.build() as PalListRequest
                    Logger3.trace(s)
                    users2.take(8).joinToString(separator = ",") { it.toString() }
                    users2.size
                    val stub = s.listStub as ServiceStub?
                    stub?.queryUsers(
                        request,
                        PalObserver(s, emitter, 0),
                    )
                } catch (e: Exception) {
                    emitter.tryEmitError(ErrorStatus(11))
                    RuntimeUtil.resetConnection(s, false)
                }
            }
        }
    }

    /**
     * Continuations chained onto a Task. Kind 8 records the fetch outcome and passes the task on,
     * kind 9 delegates to fetchIfNeeded, and the default case runs one real-time connection
     * attempt.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            8 -> {
                val mAtChkStatusTask = target as FetchHandler
                val attemptFinishTime = payload as Date
                if (task.isSuccessful) {
                    val v = mAtChkStatusTask.metadata as FetchMetadata
                    // Success writes status -1 together with the attempt finish time in one edit,
                    // under the metadata lock.
                    synchronized(v.lock) {
                        v.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", attemptFinishTime.time).apply()
                    }
                } else {
                    // A failure is recorded as 2 for a FetchThrottledException and as 1 for any
                    // other exception. A failed task without an exception writes nothing.
                    val exception = task.exception
                    if (exception != null) {
                        val throttled = exception is FetchThrottledException
                        val v2 = mAtChkStatusTask.metadata as FetchMetadata
                        val lock = v2.lock
                        if (throttled) {
                            synchronized(lock) {
                                v2.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            synchronized(lock) {
                                v2.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The same task is returned, so the next step in the chain sees the original
                // result or failure.
                return task
            }
            9 -> {
                val attempt = target as FetchHandler
                val stats = payload as HashMap<Any, Any>
                return attempt.fetchIfNeeded(
                    task,
                    0L,
                    stats,
                )
            }
            else -> {
                val realtime = target as RealtimeConnection
                val connectionTask = payload as Task<*>
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var response: Int? = null
                try {
                    // A failed connection task is rethrown as IOException so it takes the same
                    // path as a network error below.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    val connection = connectionTask.result as HttpURLConnection
                    realtime.httpConnection = connection
                    inputStream = connection.inputStream
                    errorStream = connection.errorStream
                    val responseCode = connection.responseCode
                    response = responseCode
                    // Only HTTP 200 resets retries to 8, clears the backoff and starts listening.
                    // Any other code goes straight to the finally block with response set.
                    if (responseCode == 200) {
                        synchronized(realtime) {
                            realtime.retriesLeft = 8
                        }
                        realtime.metadata.setBackoff(0, FetchMetadata.NO_BACKOFF)
                        // Start listening for config updates on the open stream.
                        val fetcher = realtime.startAutoFetch(connection)
                        realtime.autoFetcher = fetcher
                        fetcher.listen()
                    }
                } catch (e: IOException) {
                    // An IOException in the background resets retriesLeft to 8 without logging. In
                    // the foreground it is logged and the counter is left as is.
                    if (realtime.inBackground) {
                        synchronized(realtime) {
                            realtime.retriesLeft = 8
                        }
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e,
                        )
                    }
                } finally {
                    realtime.closeStreams(inputStream, errorStream)
                    synchronized(realtime) { realtime.running = false }
                    // retryable is true only in the foreground, and only when there is no response
                    // code or isRetryableStatus accepts it. For example, a foreground IOException
                    // before any response leaves response null, so the attempt is recorded as
                    // failed and a retry is scheduled.
                    val retryable = !(realtime.inBackground ||
                        response != null && !RealtimeConnection.isRetryableStatus(response))
                    if (retryable) {
                        realtime.recordFailedAttempt(Date(System.currentTimeMillis()))
                    }
                    // When the attempt is not retryable and the code is not 200, an error is
                    // propagated instead of retrying. A 403 replaces the message with the body
                    // read from the connection's error stream. Any other outcome, including a 200,
                    // goes to scheduleRetry.
                    if (!retryable && response != null && response != 200) {
                        var message =
                            String.format(
                                "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                response,
                            )
                        if (response == 403) {
                            val body: String = RealtimeConnection.readErrorBody(realtime.httpConnection!!.errorStream)
                            message = body
                        }
                        RealtimeConfigError(
                            response,
                            0,
                            message,
                        )
                        realtime.propagateError()
                    } else {
                        realtime.scheduleRetry()
                    }
                }

                realtime.httpConnection = null
                realtime.autoFetcher = null

                // The result is always a completed task with a null value. Outcomes are reported
                // through realtime, not through the returned task.
                return Tasks.forResult(null as Void?)
            }
        }
    }

    /**
     * responseCode 0 is treated as success, and only then is a purchase flow launched for the
     * first product, using its first offer's token when one exists. Every failure clears
     * purchasing and posts a message to errorMessage.
     */
    override fun onEvent(outcome: BillingOutcome, eat: ProductQueryResult) {
        val billingClient = target as BillingViewModel
        val state = billingClient.errorMessage
        val connecting = billingClient.purchasing
        val activity = payload as Activity

        val billingResult = outcome
        val productDetailsList = eat.products as List<ProductInfo>?
        val productDetails: ProductInfo? =
            productDetailsList?.firstOrNull<ProductInfo>()
        if (billingResult.responseCode != 0 || productDetails == null) {
            connecting.update(null, false)
            // A blank message is replaced by "Product unavailable.", so an empty product list with
            // code 0 still shows text.
            state.post(
                billingResult.message
                    .let { message: String ->
                        if (message.isBlank()) "Product unavailable." else message
                    },
            )
            return
        }

        val flowBuilder = FlowParamsBuilder(5, false)
        flowBuilder.options = UpdateParams(21)
        val productParams = TaggedDelegate(5, false)
        productParams.delegate = productDetails
        if (productDetails.firstOffer() != null) {
            val token = productDetails.firstOffer()!!.token
            if (token != null) {
                productParams.tag = token
            }
        }
        if (productParams.delegate != null) {
            val listpp = listOf(
                ProductParams(productParams),
            )
            flowBuilder.products = ArrayList(listpp)
            val billingFlowParams = flowBuilder.build()

            // A non-zero launch result clears purchasing and posts its message. A zero result
            // changes nothing here.
            val amtInpt2 = billingClient.client.launchFlow(activity, billingFlowParams)
            if (amtInpt2.responseCode != 0) {
                connecting.update(null, false)
                state.post(amtInpt2.message)
            }
            return
        }
        Checks.reportError("ProductDetails is required for constructing ProductDetailsParams.")
    }

    /**
     * Both Play Services exceptions set failed to true before showing a message. Any other
     * exception only shows its message, and a null localized message shows nothing.
     */
    override fun onFailure(th: Exception) {
        val viewModel = target as AuthViewModel
        val loading = viewModel.failed
        val msg = viewModel.messages
        val ctxt = payload as Context
        val thClaz: Class<*> = th.javaClass
        // Matching is on the exact runtime class, so a subclass of either Play Services exception
        // falls into the default branch.
        when (thClaz) {
            PlayServicesMissingException::class.java -> {
                loading.update(null, true)
                msg.show(ctxt.getString(R.string.text_error_googleplay_missing))
            }
            PlayServicesErrorException::class.java -> {
                loading.update(null, true)
                th.localizedMessage?.let { msg.show(it) }
            }
            else -> {
                th.localizedMessage?.let {
                    msg.show(it)
                }
            }
        }
    }

    /**
     * The incoming result is ignored. The snapshot from payload is cached as a completed task
     * under the cache lock, and a second completed task holding the same snapshot is returned.
     */
    override fun then(result: Any?): Task<Any?> {
        val cache = target as ConfigCache
        val snapshot = payload as ConfigSnapshot
        synchronized(cache) {
            cache.cachedTask = Tasks.forResult(snapshot)
        }
        return Tasks.forResult<Any?>(snapshot)
    }
}
