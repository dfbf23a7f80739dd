/*
 * Runs one of about thirty unrelated deferred jobs, chosen by a numeric code, against three
 * untyped slots whose types that job fixes. The jobs include chaining settable futures, releasing
 * audio tracks, logging remote-config personalization, loading emoji fonts, refreshing app
 * settings and gatekeepers, querying purchases by reflection, and forwarding media-session and
 * playback events. Callers pick the job through the generic four-argument constructor or through a
 * typed constructor that fixes the code. run() casts target, firstArg and secondArg back to the
 * types its branch expects, so a wrong slot fails with ClassCastException only when the job runs.
 * The object holds only final fields, and any shared state lives in the objects and singletons
 * each branch touches.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.SurfaceView

import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.valsania.englishradio.R

import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that performs one of several deferred tasks, selected by [taskType],
 * on the objects held in [target], [firstArg] and [secondArg].
 */
class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(). Any value other than 0 through 28 falls to the else branch.
     */
    @JvmField
    val taskType: Int

    /**
     * Main object the branch acts on. Its expected type depends on taskType: a SettableResult for
     * 0 and 16, an AudioTrack for 2, a Context for 12.
     */
    @JvmField
    val target: Any?

    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    constructor(bitmapFuture: ObservableFuture?, result: SettableResult?, mediaEntry: MediaEntry?) {
        // Code 16 builds an item with artwork. The future goes in firstArg and the result in
        // target, which is the order branch 16 reads them.
        this.taskType = 16
        this.firstArg = bitmapFuture
        this.target = result
        this.secondArg = mediaEntry
    }

    /**
     * Nothing is checked here. The caller must match taskType with slot contents in the order the
     * chosen branch casts them.
     */
    constructor(taskType: Int, target: Any?, firstArg: Any?, secondArg: Any?) {
        this.taskType = taskType
        this.target = target
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * host is not stored. Only the stub, the action and the extras reach branch 19.
     */
    constructor(host: SessionCompatHost?, stub: BrowserServiceStub?, action: String?, extras: Bundle?) {
        this.taskType = 19
        this.target = stub
        this.firstArg = action
        this.secondArg = extras
    }

    /**
     * transform goes to secondArg and source to firstArg, the reverse of the parameter order, and
     * branch 0 reads them that way.
     */
    constructor(result: SettableResult?, transform: Function1<*, *>?, source: SettableResult?) {
        this.taskType = 0
        this.target = result
        this.secondArg = transform
        this.firstArg = source
    }

    override fun run() {
        // Each branch casts its slots at this point, so a slot of the wrong type throws
        // ClassCastException out of run().
        when (this.taskType) {
            0 -> {
                val result = this.target as SettableResult
                val transform = this.secondArg as Function1<Any?, Any?>
                val source = this.firstArg as SettableResult
                // Blocks on source.get(), passes the value to transform, and gives the returned
                // future to result.setFuture so result completes with it. For example, if source
                // yields "id" and transform returns future F, result follows F.
                try {
                    result.setFuture(transform.invoke(source.get()) as ObservableFuture?)
                } catch (e: ExecutionException) {
                    // Unwraps the ExecutionException so result fails with the original cause. The
                    // wrapper itself is used only when it has no cause.
                    val cause = e.cause
                    result.setException(cause ?: e)
                } catch (th: Throwable) {
                    // Any other failure, including transform throwing or returning a non-future,
                    // fails result instead of escaping run().
                    result.setException(th)
                }
            }

            1 -> {
                val host = this.target as ActionModeHost
                val callback = this.firstArg as ToolbarCallback?
                val session = this.secondArg as ActionModeSession
                // Starts the action mode on the host's view, with the possibly null callback
                // wrapped for the platform.
                val actionMode = host.view.startActionMode(ActionModeCallbackWrapper(callback), 1)
                host.actionMode = actionMode
                // If the view declines to start an action mode, the session is closed instead of
                // being left open.
                if (actionMode == null) {
                    session.close()
                }
            }

            2 -> {
                val target = this.target as AudioTrack
                val firstArg = this.firstArg as Handler
                val secondArg = this.secondArg as ReleaseListener?
                try {
                    // Flushes and then releases inside try, so the cleanup in finally runs even if
                    // either call throws.
                    target.flush()
                    target.release()
                } finally {
                    // Posts the listener notification only while the handler's looper thread is
                    // still alive.
                    if (firstArg.looper.thread.isAlive) {
                        firstArg.post(ListenerRunnable(secondArg, 12))
                    }
                    // Under the shared lock, decrements the count of pending releases. When it
                    // reaches 0, the shared executor is shut down and cleared. For example, with
                    // two releases pending the count goes 2 to 1 and the executor is kept, then
                    // the second release brings it to 0 and shuts it down.
                    synchronized(AudioTrackReleaser.releaseLock) {
                        if (--AudioTrackReleaser.pendingReleaseCount == 0) {
                            AudioTrackReleaser.releaseExecutor!!.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }

            3 -> {
                val listener = this.target as PersonalizationListener
                val key = this.firstArg as String?
                val snapshot = this.secondArg as ConfigSnapshot
                val personalization = listener.personalization
                // The analytics sink is resolved lazily. If it is null, nothing is logged.
                val sink = (personalization.analyticsProvider as LazyProvider).get() as AnalyticsSink?
                if (sink != null) {
                    val metadata = snapshot.personalizationMetadata
                    // Logging needs non-empty metadata, non-empty configs, a metadata entry for
                    // key, and a non-empty choiceId in that entry. If any is missing, the branch
                    // does nothing.
                    if (metadata.length() >= 1) {
                        val configs = snapshot.configs
                        if (configs.length() >= 1) {
                            val entry = metadata.optJSONObject(key)
                            if (entry != null) {
                                val choiceId = entry.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    val loggedChoiceIds = personalization.loggedChoiceIds as MutableMap<Any?, Any?>
                                    // The check and the update happen under the map's lock, so a
                                    // key whose choiceId is already recorded returns early and
                                    // logs nothing twice.
                                    synchronized(loggedChoiceIds) {
                                        if (choiceId == loggedChoiceIds[key]) {
                                            return
                                        }
                                        loggedChoiceIds[key] = choiceId
                                    }
                                    // The assignment bundle carries the arm key, its config value,
                                    // the personalization id, the arm index (-1 when absent) and
                                    // the group.
                                    val bundle = BundleUtil.singleEntry("arm_key", key)
                                    bundle.putString("arm_value", configs.optString(key))
                                    bundle.putString("personalization_id", entry.optString("personalizationId"))
                                    bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                                    bundle.putString("group", entry.optString("group"))
                                    val sinkImpl = sink as AnalyticsSinkImpl
                                    // Two events are logged, the assignment first and then the
                                    // bare choice id.
                                    sinkImpl.logEvent("fp", "personalization_assignment", bundle)
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    sinkImpl.logEvent("fp", "_fpc", choiceBundle)
                                }
                            }
                        }
                    }
                }
            }

            4 -> {
                // Wraps the controller registry and task in a runnable that is posted to, or run
                // on, the session's main handler.
                val controllers = this.target as ControllerRegistry?
                val session = this.firstArg as SessionImpl
                val task = this.secondArg as ControllerTask?
                MediaUtil.postOrRun(session.mainHandler, ControllerRunnable(18, controllers, task))
            }

            5 -> {
                val customTabLoginMethodHandler = this.target as CustomTabLoginMethodHandler
                val request = this.firstArg as LoginClient.Request
                val bundle = this.secondArg as Bundle
                // Calls i and then p with the bundle. If an SdkException is thrown, p is called
                // instead with a null bundle and the exception.
                try {
                    customTabLoginMethodHandler.i(bundle, request)
                    customTabLoginMethodHandler.p(request, bundle, null)
                } catch (e: SdkException) {
                    customTabLoginMethodHandler.p(request, null, e)
                }
            }

            6 -> {
                // Branches 6 and 7 pass the entry's window index and period id, together with the
                // error or load info, to the listener.
                val entry = this.target as DispatcherEntry
                val listener = this.firstArg as PlaybackEventListener
                val error = this.secondArg as Exception?
                listener.onError(entry.windowIndex, entry.periodId, error)
            }

            7 -> {
                val entry = this.target as DispatcherEntry
                val listener = this.firstArg as PlaybackEventListener
                val loadInfo = this.secondArg as LoadInfo?
                listener.onEvent(entry.windowIndex, entry.periodId, loadInfo)
            }

            8 -> {
                val initTask = this.target as EmojiInitTask
                val callback = this.firstArg as EmojiLoadCallback
                val executor = this.secondArg as ThreadPoolExecutor
                try {
                    // Builds the font config from the task's context. A null config is turned into
                    // an exception, which the catch below handles.
                    val config = EmojiLoadCallback.createFontConfig(initTask.context)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontLoader = config.loader as FontMetadataLoader
                    // The executor is stored under the loader's lock before load starts, so
                    // loading uses it.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (config.loader as MetadataLoader).load(EmojiLoaderCallback(callback, executor))
                } catch (th: Throwable) {
                    // On any failure the callback is told and the executor is shut down. On
                    // success the executor stays alive and is handed to the loader callback.
                    callback.onFailed(th)
                    executor.shutdown()
                }
            }

            9 -> {
                val queryFuture = this.target as SettableResult
                val result = this.firstArg as SettableResult
                val callback = this.secondArg as SearchCallback
                try {
                    // Blocks on the query future for a media id and wraps it in a one-item
                    // selection built from default clipping, live and request settings.
                    val mediaId = queryFuture.get() as String
                    val clipping = ClippingBuilder()
                    val drm = DrmBuilder()
                    val emptyItems = Collections.EMPTY_LIST
                    val emptyIterator = FrozenList.EMPTY_ITERATOR
                    val emptyPeriods = ArrayFrozenList.EMPTY
                    val live = LiveBuilder()
                    val requestInfo = RequestInfo.EMPTY
                    // A license URI needs a DRM scheme.
                    Diagnostics.checkState(if (drm.licenseUri != null && drm.scheme == null) false else true)
                    val items = listOf(
                        MediaEntry(mediaId, ClippingSettings(clipping), null, LiveSettings(live), EntryMetadata.EMPTY, requestInfo)
                    )
                    // Selects index 0 of the single-item list.
                    result.set(ItemSelection(0, -9223372036854775807L, items))
                } catch (th: Throwable) {
                    var error = th
                    // An ExecutionException is replaced by its cause when one exists, so both the
                    // message and the failure reflect the real error.
                    if (error is ExecutionException) {
                        val cause = error.cause
                        if (cause != null) {
                            error = cause
                        }
                    }
                    var message = error.message
                    // If the error has no message, a resource string is used instead.
                    if (message == null) {
                        message = callback.context.getString(R.string.aa_no_results)
                    }
                    val errorSink = callback.errorSink
                    // The error sink is optional. When present, a SessionError with code -1 is
                    // posted to its session's main handler. result fails with the error either
                    // way.
                    if (errorSink != null) {
                        val sessionError = SessionError(-1, message)
                        val session = errorSink.session
                        val notifyTask = SessionRunnable(28, session, sessionError)
                        MediaUtil.postOrRun(session.mainHandler, notifyTask)
                    }
                    result.setException(error)
                }
            }

            10 -> {
                val service = this.target as FirebaseMessagingService
                val intent = this.firstArg as Intent?
                val completion = this.secondArg as TaskCompletionSource<Any?>
                // The completion source is set to null in finally, so the task completes even if b
                // throws. The exception still propagates out of run().
                try {
                    service.b(intent)
                } finally {
                    completion.setResult(null)
                }
            }

            11 -> {
                val applicationId = this.target as String?
                val sharedPreferences = this.firstArg as SharedPreferences
                val prefsKey = this.secondArg as String?
                val gatekeepers = GatekeeperManager.fetchGatekeepers()
                // Only a non-empty fetch is parsed, cached under prefsKey and timestamped, so an
                // empty response keeps the earlier cache. Callbacks are notified in both cases.
                if (gatekeepers.length() != 0) {
                    GatekeeperManager.parseGatekeepers(applicationId, gatekeepers)
                    sharedPreferences.edit().putString(prefsKey, gatekeepers.toString()).apply()
                    GatekeeperManager.lastFetchTime = System.currentTimeMillis()
                }
                GatekeeperManager.notifyCallbacks()
                // Clears the loading flag after the callbacks have been notified.
                GatekeeperManager.isLoading.set(false)
            }

            12 -> {
                val context = this.target as Context
                val settingsKey = this.firstArg as String?
                val applicationId = this.secondArg as String?
                val errorState = LoadState.ERROR
                try {
                    // Reads any cached settings JSON. Malformed JSON is treated the same as no
                    // cache.
                    val sharedPreferences = context.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0)
                    val settingsJson = sharedPreferences.getString(settingsKey, null)
                    var cachedSettings: AppSettings? = null
                    if (!TextUtil.isNullOrEmpty(settingsJson)) {
                        checkNotNull(settingsJson)
                        val cachedJson: JSONObject? = try {
                            JSONObject(settingsJson)
                        } catch (e: JSONException) {
                            null
                        }
                        if (cachedJson != null) {
                            cachedSettings = AppSettingsManager.parseAppSettings(applicationId, cachedJson)
                        }
                    }
                    // Fresh settings are fetched, parsed and cached under the same key. The older
                    // cached copy is used only for its update message.
                    val fetchedJson = AppSettingsManager.requestAppSettings()
                    AppSettingsManager.parseAppSettings(applicationId, fetchedJson)
                    sharedPreferences.edit().putString(settingsKey, fetchedJson.toString()).apply()
                    if (cachedSettings != null) {
                        val updateMessage = cachedSettings.sdkUpdateMessage
                        // The update message is logged at most once per process, guarded by the
                        // shared flag, and only when it is non-empty.
                        if (!AppSettingsManager.printedUpdateMessage && updateMessage.length > 0) {
                            AppSettingsManager.printedUpdateMessage = true
                            Log.w("gq2", updateMessage)
                        }
                    }
                    val gatekeepers = GatekeeperManager.fetchGatekeepers()
                    val appContext = SdkContext.applicationContext()
                    // Gatekeepers are cached under a per-app key. For example, application id
                    // "123" gives "com.facebook.internal.APP_GATEKEEPERS.123".
                    val gatekeepersKey = String.format("com.facebook.internal.APP_GATEKEEPERS.%s", applicationId)
                    appContext.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit()
                        .putString(gatekeepersKey, gatekeepers.toString()).apply()
                    GatekeeperManager.parseGatekeepers(applicationId, gatekeepers)
                    FeatureRefresher.refresh()
                    // The state is SUCCESS only if parsing left an entry for this application id
                    // in the settings map, and ERROR otherwise.
                    AppSettingsManager.loadingState.set(
                        if (AppSettingsManager.settingsMap.containsKey(applicationId)) LoadState.SUCCESS else errorState
                    )
                    AppSettingsManager.handlePendingCallbacks()
                } catch (e: Exception) {
                    // Any exception sets ERROR. Pending callbacks run in both the success and the
                    // error path.
                    AppSettingsManager.loadingState.set(errorState)
                    AppSettingsManager.handlePendingCallbacks()
                }
            }

            13 -> {
                // Hands the bitmap and format to the delivery's listener. Either may be null.
                val delivery = this.target as BitmapDelivery
                val bitmap = this.firstArg as Bitmap?
                val format = this.secondArg as androidx.media3.common.b?
                (delivery.listener as BitmapListener).onBitmapReady(bitmap, format)
            }

            14 -> {
                // Skipped entirely once the crash guard has recorded this bridge class as
                // crashing.
                val bridge = this.target as BillingClientBridge
                val query = this.firstArg as PurchaseQuery
                val onComplete = this.secondArg as Runnable?
                if (!FensaTix.crashingClasses.contains(BillingClientBridge::class.java)) {
                    try {
                        val args = arrayOfNulls<Any>(2)
                        val interfaces = arrayOfNulls<Class<*>>(1)
                        val listenerClass = bridge.listenerClass
                        interfaces[0] = listenerClass
                        // Builds a dynamic proxy that implements the billing library's listener
                        // interface, using that interface's class loader. Calls on it are routed
                        // to a handler that holds query and onComplete.
                        val listenerProxy = Proxy.newProxyInstance(
                            listenerClass.classLoader, interfaces, PurchasesListenerHandler(bridge, query, onComplete)
                        )
                        val clientClass = bridge.clientClass
                        val method = bridge.queryPurchasesMethod
                        val client = bridge.billingClient()
                        args[0] = query.productType
                        args[1] = listenerProxy
                        // Invokes the query method reflectively on the live client with the
                        // arguments (productType, proxy).
                        ReflectionHelper.invokeMethod(clientClass, method, client, args)
                    } catch (th: Throwable) {
                        // Any throwable goes to the crash guard instead of propagating, which can
                        // then mark the class so later calls skip it.
                        FensaTix.handleThrowable(BillingClientBridge::class.java, th)
                    }
                }
            }

            15 -> {
                val bridge = this.target as BillingClientBridgeV8
                val query = this.firstArg as PurchaseQuery?
                val callback = this.secondArg as PurchasesCallback
                if (!FensaTix.crashingClasses.contains(BillingClientBridgeV8::class.java)) {
                    try {
                        // If the query parameters cannot be built, the branch logs a warning,
                        // reports an empty result to the callback and makes no reflective call.
                        val purchasesParams = bridge.buildQueryParams(query)
                        val listenerClass = bridge.listenerClass
                        if (purchasesParams == null) {
                            Log.w("kz3", "Failed to build GPBL 8 query purchases parameters")
                            callback.onResult(EmptyPurchasesResult(query))
                            return
                        }
                        val args = arrayOfNulls<Any>(2)
                        args[0] = purchasesParams
                        val classLoader = listenerClass.classLoader
                        val interfaces = arrayOf<Class<*>>(listenerClass)
                        val handlerArgs = arrayOf<Any?>(query, callback)
                        // The proxy's handler receives query and callback as an array, with
                        // handler code 3.
                        args[1] = Proxy.newProxyInstance(classLoader, interfaces, BillingInvocationHandler(bridge, handlerArgs, 3))
                        ReflectionHelper.invokeMethod(bridge.clientClass, bridge.queryPurchasesMethod, bridge.billingClient(), args)
                    } catch (th: Throwable) {
                        FensaTix.handleThrowable(BillingClientBridgeV8::class.java, th)
                    }
                }
            }

            16 -> {
                val bitmapFuture = this.firstArg as ObservableFuture?
                val result = this.target as SettableResult
                val mediaEntry = this.secondArg as MediaEntry?
                var bitmap: Bitmap? = null
                try {
                    // getDone reads the already-finished future. Cancellation or failure is logged
                    // and leaves the bitmap null, so result is always set, possibly without
                    // artwork.
                    bitmap = FutureUtil.getDone(bitmapFuture) as Bitmap?
                } catch (e: CancellationException) {
                    Diagnostics.warn(e, "MLSLegacyStub", "failed to get bitmap")
                } catch (e: ExecutionException) {
                    Diagnostics.warn(e, "MLSLegacyStub", "failed to get bitmap")
                }
                result.set(ItemResults.withArtwork(mediaEntry, bitmap))
            }

            17 -> {
                val stub = this.target as SessionStub
                val remoteUser = this.firstArg as RemoteUser?
                val parentId = this.secondArg as String?
                val controllers = stub.controllers
                // Dispatches the parent id only when the remote user maps to a known controller
                // for which the command is available.
                val controller = controllers.findController(remoteUser)
                if (controller != null && controllers.isCommandAvailable(controller, 50002)) {
                    stub.dispatcher.dispatch(controller, parentId)
                    val deviceDescription = MediaUtil.deviceDescription
                }
            }

            18 -> {
                (this.target as SessionImpl).dispatchToController(this.firstArg as ControllerInfo?, this.secondArg as String?)
            }

            19 -> {
                val stub = this.target as BrowserServiceStub
                val action = this.firstArg as String?
                val extras = this.secondArg as Bundle?
                stub.checkThread()
                val controller = stub.controller
                // A disconnected controller is treated as having no commands, so only
                // legacy-supported actions can pass the check below.
                val iterator = (if (!controller.isConnected()) CommandSet.EMPTY else controller.availableCommands)
                    .commands.commandIterator()

                var matchedCommand: CustomCommand? = null
                while (iterator.hasNext()) {
                    val command = iterator.next() as CustomCommand
                    // Takes the first command whose code is 0 and whose custom action equals the
                    // requested action.
                    if (command.commandCode == 0 && command.customAction == action) {
                        matchedCommand = command
                        break
                    }
                }

                // Proceeds when a matching command was found or the action is one the legacy
                // helper supports.
                if (matchedCommand != null || LegacyActions.isSupportedAction(action)) {
                    val command = CustomCommand(action, extras)
                    stub.checkThread()
                    // When disconnected, an already-completed future with result code -100 stands
                    // in for sending the command.
                    val future: ObservableFuture = if (controller.isConnected()) {
                        controller.sendCustomCommand(command, extras)
                    } else {
                        FutureUtil.immediate(CommandResult(-100))
                    }
                    val resultCallback = ActionResultCallback(action, 8)
                    val executor = InlineExecutor.INSTANCE
                    // The inline executor runs the listener on whichever thread completes the
                    // future.
                    future.addListener(FutureCallbackRunnable(14, future, resultCallback), executor)
                }
            }

            20 -> {
                val holder = this.target as SessionPlayerHolder
                val snapshot = this.firstArg as PlaylistSnapshot
                val readingPeriod = this.secondArg as PeriodId?
                val collector = holder.analytics as AnalyticsCollectorImpl
                // The tracker's queue becomes an immutable copy of the snapshot's periods. When
                // that list is non-empty, the first period becomes the playing period and the
                // reading period must be non-null.
                val periods = snapshot.periods()
                val tracker = collector.queueTracker
                val player = collector.player
                Objects.requireNonNull(player)
                tracker.queue = FrozenList.copyOf(periods)
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods.get(0) as PeriodId?
                    Objects.requireNonNull(readingPeriod)
                    tracker.readingPeriod = readingPeriod
                }
                // The current period is computed only when it is not already set.
                if (tracker.currentPeriod as PeriodId? == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player, tracker.queue as FrozenList?, tracker.playingPeriod as PeriodId?, tracker.period as TimelinePeriod?
                    )
                }
                // The timeline update runs last, after all queue fields are in place.
                tracker.updateTimeline(player.currentTimeline())
            }

            21 -> {
                val session = this.target as SessionImpl
                val controller = this.firstArg as ControllerInfo?
                val action = this.secondArg as Runnable
                // Makes the controller current only for the duration of action, then clears it.
                session.currentController = controller
                action.run()
                session.currentController = null
            }

            22 -> {
                val handler = this.target as MediaButtonHandler
                val controller = this.firstArg as ControllerInfo?
                val keyEvent = this.secondArg as KeyEvent?
                val session = handler.session
                // If the session can handle the controller's key event, it handles the event
                // directly. Otherwise a legacy-stub command is dispatched for the controller's
                // remote user, which must be non-null.
                if (session.canHandleKeyEvent(controller)) {
                    session.handleKeyEvent(keyEvent, false, false)
                } else {
                    val legacyStub = session.legacyStub
                    val remoteUser = controller!!.remoteUser
                    Objects.requireNonNull(remoteUser)
                    legacyStub.dispatchCommand(1, LegacyStubTask(legacyStub, 1), remoteUser, true)
                }
                // The pending task is cleared on both paths.
                handler.pendingTask = null
            }

            23 -> {
                val session = this.target as SessionImpl
                val selection = this.secondArg as ItemSelection?
                session.checkApplicationThread()
                session.prepareForItems()
                PlaylistApplier.apply(session.player, selection)
            }

            24 -> {
                val forwarder = this.target as EventForwarder
                // Branches 24 and 25 unpack the pair as window index (first) and period id
                // (second) before forwarding to the analytics collector.
                val pair = this.firstArg as Pair<*, *>
                val loadInfo = this.secondArg as LoadInfo?
                (forwarder.owner.analyticsListener as AnalyticsCollectorImpl)
                    .onEvent(pair.first as Int, pair.second as PeriodId?, loadInfo)
            }

            25 -> {
                val forwarder = this.target as EventForwarder
                val pair = this.firstArg as Pair<*, *>
                val error = this.secondArg as Exception?
                (forwarder.owner.analyticsListener as AnalyticsCollectorImpl)
                    .onError(pair.first as Int, pair.second as PeriodId?, error)
            }

            26 -> {
                val nativeAppLoginMethodHandler = this.target as NativeAppLoginMethodHandler
                val request = this.firstArg as LoginClient.Request
                val bundle = this.secondArg as Bundle
                // Calls i and then o with the bundle. An SdkServiceException reports its request
                // error's fields through n, and any other SdkException reports only its message.
                try {
                    nativeAppLoginMethodHandler.i(bundle, request)
                    nativeAppLoginMethodHandler.o(bundle, request)
                } catch (e: SdkServiceException) {
                    val error = e.requestError
                    nativeAppLoginMethodHandler.n(
                        request, error.d, error.a(), error.b.toString()
                    )
                } catch (e: SdkException) {
                    nativeAppLoginMethodHandler.n(
                        request, null, e.message, null
                    )
                }
            }

            27 -> {
                val holder = this.target as FormatHolder
                val queue = this.firstArg as EventQueue
                val listener = this.secondArg as FormatListener?
                val format = holder.format
                // The holder's format must be non-null at this point. It is queued together with
                // the listener as a single event.
                Objects.requireNonNull(format)
                queue.post(FormatEvent(listener, format))
            }

            // Attaches the surface view and callback through the binder. Either may be null.
            28 -> {
                (this.target as SurfaceBinder).attach(this.firstArg as SurfaceView?, this.secondArg as SurfaceCallback?)
            }

            else -> {
                // Every code not listed above ends here, calling SessionManager.b with the slots
                // as manager, context and session.
                SessionManager.b(this.target as SessionManager?, this.firstArg as Context?, this.secondArg as PerfSession?)
            }
        }
    }
}
