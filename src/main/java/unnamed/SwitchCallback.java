/*
 * A multi-role callback: the int type picks its behaviour, and the single Object target is cast to
 * whatever that role needs. Built one way, it stores bitmaps in a memory cache or handles menus
 * for a CompatDelegate. Built another way, it forwards observer calls, or keeps pending view
 * requests that are resumed or cancelled together. It can also wrap sign-in storage or write JSON,
 * or act as a consumer whose accept updates a view model or repository according to type. Each
 * method casts target to its own expected class, so a method must only be called on an instance
 * built for that role, or a ClassCastException follows.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import coil.memory.MemoryCache$Key;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.valsania.englishradio.EnglishRadioApp;
import com.valsania.englishradio.R;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import org.json.JSONException;

public final class SwitchCallback implements MemoryCacheStore, SubMenuCallback, MenuCloseCallback, SingleObserverCallback, ValueConsumer {

    /**
     * Singleton built lazily by getInstance from the application context; null until the first
     * call.
     */
    public static SwitchCallback instance;
    /**
     * Selects the branch taken in accept and, in the one-argument constructor, what target is set
     * to.
     */
    public final int type;
    /**
     * Role object that each method casts to its own expected type; left null when built with type
     * 29.
     */
    public Object target;

    /**
     * Type 18 gets a main-looper handler and type 29 gets nothing. Every other type gets an empty
     * request vector with room for 16 entries, which resumeAll and cancelAll later drain.
     */
    public SwitchCallback(int type) {
        this.type = type;
        switch (type) {
            case 18:
                target = LooperHandlers.create(Looper.getMainLooper());
                return;
            case 29:
                return;
            default:
                target = new ObjectVector(new ViewRequest[16]);
                return;
        }
    }

    /**
     * Binds an existing target to one of accept's branches; nothing here checks that the target
     * suits the type.
     */
    public SwitchCallback(Object obj, int value) {
        this.type = value;
        this.target = obj;
    }

    /**
     * Always type 0. Takes the shared SignInStorage for this context and calls prepare before the
     * first read. Stored options are only looked up when a default account id is present and
     * non-empty.
     */
    public SwitchCallback(Context context) {
        this.type = 0;
        SignInStorage storage = SignInStorage.getInstance(context);
        this.target = storage;
        storage.prepare();
        String accountId = storage.get("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountId)) {
            // The options key is derived from the account id, so each account has its own stored
            // entry.
            String optionsJson = storage.get(SignInStorage.keyFor("googleSignInOptions", accountId));
            if (optionsJson != null) {
                // Parses the stored options; the result is not kept.
                try {
                    GoogleSignInOptions.g(optionsJson);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Fixes type 25 so that accept routes thrown errors to this PreferenceState; the tag is not
     * stored.
     */
    public SwitchCallback(PreferenceState target, String tag) {
        this.type = 25;
        this.target = target;
    }

    /**
     * Resumes every pending request's continuation with Unit, in vector order, then empties the
     * vector.
     */
    public void resumeAll() {
        ObjectVector requests = (ObjectVector) target;
        // until yields 0..size-1, so size 3 gives first 0 and last 2; with size 0 first exceeds
        // last and the loop body never runs.
        IntProgression range = RangesKt.until(0, requests.size);
        int i = range.getFirst();
        int last = range.getLast();
        if (i <= last) {
            while (true) {
                ((ViewRequest) requests.content[i]).continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
                if (i == last) {
                    break;
                }
                i++;
            }
        }
        // Without this clear the resumed requests would stay in the vector and a later call would
        // resume them again.
        requests.clear();
    }

    /**
     * Returns null when the intent has no extras, has no key-event extra, or reading the
     * parcelable throws. In that last case the exception is logged under "DefaultActionFactory"
     * and swallowed.
     */
    public static KeyEvent getKeyEvent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                if (extras.containsKey("android.intent.extra.KEY_EVENT")) {
                    return (KeyEvent) extras.getParcelable("android.intent.extra.KEY_EVENT");
                }
            } catch (RuntimeException e) {
                ItemKey.warn("DefaultActionFactory", "Failed to get parcelable key event", e);
            }
        }
        return null;
    }

    /**
     * Stores only the application context, so the singleton does not keep the caller's context.
     * Holding the class lock means concurrent first calls still create a single instance.
     */
    public static SwitchCallback getInstance(Context context) {
        SwitchCallback switchCall16Factory;
        synchronized (SwitchCallback.class) {
            Context applicationContext = context.getApplicationContext();
            synchronized (SwitchCallback.class) {
                switchCall16Factory = instance;
                if (switchCall16Factory == null) {
                    switchCall16Factory = new SwitchCallback(applicationContext);
                    instance = switchCall16Factory;
                }
            }
        }
        return switchCall16Factory;
    }

    @Override
    public CacheValue get(MemoryCache$Key key) {
        return null;
    }

    @Override
    public void set(MemoryCache$Key key, Bitmap bitmap, Map map) {
        ((HashUtils) target).set(key, bitmap, map, BitmapSizes.allocationSize(bitmap));
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void logAppException(Bundle bundle) {
        ((EventConnectorImpl) ((EventConnector) target)).logEvent("clx", "_ae", bundle);
    }

    @Override
    public void onSubscribe(Disposable subscription2) {
        ((CompletionObserver) target).onSubscribe(subscription2);
    }

    @Override
    public void onError(Throwable th) {
        ((CompletionObserver) target).onError(th);
    }

    @Override
    public void onSuccess(Object obj) {
        ((CompletionObserver) target).onComplete();
    }

    /**
     * Cancels every pending request with the given exception. Each cancellation is expected to
     * remove its own request, so the vector must be empty afterwards or StateChecks.fail is
     * called.
     */
    public void cancelAll(CancellationException cancellationException) {
        ObjectVector requests = (ObjectVector) target;
        int count = requests.size;
        // Continuations are copied first since cancelling removes their requests.
        PendingContinuation[] continuations = new PendingContinuation[count];
        for (int i = 0; i < count; i++) {
            continuations[i] = ((ViewRequest) requests.content[i]).continuation;
        }
        for (int i = 0; i < count; i++) {
            continuations[i].cancel(cancellationException);
        }
        if (requests.size != 0) {
            StateChecks.fail("uncancelled requests present");
        }
    }

    /**
     * Serialises obj with the registry's adapters and its null, pretty-print and option settings.
     * An IOException is swallowed, and whatever reached the StringWriter so far is returned.
     */
    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            TypeAdapterRegistry registry = (TypeAdapterRegistry) target;
            JsonStreamWriter writer = new JsonStreamWriter(stringWriter, registry.adapters, registry.nullsAllowed, registry.prettyPrint, registry.options);
            writer.write(obj);
            writer.finish();
            // Flushes the writer's output so buffered text reaches the StringWriter before it is
            // read below.
            writer.out.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Holds both this object's monitor and the storage's own lock while clearing, so the clear
     * cannot interleave with other code using that lock. The finally block releases the lock even
     * if the edit throws.
     */
    public synchronized void clearAll() {
        SignInStorage storage = (SignInStorage) this.target;
        ReentrantLock lock = storage.lock;
        lock.lock();
        try {
            storage.preferences.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void accept(Object obj) {
        // The expected class of obj differs per branch; passing the wrong kind throws
        // ClassCastException.
        switch (this.type) {
            case 1: {
                CatalogEntry catalogEntry = (CatalogEntry) obj;
                RadioBrowseLoader loader = (RadioBrowseLoader) this.target;
                String id = catalogEntry.getId();
                MutableCache cache = loader.listCache;
                // Matching keys are gathered first because the cache is changed below. Example:
                // with {"a": {x, y}, "b": {x}} and id x, "a" becomes {y}, "b" is removed, and
                // onLibraryChanged runs for both keys.
                LinkedHashMap matches = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
                    if (((Set) entry.getValue()).contains(id)) {
                        matches.put(entry.getKey(), entry.getValue());
                    }
                }
                for (String key : (Set<String>) matches.keySet()) {
                    // A missing set is treated as empty, so removing the id leaves nothing and the
                    // key is dropped.
                    Set set = (Set) cache.get(key);
                    if (set == null) {
                        set = SetsKt.emptySet();
                    }
                    Set remaining = SetsKt.minus(set, id);
                    if (remaining.isEmpty()) {
                        cache.remove(key);
                    } else {
                        cache.put(key, remaining);
                    }
                    loader.onLibraryChanged.invoke(key);
                }
                return;
            }
            case 2:
            case 4:
            case 10:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            // Shared error handler for the listed types and for any type without its own case: it
            // only clears the busy flag on the UserAccountService. The getClass call serves purely
            // as a null check.
            default: {
                ((Throwable) obj).getClass();
                ((UserAccountService) this.target).setBusy(false);
                return;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                error.getClass();
                MessagesViewModel viewModel = (ReplyViewModel) this.target;
                String message = error.getMessage();
                // Falls back to "Reply failed" when the throwable has no message.
                viewModel.showError(message == null ? "Reply failed" : message);
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                error.getClass();
                NoticeViewModel viewModel = (ReloadableViewModel) this.target;
                // Prefers the localized message; when there is none, the generic
                // connection-failure string resource is shown.
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage == null) {
                    EnglishRadioApp app = EnglishRadioApp.instance;
                    localizedMessage = StringUtils.getString(R.string.error_failedToConnect);
                }
                viewModel.showMessage(localizedMessage);
                return;
            }
            case 6: {
                Throwable error = (Throwable) obj;
                error.getClass();
                BlogBaseViewModel viewModel = (BlogBaseViewModel) this.target;
                ObservableState subtitle = viewModel.subtitle;
                // Clears the subtitle state first, then publishes the error text, using "Failed to
                // verify purchase." when the error has no message.
                Boolean notBusy = Boolean.FALSE;
                subtitle.getClass();
                subtitle.updateState(null, notBusy);
                ObservableState errorMessage = viewModel.errorMessage;
                String message = error.getMessage();
                if (message == null) {
                    message = "Failed to verify purchase.";
                }
                errorMessage.getClass();
                errorMessage.updateState(null, message);
                return;
            }
            case 7: {
                Boolean value = (Boolean) obj;
                CommentRepository repository = (CommentRepository) this.target;
                RadioRepository radioRepository = repository.radioRepository;
                PendingRequestManager pendingRequests = repository.pendingRequests;
                pendingRequests.getClass();
                // The count is taken from a copy of the pending requests, then loading is
                // published as false; the consumed Boolean itself is never read.
                radioRepository.setCount(new ArrayList<>(pendingRequests.requests).size());
                repository.loading.publish(Boolean.FALSE);
                return;
            }
            case 8: {
                UploadedResult uploadedResult = (UploadedResult) obj;
                PostComposerViewModel viewModel = (PostComposerViewModel) this.target;
                uploadedResult.getClass();
                if (uploadedResult instanceof UploadedResult) {
                    // The sending state is cleared before markDone is called.
                    viewModel.setSending(false);
                    viewModel.markDone();
                    return;
                }
                return;
            }
            case 9: {
                String value = (String) obj;
                PlaybackController controller = (PlaybackController) this.target;
                // Resets only when no load is running and a pending key exists. It sets the offset
                // back to 0, clears the end flag and drops the key, then requests page 1.
                if (!controller.loading && controller.pendingKey != null) {
                    controller.offset = 0;
                    controller.endReached = false;
                    controller.pendingKey = null;
                    controller.setPage(1);
                    return;
                }
                return;
            }
            case 11: {
                ((Throwable) obj).getClass();
                ((Channel) this.target).loading = false;
                return;
            }
            case 12: {
                Throwable error = (Throwable) obj;
                error.getClass();
                NoticeViewModel viewModel = (SettingsController) this.target;
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage == null) {
                    EnglishRadioApp app = EnglishRadioApp.instance;
                    localizedMessage = StringUtils.getString(R.string.error_failedToConnect);
                }
                viewModel.showMessage(localizedMessage);
                return;
            }
            case 13: {
                Throwable error = (Throwable) obj;
                MessagesViewModel viewModel = (ChatViewModel) this.target;
                String message = error.getMessage();
                if (message == null) {
                    EnglishRadioApp app = EnglishRadioApp.instance;
                    // Uses the chat_unknown_error string when the error carries no message.
                    message = StringUtils.getString(R.string.chat_unknown_error);
                }
                viewModel.showError(message);
                return;
            }
            case 15: {
                Throwable error = (Throwable) obj;
                error.getClass();
                error.getMessage();
                ChannelViewModel viewModel = (ChannelViewModel) this.target;
                // Loading is switched off before the error text is shown; ErrorMessages builds
                // that text from the view model's context.
                viewModel.setLoading(false);
                viewModel.showError(app.util.ErrorMessages.INSTANCE.getErrorMessage(viewModel.context, error));
                return;
            }
            case 20: {
                Throwable error = (Throwable) obj;
                error.getClass();
                KeywordSearchViewModel viewModel = (KeywordSearchViewModel) this.target;
                String message = error.getMessage();
                // Uses "Failed to search groups" as the fallback text, then clears both the
                // searching state and the loading flag.
                viewModel.showError(message == null ? "Failed to search groups" : message);
                ObservableState searching = viewModel.searching;
                Boolean notSearching = Boolean.FALSE;
                searching.getClass();
                searching.updateState(null, notSearching);
                viewModel.setLoading(false);
                return;
            }
            case 21: {
                Throwable error = (Throwable) obj;
                error.getClass();
                MemberListViewModel viewModel = (MemberListViewModel) this.target;
                // Handles member-list errors the same way type 15 handles channel errors.
                viewModel.setLoading(false);
                viewModel.showError(app.util.ErrorMessages.INSTANCE.getErrorMessage(viewModel.context, error));
                return;
            }
            case 22: {
                RewardEvent event = (RewardEvent) obj;
                event.getClass();
                RewardedAdManager manager = (RewardedAdManager) this.target;
                UserSessionManager sessionManager = manager.sessionManager;
                // Coins are only updated and saved when a user is present; the reward message is
                // built and delivered either way.
                AppUser user = (AppUser) sessionManager.userHolder.value;
                if (user != null) {
                    user.setCoins(event.coins);
                    sessionManager.save();
                }
                // text_rewardsucc is formatted with the reward amount, not with the new coin
                // total.
                String string = manager.context.getApplicationContext().getString(R.string.text_rewardsucc, Integer.valueOf(event.reward));
                string.getClass();
                // While in the background the message is kept to be shown later.
                if (manager.inBackground) {
                    manager.pendingMessage = string;
                    return;
                } else {
                    manager.showMessage(string);
                    return;
                }
            }
            case 23: {
                GroupMetaData group = (GroupMetaData) obj;
                ContactsViewModel viewModel = (ContactsViewModel) this.target;
                group.getClass();
                List list = group.getMembers();
                // A null member list becomes empty, so setMembers still runs and refresh is always
                // called.
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                viewModel.setMembers(list);
                for (GroupMemberData member : (List<GroupMemberData>) list) {
                    UserDataStore store = viewModel.dataStore;
                    String userId = member.getUserId();
                    ((ChatLocalStore) store).loadUser(userId);
                }
                viewModel.refresh();
                return;
            }
            case 24: {
                GroupCreateResult createResult = (GroupCreateResult) obj;
                createResult.getClass();
                boolean isResult = createResult instanceof GroupCreateResult;
                Object value = createResult.value;
                if (isResult) {
                    // A failed Result becomes null, so a failure or a missing group leaves all
                    // state unchanged.
                    if (Result.isFailure_impl(value)) {
                        value = null;
                    }
                    GroupMetaData group = (GroupMetaData) value;
                    if (group != null) {
                        GroupChatRepository repository = (GroupChatRepository) this.target;
                        repository.setGroup(group);
                        MessageStateHolder state = repository.stateFor(group.getGroupId());
                        // The group's message state is reset to not loading, not refreshing and
                        // not failed before it is pushed back to the repository.
                        state.loading = false;
                        state.refreshing = false;
                        state.failed = false;
                        repository.updateState(state);
                        Lazy lazyTracker = AnalyticsHolder.lazyTracker;
                        SessionState session = SwitchRow.getInstance().session;
                        if (session != null) {
                            // The success event is only logged when a session exists; member_count
                            // is the parsed member count cast to int.
                            session.logEvent("group_create_success", MapsKt.mapOf(TuplesKt.to("group_id", group.getGroupId()), TuplesKt.to("member_count", Integer.valueOf((int) Numbers.parse(group.getMemberCount())))), null, "group_dataset_create_group");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 25: {
                Throwable error = (Throwable) obj;
                MessagesViewModel viewModel = (PreferenceState) this.target;
                error.getClass();
                // The suffix stays empty unless the error is a ServerError, in which case it is
                // built from that error's code and " ret=".
                String suffix = "";
                if (error instanceof ServerError) {
                    suffix = ChatViewModel2.join(((ServerError) error).code, " ret=");
                }
                error.getMessage();
                String message = error.getMessage();
                // The suffix only ever appears in the fallback "Failed to update group" text,
                // which is used when the error has no message.
                if (message == null) {
                    message = "Failed to update group".concat(suffix);
                }
                viewModel.showError(message);
                viewModel.setLoading(false);
                return;
            }
            case 26: {
                List groups = (List) obj;
                GroupListViewModel viewModel = (GroupListViewModel) this.target;
                ObservableState groupsState = viewModel.groups;
                groups.getClass();
                groupsState.getClass();
                // Publishes the new group list before clearing the loading flag.
                groupsState.updateState(null, groups);
                ObservableState loading = viewModel.loading;
                Boolean notLoading = Boolean.FALSE;
                loading.getClass();
                loading.updateState(null, notLoading);
                return;
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuTree menu) {
        Window.Callback callback;
        CompatDelegate delegate = (CompatDelegate) this.target;
        // Reports only the root menu, and only when the delegate has an action bar, the window has
        // a callback and the delegate is not destroyed. Either way the method returns true.
        if (menu == menu.getRootMenu() && delegate.hasActionBar && (callback = delegate.window.getCallback()) != null && !delegate.destroyed) {
            // 108: the support action bar window feature
            callback.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    @Override
    public void onCloseMenu(MenuTree menu, boolean closeAll) {
        CompatDelegate delegate = (CompatDelegate) this.target;
        MenuTree root = menu.getRootMenu();
        // A submenu is handled through its root, since panels are matched against the root menu
        // below.
        boolean isSubMenu = root != menu;
        if (isSubMenu) {
            menu = root;
        }
        PanelState[] panels = delegate.panels;
        int i = 0;
        // A null panel array counts as zero panels, so no panel is found and nothing is closed.
        int count = panels != null ? panels.length : 0;
        PanelState panel;
        while (true) {
            if (i < count) {
                panel = panels[i];
                if (panel != null && panel.menu == menu) {
                    break;
                }
                i++;
            } else {
                panel = null;
                break;
            }
        }
        if (panel != null) {
            // For a submenu, the panel-closed callback receives the root menu and the panel is
            // always closed fully, whatever closeAll says.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, root);
                delegate.closePanel(panel, true);
                return;
            }
            delegate.closePanel(panel, closeAll);
        }
    }
}
