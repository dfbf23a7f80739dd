/*
 * Acts as one adapter object for many unrelated callback interfaces. Each constructor stores an
 * integer kind and a value, and each callback casts value to the type that behaviour expects and
 * delegates to it. accept and apply switch on kind to pick a branch. The other methods assume
 * value already holds the right type, so calling a method that does not match the constructed kind
 * fails with a ClassCastException. acquire and release share the ResourceCache singleton and its
 * reference counts, so each acquire must be balanced by one release of the same payload.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;

import com.google.common.base.Preconditions;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.compose.runtime.MutableState;

public class ValueHolder2 implements Callback3, RequestListener, SharedPool, ValueConsumer, ValueMapper, FlingHandler, DeepLinkCallback, DigestSource, ValueFactory {
    // Selects which of the implemented behaviours this instance performs.
    public final int kind;
    /**
     * Target of every behaviour; its runtime type must match kind, because methods cast it without
     * checking.
     */
    public Object value;

    /**
     * Leaves value null, so only behaviours that tolerate a null value, such as hideKeyboard or
     * requestViewFocus, can run on such an instance.
     */
    public ValueHolder2(int kind) {
        this.kind = kind;
    }

    public ValueHolder2(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Loads flags before reading them. Runs the query on the background executor only when both
     * flags are true; otherwise it fetches query info synchronously on the calling thread through
     * a TaggedDelegate built from the request payload.
     */
    public static void startRequest(Context context, RequestWrapper request, QueryCallback callback) {
        Flags.ensureInitialized(context);
        // The && short-circuits, so the flag reader is not consulted at all when background
        // execution is disabled.
        if (((Boolean) BooleanFlags.backgroundEnabled.get()).booleanValue() && ((Boolean) Settings2.instance.flagReader.read(Flags.runOnExecutor)).booleanValue()) {
            AdExecutors.background.execute(new TaskRunnable(14, context, request, callback));
        } else {
            TaggedDelegate taggedDelegate = new TaggedDelegate(0, context, request.payload);
            taggedDelegate.fetchQueryInfo(callback);
        }
    }

    /**
     * The slice starts at the source's current position and has its own position and limit, so
     * offsets in feedDigests and size are relative to it. For example, a 100-byte buffer at
     * position 20 gives a slice of capacity 80.
     */
    public ValueHolder2(ByteBuffer byteBuffer) {
        this.kind = 29;
        this.value = byteBuffer.slice();
    }

    public ValueHolder2() {
        this.kind = 1;
        this.value = new HashMap();
    }

    /**
     * Forwards the failure unchanged to the ConnectionListener held in value.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionListener) this.value).onConnectionFailed(connectionResult);
    }

    /**
     * Returns the shared payload for the resource in value, creating and caching it on first use
     * under the cache lock. A pending destroy task is cancelled, so a resource released to zero
     * and reacquired within the delay is reused rather than destroyed. cancel(false) does not
     * interrupt a task that is already running. Each call adds one reference.
     */
    @Override
    public Object acquire() {
        PooledResource resource = (PooledResource) this.value;
        ResourceCache cache = ResourceCache.INSTANCE;
        synchronized (cache) {
            CachedInstance instance = (CachedInstance) cache.instances.get(resource);
            if (instance == null) {
                CachedInstance created = new CachedInstance(resource.create());
                cache.instances.put(resource, created);
                instance = created;
            }
            Future future = instance.destroyTask;
            if (future != null) {
                future.cancel(false);
                instance.destroyTask = null;
            }
            instance.refCount++;
            return instance.payload;
        }
    }

    /**
     * Kinds 2 and 9 set loading on the model in value, 3 and 21 react to a Date, 12 reports a
     * Throwable, 20 merges a PageResult, and any other kind treats value as a RefreshScheduler.
     */
    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 2:
                ((LoginViewModel) this.value).setLoading(true);
                return;
            case 3:
                Date date = (Date) obj;
                ScreenViewModel screenViewModel = (ScreenViewModel) this.value;
                MutableState state = screenViewModel.uiState;
                UserSessionManager userSessionManager = screenViewModel.repository;
                // Retries compareAndSet until uiState holds the current signed-in flag, so a
                // concurrent write between the read and the set is not silently overwritten.
                while (true) {
                    Object value = state.getValue();
                    ((Boolean) value).getClass();
                    Object expected = value;
                    if (state.compareAndSet(expected, Boolean.valueOf(userSessionManager.store.isSignedIn()))) {
                        break;
                    }
                }
                // While signed in, the navigator shows the playlist's item count, or 0 when no
                // playlist is held; otherwise it is reset.
                if (userSessionManager.store.isSignedIn()) {
                    Playlist playlist = (Playlist) userSessionManager.authState.current;
                    screenViewModel.navigator.show(playlist != null ? playlist.itemCount() : 0);
                } else {
                    screenViewModel.navigator.reset();
                }
                // Both loads run in either branch, after the navigator has been updated.
                screenViewModel.startInitialFetch();
                screenViewModel.loadSavedSession();
                return;
            case 9:
                ((ChatPrivacySettings) this.value).setLoading(true);
                return;
            case 12:
                Throwable error = (Throwable) obj;
                Session session = (Session) this.value;
                session.setLoading(false);
                session.showError(AppHelpers.getErrorMessage(session.context, error));
                return;
            case 20:
                PageResult result = (PageResult) obj;
                Sink sink = (Sink) this.value;
                sink.isLoading = false;
                PageResult accumulated = sink.accumulated;
                // Page 1 starts a fresh listing and later pages append. For example, pages 1, 2,
                // then 1 again leave only the items of the last page 1.
                if (result.pageNumber == 1) {
                    accumulated.items.clear();
                }
                accumulated.items.addAll(result.items);
                accumulated.cursor = result.cursor;
                accumulated.pageNumber = result.pageNumber;
                MutableState itemsState = sink.items;
                while (true) {
                    Object currentItems = itemsState.getValue();
                    List list = (List) currentItems;
                    // A new list is built on each attempt, so the published state does not share
                    // the mutable accumulated list that later pages keep changing.
                    ArrayList snapshot = new ArrayList();
                    snapshot.addAll(accumulated.items);
                    if (itemsState.compareAndSet(currentItems, snapshot)) {
                        break;
                    }
                }
                // Refreshing is cleared only after the merged list has been published.
                sink.isRefreshing = false;
                return;
            case 21:
                Date refreshDate = (Date) obj;
                ChatLocalStore chatLocalStore = (ChatLocalStore) this.value;
                Logger3.trace(chatLocalStore);
                NetworkMonitor networkMonitor = chatLocalStore.network;
                // Fetches only when signed in and the network is available. The subscription goes
                // into disposables so it can be disposed with the store's others, and both its
                // success and failure are ignored.
                if (chatLocalStore.auth.isSignedIn() && networkMonitor.isAvailable()) {
                    chatLocalStore.disposables.add(chatLocalStore.fetchRange(bya.j0(networkMonitor.start), bya.j0(networkMonitor.end)).subscribe(SuccessHandlers.IGNORE, FailureHandlers.IGNORE));
                    return;
                }
                return;
            default:
                Date tickDate = (Date) obj;
                RefreshScheduler scheduler = (RefreshScheduler) this.value;
                // Starts only when ready and no job is pending, so repeated ticks never start a
                // second job.
                if (scheduler.isReady() && scheduler.pendingJob == null) {
                    scheduler.start(1);
                    return;
                }
                return;
        }
    }

    /**
     * Kind 7 feeds an AuthEvent to the AuthStateHolder, 13 parses a JSON string into a
     * JsonPayloadModel wrapped in a step handler, and any other kind applies a LoginResult.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 7:
                AuthEvent event = (AuthEvent) obj;
                return ((AuthStateHolder) this.value).process(event);
            case 13:
                String json = (String) obj;
                JSONObject object = JsonUtils.parseObject(json, json);
                JsonPayloadModel jsonPayloadModel = new JsonPayloadModel();
                jsonPayloadModel.readFromJson(object);
                return new StepAdapter(new RequestStepHandler(jsonPayloadModel, (SchedulerProvider) this.value), 2);
            default:
                LoginResult loginResult = (LoginResult) obj;
                UserSessionManager userSessionManager = (UserSessionManager) this.value;
                boolean applied = userSessionManager.applyLogin(loginResult);
                // A login that fails to apply signs the user out; the boolean outcome is returned
                // either way.
                if (!applied) {
                    userSessionManager.signOut();
                }
                return vk7.e(applied);
        }
    }

    /**
     * Runs a decay animation with the Friction in value. The target magnitude is |distance| and
     * its direction comes from the sign of velocity. For example, distance -50 with velocity 300
     * gives 50, and velocity 0 gives 0. A coroutine suspension marker is passed straight back; any
     * other result is cast before returning.
     */
    @Override
    public Object performFling(r57 state, Float distance, Float velocity, Function1 onUpdate, FlingContinuation continuation) {
        float distanceValue = distance.floatValue();
        float velocityValue = velocity.floatValue();
        Object result = FlingAnimator.animateDecay(state, Math.abs(distanceValue) * Math.signum(velocityValue), distanceValue, SessionRegistry.of(0.0f, velocityValue, 28), (Friction) this.value, onUpdate, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : (fn) result;
    }

    /**
     * Runs the interface's default handling first, then throws if the collection in value yields
     * any entry.
     */
    @Override
    public void onFailed(RequestInfo request, long time, List errors, List results) {
        RequestListener.super.onFailed(request, time, errors, results);
        // Any delegate present in this list is an error.
        Iterator iterator = ((rx3) this.value).iterator();
        if (iterator.hasNext()) {
            throw sc4.i(iterator);
        }
    }

    /**
     * Only 200, 204 and 304 proceed; any other status, or an exception with an accepted status, is
     * logged as a warning and dropped.
     */
    @Override
    public void onResponse(int status, Throwable error, byte[] body) {
        dxc component = (AppMeasurementComponent) this.value;
        if (status != 200 && status != 204) {
            if (status != 304) {
                MeasurementLogger logger = ((MeasurementHub) component.a).logger;
                MeasurementHub.checkComponentInitialized(logger);
                logger.warn.logValues(Integer.valueOf(status), error, "Network Request for Deferred Deep Link failed. response, exception");
                return;
            }
            status = 304;
        }
        if (error != null) {
            MeasurementLogger logger = ((MeasurementHub) component.a).logger;
            MeasurementHub.checkComponentInitialized(logger);
            logger.warn.logValues(Integer.valueOf(status), error, "Network Request for Deferred Deep Link failed. response, exception");
            return;
        }
        MeasurementHub hub = (MeasurementHub) component.a;
        MeasurementPrefs prefs = hub.prefs;
        MeasurementConfig config = hub.config;
        MeasurementLogger logger = hub.logger;
        MeasurementUtils utils = hub.utils;
        MeasurementHub.checkInitialized(prefs);
        // Set before the body is inspected, so empty or malformed bodies still mark the deferred
        // link as fetched.
        prefs.deepLinkFetched.set(true);
        if (body == null || body.length == 0) {
            MeasurementHub.checkComponentInitialized(logger);
            logger.verbose.log("Deferred Deep Link response empty.");
            return;
        }
        // Decoded with the platform default charset.
        String response = new String(body);
        try {
            JSONObject json = new JSONObject(response);
            String deepLink = json.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
                MeasurementHub.checkComponentInitialized(logger);
                logger.verbose.log("Deferred Deep Link is empty.");
                return;
            }
            String gclid = json.optString("gclid", "");
            String gbraid = json.optString("gbraid", "");
            String adSource = json.optString("gad_source", "");
            // A missing timestamp defaults to 0.0.
            double timestamp = json.optDouble("timestamp", 0.0d);
            Bundle bundle = new Bundle();
            MeasurementHub.checkInitialized(utils);
            boolean valid = utils.isValidDeepLink(deepLink);
            // gbraid and gad_source are added only when non-empty, while gclid is always put,
            // possibly as an empty string; a valid link is then logged as a _cmp event and
            // recorded with its timestamp.
            if (valid) {
                if (!TextUtils.isEmpty(gbraid)) {
                    bundle.putString("gbraid", gbraid);
                }
                if (!TextUtils.isEmpty(adSource)) {
                    bundle.putString("gad_source", adSource);
                }
                bundle.putString("gclid", gclid);
                bundle.putString("_cis", "ddp");
                FlagCache.ensureLoaded();
                // URI parameters are merged only when the attribution flag is on and the app id is
                // valid. This call passes true, while the invalid-link branch passes false.
                if (config.isEnabled(null, MeasurementFlags.DEEP_LINK_ATTRIBUTION) && MeasurementUtils.isValidId(hub.getIdentity().getAppId())) {
                    utils.addUriParams(bundle, Uri.parse(deepLink), true);
                }
                EventRecorder events = hub.events;
                MeasurementHub.checkServiceInitialized(events);
                events.logEvent("auto", bundle, "_cmp");
                utils.recordDeepLink(deepLink, timestamp);
                return;
            }
            // An invalid link is still logged as a _cmp event from its URI parameters when the
            // same flag and app-id checks pass, but it is never recorded.
            MeasurementHub.checkComponentInitialized(logger);
            logger.warn.logFormatted("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
            FlagCache.ensureLoaded();
            if (config.isEnabled(null, MeasurementFlags.DEEP_LINK_ATTRIBUTION)) {
                if (MeasurementUtils.isValidId(hub.getIdentity().getAppId())) {
                    utils.addUriParams(bundle, Uri.parse(deepLink), false);
                    bundle.putString("_cis", "ddp");
                    EventRecorder events = hub.events;
                    MeasurementHub.checkServiceInitialized(events);
                    events.logEvent("auto", bundle, "_cmp");
                    return;
                }
            }
        } catch (JSONException e) {
            // Parse errors are logged at error level; the fetched flag stays set.
            MeasurementLogger parseLogger = hub.logger;
            MeasurementHub.checkComponentInitialized(parseLogger);
            parseLogger.error.logValue(e, "Failed to parse the Deferred Deep Link response. exception");
        }
    }

    /**
     * Feeds bytes [offset, offset + length) of the stored buffer to every digest; offset is
     * narrowed to int, so it must fit in one. For example, offset 10 and length 5 give bytes 10 to
     * 14.
     */
    @Override
    public void feedDigests(MessageDigest[] digests, long offset, int length) {
        ByteBuffer slice;
        ByteBuffer source = (ByteBuffer) this.value;
        // Position and limit are changed and the slice taken under the buffer's lock, so
        // concurrent callers cannot mix their ranges.
        synchronized (source) {
            int start = (int) offset;
            ((Buffer) source).limit(start + length);
            ((Buffer) source).position(start);
            slice = source.slice();
        }
        for (MessageDigest digest : digests) {
            ((Buffer) slice).position(0);
            digest.update(slice);
        }
    }

    /**
     * Drops one reference to the payload acquired for the resource in value; an unknown resource
     * throws IllegalArgumentException. The object passed in must be the cached payload and the
     * count must still be positive. At zero the instance is not destroyed at once: destruction is
     * scheduled one second later, and acquire cancels it if the resource is taken again in that
     * window.
     */
    @Override
    public void release(Object obj) {
        PooledResource resource = (PooledResource) this.value;
        ResourceCache cache = ResourceCache.INSTANCE;
        synchronized (cache) {
            CachedInstance instance = (CachedInstance) cache.instances.get(resource);
            if (instance == null) {
                throw new IllegalArgumentException("No cached instance found for " + resource);
            }
            Object payload = instance.payload;
            boolean same = true;
            if (obj != payload) {
                same = false;
            }
            Preconditions.checkArgument(same, "Releasing the wrong instance");
            Preconditions.checkState(instance.refCount > 0, "Refcount has already reached zero");
            int remaining = instance.refCount - 1;
            instance.refCount = remaining;
            if (remaining == 0) {
                Preconditions.checkState(instance.destroyTask == null, "Destroy task already scheduled");
                ScheduledExecutorService destroyer = cache.destroyer;
                if (destroyer == null) {
                    // Created on first need and kept on the cache, so later releases reuse the
                    // same thread.
                    destroyer = Executors.newSingleThreadScheduledExecutor(ThreadFactories.named("grpc-shared-destroyer-%d"));
                    cache.destroyer = destroyer;
                }
                instance.destroyTask = destroyer.schedule(new SafeRunnable(new ArgsRunnable(7, cache, instance, resource, obj)), 1L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Under the store's lock, marks the task active and looks up the request key. Returns a handle
     * to the entry, or null when there is none; the task stays marked active even then.
     */
    public EntryHandle getCachedValue() {
        TopicSyncTask topicSyncTask = (TopicSyncTask) this.value;
        TopicStore store = (TopicStore) topicSyncTask.store;
        synchronized (store) {
            topicSyncTask.markActive(true);
            TopicEntry entry = store.lookup(((TopicRequest) topicSyncTask.request).key);
            if (entry != null) {
                return new EntryHandle(entry, 2);
            }
            return null;
        }
    }

    /**
     * Same check as onFailed, made after the default completion handling.
     */
    @Override
    public void onFinished(RequestInfo request, List errors, List results) {
        RequestListener.super.onFinished(request, errors, results);
        // Any delegate present in this list is an error.
        Iterator iterator = ((rx3) this.value).iterator();
        if (iterator.hasNext()) {
            throw sc4.i(iterator);
        }
    }

    /**
     * Does nothing when value is null; otherwise hides the soft keyboard for the view's window
     * with no flags.
     */
    public void hideKeyboard() {
        View view = (View) this.value;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only API levels 31 and 32 are checked; every other level resolves to true at once. Off the
     * main thread, the call is re-run on the controller's handler. On the main thread, access is
     * requested only if the controller is not started; a started controller also resolves to true.
     */
    public en4 ensureAllowed(AccessRequest request) {
        SessionController controller = (SessionController) this.value;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 31 && sdk < 33) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                DispatchTask dispatchTask = new DispatchTask(3, this, request);
                Handler handler = controller.handler;
                // Fails with a NullPointerException if the controller has no handler.
                Objects.requireNonNull(handler);
                return FutureUtils.submit(dispatchTask, new HandlerExecutor(handler, 1));
            }
            if (!controller.getState().isStarted) {
                return controller.requestAccess(request, true);
            }
        }
        return FutureUtils.immediate(Boolean.TRUE);
    }

    /**
     * A List of Parcels becomes a list of MediaItems, a single Parcel becomes one item, and
     * anything else, including null, is sent as a null result.
     */
    public void sendItems(Object obj) {
        MediaBrowserService.Result result = (MediaBrowserService.Result) this.value;
        if (obj instanceof List) {
            List list = (List) obj;
            ArrayList items = new ArrayList(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Parcel parcel = (Parcel) iterator.next();
                // Each parcel is rewound before reading and recycled afterwards, so callers must
                // not reuse it.
                parcel.setDataPosition(0);
                items.add((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            result.sendResult(items);
            return;
        }
        if (!(obj instanceof Parcel)) {
            result.sendResult(null);
            return;
        }
        Parcel parcel = (Parcel) obj;
        parcel.setDataPosition(0);
        result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /**
     * The target is the view itself (after requesting focus) when it is in edit mode or a text
     * editor. Otherwise it is the currently focused view in the root, falling back to the root's
     * content view. The runnable is posted only if that target has window focus.
     */
    public void requestViewFocus() {
        View target;
        View view = (View) this.value;
        if (view != null) {
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                target = view;
            } else {
                target = view.getRootView().findFocus();
            }
            if (target == null) {
                target = view.getRootView().findViewById(android.R.id.content);
            }
            if (target != null && target.hasWindowFocus()) {
                target.post(new ViewRunnable(target, 0));
            }
        }
    }

    public ValueHolder2(g27 holder) {
        this.kind = 23;
        // Held weakly, so this object does not keep the holder alive.
        this.value = new WeakReference(holder);
    }

    @Override
    public long size() {
        // Capacity of the slice taken at construction, which equals the bytes that remained in the
        // source then.
        return ((ByteBuffer) this.value).capacity();
    }

    @Override
    public Object create() {
        // Builds a new BufferPolicy from the parent of the BlacklistManager on every call; nothing
        // is cached.
        return new BufferPolicy((BlacklistManager) ((BlacklistManager) this.value).parent, 27);
    }

    public ValueHolder2(ArrayList list, ObjectHolder holder) {
        this.kind = 6;
        // value becomes the rx3 that onFailed and onFinished iterate.
        this.value = rx3.m(list);
    }
}
