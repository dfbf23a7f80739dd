/*
 * Runs one of many small, unrelated jobs chosen by an integer selector. Two untyped slots hold the
 * object acted on and its argument, and run() casts both to the types that branch expects. Callers
 * create an instance with the selector and hand it to an executor or Handler; one branch builds a
 * type 11 instance itself to move audio-route handling onto another Handler. The class keeps no
 * mutable state: shared state lives in static fields of EventQueue, ErrorCodeBuffer and
 * AppOpenAds, or in the objects passed in, and several branches lock those objects before changing
 * them. A slot that does not match its branch's expected type fails with ClassCastException when
 * run.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.LongSparseArray;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.valsania.englishradio.EnglishRadioApp;
import com.valsania.englishradio.MainActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and any other value falls
     * to the default ad and consent branch.
     */
    public final int type;
    /**
     * Object the job acts on; its expected type depends on type.
     */
    public final Object target;
    /**
     * Argument for the job, such as a task, event, context or exception, cast per branch like
     * target.
     */
    public final Object payload;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SparseArrayDispatcher.dispatch((SparseArrayTarget) this.target, (LongSparseArray) this.payload);
                return;
            case 1:
                SerialTaskQueue taskQueue = (SerialTaskQueue) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The finally block hands control to the queue's next task even when this task
                // throws, so one failing task cannot stall the queue; the exception still
                // propagates after scheduleNext returns.
                try {
                    runnable.run();
                } finally {
                    taskQueue.scheduleNext();
                }
                return;
            case 2:
                AccessTokenKey tokenKey = (AccessTokenKey) this.target;
                AppEvent appEvent = (AppEvent) this.payload;
                // Once a crash from EventQueue has been recorded, this branch does nothing, so a
                // failing event path is switched off instead of failing again on every event.
                if (!CrashReporter.reportedErrors.contains(EventQueue.class)) {
                    try {
                        // getClass() here only forces a NullPointerException for a null key, which
                        // the catch below reports.
                        tokenKey.getClass();
                        EventStore store = EventQueue.store;
                        // Lookup and add happen under the store's lock so they form one step; when
                        // no batch exists for the key, the event is dropped.
                        synchronized (store) {
                            EventBatch batch = store.batchFor(tokenKey);
                            if (batch != null) {
                                batch.add(appEvent);
                            }
                        }
                        String tag = EventLogger.TAG;
                        // Flush at once when too many events are queued, otherwise schedule a delayed flush
                        if (FlushSettings.flushMode() != 2 && EventQueue.store.size() > 100) {
                            EventQueue.flush(5);
                        } else if (EventQueue.scheduledFlush == null) {
                            EventQueue.scheduledFlush = EventQueue.executor.schedule(EventQueue.flushTask, 15L, TimeUnit.SECONDS);
                        }
                    } catch (Throwable th) {
                        // Any Throwable is reported and swallowed, which also turns on the guard
                        // above for later runs.
                        CrashReporter.reportCrash(EventQueue.class, th);
                    }
                }
                return;
            case 3:
                AccessTokenKey tokenKey2 = (AccessTokenKey) this.target;
                EventBatch batch2 = (EventBatch) this.payload;
                if (!CrashReporter.reportedErrors.contains(EventQueue.class)) {
                    try {
                        // Guarded and reported the same way as the type 2 branch, so a persist
                        // failure disables later persists too.
                        EventEffect.persistBatch(tokenKey2, batch2);
                    } catch (Throwable th2) {
                        CrashReporter.reportCrash(EventQueue.class, th2);
                    }
                }
                return;
            case 4:
                Integer code = (Integer) this.target;
                List codes = (List) this.payload;
                // Null check on the list; a null list throws here before the buffer is touched.
                codes.getClass();
                // Only codes that are tracked and not ignored reach the buffer; any other code
                // leaves both the buffer and the counter unchanged.
                if (!CollectionsKt.contains(ErrorCodeBuffer.ignoredCodes, code) && CollectionsKt.contains(ErrorCodeBuffer.trackedCodes, code)) {
                    // overflowCount counts accepted calls. Calls that find counts 0 to 4 prepend
                    // their codes, and the call that finds 5 clears the buffer and resets to 0
                    // without adding its own codes, so the cycle repeats every six accepted calls.
                    if (ErrorCodeBuffer.overflowCount >= 5) {
                        ErrorCodeBuffer.pendingCodes().clear();
                        ErrorCodeBuffer.overflowCount = 0;
                    } else {
                        // Index 0 puts the newest codes in front of older ones.
                        ErrorCodeBuffer.pendingCodes().addAll(0, codes);
                        ErrorCodeBuffer.overflowCount++;
                    }
                }
                return;
            case 5:
                Context context = (Context) this.target;
                EventLogger logger = (EventLogger) this.payload;
                Bundle bundle = new Bundle();
                // Class names are paired by index with the flag keys below, and both arrays must
                // stay the same length as the loop bound of 11.
                String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                        "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService"};
                String[] flagKeys = {"core_lib_included", "login_lib_included", "share_lib_included",
                        "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                        "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                        "billing_client_lib_included", "billing_service_lib_included"};
                // One bit per kit that is present on the classpath
                int kitsBitmask = 0;
                // Each class that loads sets its flag in the bundle and bit kitIndex in the mask;
                // if only the first and third load, the mask is 1 | 4 = 5.
                for (int kitIndex = 0; kitIndex < 11; kitIndex++) {
                    String className = classNames[kitIndex];
                    String flagKey = flagKeys[kitIndex];
                    try {
                        Class.forName(className);
                        bundle.putInt(flagKey, 1);
                        kitsBitmask |= 1 << kitIndex;
                    } catch (ClassNotFoundException unused) {
                    }
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                // The event is logged only when the set of present classes differs from the stored
                // mask, so it fires on first run and after each change rather than on every run.
                // The new mask is saved first with apply(), which writes asynchronously.
                if (sharedPreferences.getInt("kitsBitmask", 0) != kitsBitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", kitsBitmask).apply();
                    logger.logSdkEvent("fb_sdk_initialize", bundle);
                }
                return;
            case 6:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                MessageBuilder metricBuilder = (TraceMetricBuilder) this.payload;
                Timer timer = AppStartTrace.b0;
                appStartTrace.b.c((TraceMetric) metricBuilder.build(), ProcessState.FOREGROUND_BACKGROUND);
                return;
            case 7:
                Context context2 = (Context) this.target;
                AudioInitCallback audioCallback = (AudioInitCallback) this.payload;
                // The static AudioManager is set before the callback runs, so the callback can
                // rely on it.
                ModifierTags.audioManager = (AudioManager) context2.getSystemService("audio");
                audioCallback.onAudioReady();
                return;
            case 8:
                AnalyticsHolder analyticsHolder = (AnalyticsHolder) this.target;
                synchronized (((SessionLock) this.payload)) {
                }
                AdSlot adSlot = (AdSlot) analyticsHolder.owner;
                String tag2 = PlayerLog.TAG;
                AnalyticsCollector collector = adSlot.player.analyticsCollector;
                // The event time is generated from the period the collector is currently reading.
                collector.sendEvent(collector.generateEventTime((MediaPeriodKey) collector.periodQueue.readingPeriod), 1013, new AnalyticsEventAction(24));
                return;
            case 9:
                AnalyticsHolder analyticsHolder2 = (AnalyticsHolder) this.target;
                PlayerListener playerListener = (PlayerListener) this.payload;
                AdSlot adSlot2 = (AdSlot) analyticsHolder2.owner;
                String tag3 = PlayerLog.TAG;
                adSlot2.player.listenerSet.addListener(playerListener);
                return;
            case 10:
                AuthStateHolder authStateHolder = (AuthStateHolder) this.target;
                // getRoutedDevice() can return null when nothing is routed; then nothing is
                // posted.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.payload).getRoutedDevice();
                // The type 11 job runs on the holder's Handler thread, so the capability update
                // happens there rather than on the thread that observed the route.
                if (routedDevice != null) {
                    ((Handler) authStateHolder.handler).post(new TaskRunnable(11, authStateHolder, routedDevice));
                }
                return;
            case 11:
                AuthStateHolder authStateHolder2 = (AuthStateHolder) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.payload;
                AudioSinkListener sinkListener = (AudioSinkListener) authStateHolder2.listener;
                // Nothing happens without a listener, and below, without a capabilities watcher.
                if (sinkListener != null) {
                    CapabilitiesWatcher watcher = ((AudioSink) ((MultiTaskHandler2) authStateHolder2.sinkHolder).sink).capabilitiesWatcher;
                    // Comparing with the last routed device skips recomputation when the route has
                    // not changed. routedDevice is updated before the recompute, so a repeat of
                    // the same device is ignored.
                    if (watcher != null && !audioDeviceInfo.equals((AudioDeviceInfo) watcher.routedDevice)) {
                        watcher.routedDevice = audioDeviceInfo;
                        Context context3 = watcher.context;
                        AudioAttributesWrapper attributes = (AudioAttributesWrapper) watcher.audioAttributes;
                        List devices = watcher.deviceList();
                        TrackSelectionResult trackSelectionResult = AudioCapabilities.DEFAULT;
                        // Passing a null receiver to registerReceiver registers nothing and
                        // returns the current sticky HDMI audio plug intent, or null. The
                        // capabilities are built from that intent together with the attributes,
                        // the device and the device list.
                        watcher.onCapabilitiesChanged(AudioCapabilities.fromIntent(context3, context3.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), attributes, audioDeviceInfo, devices));
                    }
                }
                return;
            case 12:
                StateHolder stateHolder = (StateHolder) this.target;
                // The transform receives the current state, and its result replaces it before the
                // notifier is built, so the notifier always carries the new value.
                Object apply = ((StateTransform) this.payload).apply(stateHolder.state);
                stateHolder.state = apply;
                StateNotifier notifier = new StateNotifier(stateHolder, apply, 1);
                HandlerWrapper handlerWrapper = (HandlerWrapper) stateHolder.handlerWrapper;
                // If the Handler's looper thread has ended, the state is still updated but no
                // notification is posted.
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(notifier);
                }
                return;
            case 13:
                LoadTask loadTask = (LoadTask) this.target;
                Exception exc = (Exception) this.payload;
                // A load failure reaches the callback as an error result rather than as a thrown
                // exception.
                loadTask.callback.onLoadResult(LoadResult.error(exc, -9223372036854775807L));
                return;
            case 14:
                String eventName = (String) this.target;
                Bundle bundle2 = (Bundle) this.payload;
                // Guarded like the event branches: once ModeHandler has a recorded crash, no event
                // is logged.
                if (!CrashReporter.reportedErrors.contains(ModeHandler.class)) {
                    try {
                        eventName.getClass();
                        Context appContext = AppContextProvider.getContext();
                        appContext.getClass();
                        // A new logger is built per call from the application context. The null
                        // checks above throw into the catch, which reports and swallows the
                        // failure.
                        new EventLogger(appContext, null).logEvent(eventName, bundle2);
                    } catch (Throwable th3) {
                        CrashReporter.reportCrash(ModeHandler.class, th3);
                    }
                }
                return;
            case 15:
                TaskOwner taskOwner = (TaskOwnerImpl) this.target;
                ChannelHolder channelHolder = (ChannelHolder) this.payload;
                // Only forwards the work to the owner's executor, so the callback runs there and
                // not on the current thread.
                taskOwner.executor.execute(new CallbackRunnable(1, channelHolder, taskOwner));
                return;
            case 16:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ComponentProvider provider = (ComponentProvider) this.payload;
                // The provider may be supplied only once: the first call replaces the EMPTY
                // delegate, and later calls go to Logger2.fail.
                if (deferredProvider.delegate == DeferredProvider.EMPTY) {
                    ProviderHandler providerHandler;
                    // Taking the handler and setting the delegate under the lock makes the swap
                    // one step. Clearing the field means the handler is called once, and calling
                    // it after the lock is released keeps its code from running while the monitor
                    // is held.
                    synchronized (deferredProvider) {
                        providerHandler = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = provider;
                    }
                    providerHandler.onProvided(provider);
                } else {
                    Logger2.fail("provide() can be called only once.");
                }
                return;
            case 17:
                enqueue();
                return;
            case 18:
                ((ComponentHolder) this.target).drainTasks((TaskBatch) this.payload);
                return;
            case 19:
                ((FlagStore) this.target).setFlag((String) this.payload, Boolean.FALSE);
                return;
            case 20:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable runnable2 = (Runnable) this.payload;
                // Priority and StrictMode policy apply to the calling thread, so this must run on
                // the worker thread itself, before the wrapped task.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 21:
                SessionReference sessionReference = (SessionReference) this.target;
                androidx.media3.common.b format = (androidx.media3.common.b) this.payload;
                SessionManager sessionManager = sessionReference.manager;
                // A session is acquired only while the manager still has references and this
                // reference has not been released in the meantime; otherwise the job does nothing.
                if (sessionManager.referenceCount != 0 && !sessionReference.released) {
                    Looper looper = sessionManager.playbackLooper;
                    looper.getClass();
                    sessionReference.session = sessionManager.acquireSession(looper, sessionReference.eventDispatcher, format, false);
                    sessionManager.preacquiredSessions.add(sessionReference);
                }
                return;
            case 22:
                MediaLoader mediaLoader = (MediaLoader) this.target;
                Uri uri = (Uri) this.payload;
                // Cleared first so another load can be scheduled even when this one is skipped.
                mediaLoader.loadPending = false;
                // Loads only while this loader's key is still the parent's active key, unless
                // forceLoad overrides that check.
                if (mediaLoader.key.equals(mediaLoader.parent.activeKey) || mediaLoader.forceLoad) {
                    mediaLoader.load(uri);
                }
                return;
            case 23:
                RendererHolder rendererHolder = (RendererHolder) this.target;
                FormatHolder formatHolder = (FormatHolder) this.payload;
                rendererHolder.output.onFormatValue(((androidx.media3.common.b) formatHolder.format).B);
                return;
            case 24:
                AnalyticsHolder analyticsHolder3 = (AnalyticsHolder) this.target;
                PlayerEvent playerEvent = (PlayerEvent) this.payload;
                ((PlayerHolder) analyticsHolder3.owner).eventQueue.dispatch(playerEvent);
                return;
            case 25:
                Callable callable = (Callable) this.target;
                // The future to complete is taken from the dispatcher's target slot.
                SettableResult result = (ResultFuture) ((TaskDispatcher) this.payload).target;
                // Any Exception from call() completes the future exceptionally; Errors are not
                // caught and propagate to the caller of run().
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    result.setException(e);
                }
                return;
            case 26:
                PerfPreferences perfPreferences = (PerfPreferences) this.target;
                Context context4 = (Context) this.payload;
                // Preferences are opened at most once; a null context or an already set field
                // leaves the holder unchanged.
                if (perfPreferences.preferences == null && context4 != null) {
                    SharedPreferences perfSharedPreferences = context4.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    perfSharedPreferences.contains("");
                    perfPreferences.preferences = perfSharedPreferences;
                }
                return;
            case 27:
                ResolveCallback resolveCallback = (ResolveCallback) this.target;
                ((ChannelFactory) resolveCallback.listener).onResult((ResolutionResult) this.payload);
                return;
            case 28:
                ResolveCallback resolveCallback2 = (ResolveCallback) this.target;
                IOException iOException = (IOException) this.payload;
                ChannelFactory channelFactory = (ChannelFactory) resolveCallback2.listener;
                // A failed lookup becomes a result carrying an UNAVAILABLE status that names the
                // host, with the IOException as its cause, instead of being thrown.
                ComponentHolder builder = ResolutionResult.newBuilder();
                ErrorMapper status = ErrorMapper.UNAVAILABLE.withDescription("Unable to resolve host " + ((HostResolver) resolveCallback2.resolver).host).withCause(iOException);
                ErrorResult errorResult = new ErrorResult(status, null);
                // checkState rejects an OK status, since this result must carry a failure.
                NodeKind.checkState(!status.isOk(), "cannot use OK status: %s", status);
                builder.primary = errorResult;
                // The builder's other two slots pass through unchanged into the result.
                channelFactory.onResult(new ResolutionResult(errorResult, (ResultAttributes) builder.secondary, (ResultConfig) builder.tertiary));
                return;
            default:
                // Any type not listed above runs this app start branch. It records the activity,
                // starts app-open ad and consent work when eligible, then attaches the ad
                // controller.
                MainActivity activity = (MainActivity) this.target;
                EnglishRadioApp app = (EnglishRadioApp) this.payload;
                EnglishRadioApp instance = EnglishRadioApp.instance;
                StateFlowHolder adState = AppOpenAds.state;
                // A weak reference lets the activity be collected after it is destroyed, even
                // though the field is static.
                AppOpenAds.activityRef = new WeakReference<>(activity);
                if (AppOpenAds.isEligible(activity)) {
                    // If a load is already in progress, only an attempt to show is made. The
                    // launch count and the consent request below run only when the loading flag
                    // was false.
                    if (AppOpenAds.loading) {
                        AppOpenAds.showIfAvailable();
                    } else {
                        AppOpenAds.loading = true;
                        StateFlowHolder launchStateHolder = AppOpenAds.state;
                        LaunchState current = (LaunchState) AppOpenAds.settings.current.getValue();
                        Context applicationContext = activity.getApplicationContext();
                        applicationContext.getClass();
                        SharedPreferences launchPreferences = applicationContext.getSharedPreferences("ad_launch_policy", 0);
                        int launchCount = launchPreferences.getInt("foreground_cold_launch_count", 0);
                        // True once enough cold launches have been counted and stored
                        boolean coldLaunchesReached;
                        // Example: a stored 2 becomes 3 and stays false; a stored 3 becomes 4 and
                        // is true only if commit() succeeds; a stored 4 or more is true without a
                        // write. coerceIn clamps a negative stored value to 0 before the
                        // increment.
                        if (launchCount < 4) {
                            int nextCount = RangesKt.coerceIn(launchCount, 0, 3) + 1;
                            // commit() writes synchronously and returns false on failure, in which
                            // case the threshold is not treated as reached.
                            if (!launchPreferences.edit().putInt("foreground_cold_launch_count", nextCount).commit()
                                    || nextCount < 4) {
                                coldLaunchesReached = false;
                            } else {
                                coldLaunchesReached = true;
                            }
                        } else {
                            coldLaunchesReached = true;
                        }
                        LaunchState updated = LaunchState.copy(current, false, false, true, 0, coldLaunchesReached, 11);
                        launchStateHolder.getClass();
                        launchStateHolder.update(null, updated);
                        ConsentManager consentManager = (ConsentManager) ((LazyInstance) ServiceRegistry.from(activity.getApplicationContext()).consentInstance).get();
                        AppOpenAds.consentManager = consentManager;
                        consentManager.getClass();
                        RequestParams requestParams = new RequestParams(22);
                        ResultListener successListener = new ResultListener(6);
                        ResultListener failureListener = new ResultListener(7);
                        // Only requestStarted is set under the manager's lock; the fields below
                        // are written without it.
                        synchronized (consentManager.lock) {
                            consentManager.requestStarted = true;
                        }
                        consentManager.requestParams = requestParams;
                        ((Queue) consentManager.stats.requestTimes.get()).add(System.currentTimeMillis());
                        ServiceRegistry registry = consentManager.registry;
                        // The request runs on the registry's executor, so this branch returns
                        // without waiting for the consent result.
                        ConsentRequestTask requestTask = new ConsentRequestTask(registry, activity, requestParams, successListener, failureListener, 11, false);
                        ((Executor) registry.executor).execute(requestTask);
                    }
                }
                // Runs whether or not the activity was eligible. Attaching is skipped for ad-free
                // apps and when there is no controller.
                if (!app.isAdFree()) {
                    AdController adController = app.adController;
                    if (adController != null) {
                        adController.attach(activity);
                    }
                }
                return;
        }
    }

    /**
     * Adds a provider to the set. While values is still null, the provider is kept unresolved in
     * providers; once values exists, the provider is resolved at once with get() and its value is
     * added. The check and the add run under the set's lock, so they act as one step.
     */
    private final void enqueue() {
        LazyValueSet valueSet = (LazyValueSet) this.target;
        ComponentProvider provider = (ComponentProvider) this.payload;
        synchronized (valueSet) {
            if (valueSet.values == null) {
                valueSet.providers.add(provider);
            } else {
                valueSet.values.add(provider.get());
            }
        }
    }
}
