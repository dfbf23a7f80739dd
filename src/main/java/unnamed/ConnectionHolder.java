/*
 * Holds one untyped target object whose meaning is chosen by the integer kind, and serves as a
 * callback, consumer, encoder, writer or network helper depending on that pairing. Each
 * constructor fixes the kind and either stores the given object or builds the target itself, such
 * as a map, a sparse cache, a spring spec array, an insets controller or a content info wrapper.
 * Each method then casts target to the one type it needs, so calling it on a holder of another
 * kind fails with a ClassCastException. Only apply, accept and toString switch on kind. The other
 * methods assume the right kind.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzalh;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.zzd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ConnectionHolder implements Callback3, ItemAnimationCallback, OnCompleteListener, BarcodeWriter, SpecProvider, FieldWriter {
    /**
     * Fixed at construction; it chooses the branch in apply, accept and toString, and it must
     * agree with what target holds.
     */
    public final int kind;
    /**
     * Public and reassignable; its runtime type must match whatever the called method casts it to.
     */
    public Object target;

    /**
     * Stores target unchecked; the caller must pass the type that the methods used for this kind
     * expect.
     */
    public ConnectionHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Derives the target from kind alone: 19 wraps an Ean13Writer for encode, 23 leaves target
     * null, 24 creates the per-version cache read by resolveCode, and any other kind gets an empty
     * insertion-ordered map.
     */
    public ConnectionHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.target = new Ean13Writer(0);
                return;
            case 23:
                // Target stays null here, so any method that dereferences it throws until a value
                // is assigned.
                return;
            case 24:
                // Touches the shared availability instance; the value itself is not kept.
                Object availability = PlayServicesAvailability.instance;
                this.target = new SparseIntArray();
                return;
            default:
                this.target = new LinkedHashMap();
                return;
        }
    }

    /**
     * Puts an existing WindowInsetsController into an InsetsController, using the same kind 17 as
     * the View constructor.
     */
    public ConnectionHolder(WindowInsetsController windowInsetsController) {
        this.kind = 17;
        InsetsController insetsController = new InsetsController(null, 17);
        insetsController.controller = windowInsetsController;
        this.target = insetsController;
    }

    /**
     * API 25 and above use the platform-backed content info; older versions get a MultiTypeHolder
     * with the same three values, and kind is 0 either way.
     */
    public ConnectionHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 0;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new PlatformContentInfo(uri, clipDescription, uri2);
        } else {
            this.target = new MultiTypeHolder(15, uri, clipDescription, uri2);
        }
    }

    public ConnectionHolder(Parameters2 parameters2) {
        this.kind = 9;
        // Kotlin's toMutableMap returns a new map, so later edits to target leave
        // parameters2.entries unchanged.
        this.target = MapsKt.toMutableMap(parameters2.entries);
    }

    /**
     * Builds one SpringSpec per vector component, all sharing f and f2, so get(i) returns the spec
     * for component i; a vector of size 3 yields three specs.
     */
    public ConnectionHolder(float f, float f2, ValueVector vector) {
        this.kind = 22;
        int size = vector.getSize();
        SpringSpec[] springSpecArr = new SpringSpec[size];
        for (int i = 0; i < size; i++) {
            springSpecArr[i] = new SpringSpec(f, f2, vector.get(i));
        }
        this.target = springSpecArr;
    }

    /**
     * A changed position or length between preInfo and postInfo is animated as a move; with no
     * preInfo or identical values the item is queued as a pending addition instead.
     * recyclerView.S() is called only when something was queued.
     */
    public void animateAppearance(ItemHolder holder, ItemInfo preInfo, ItemInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        holder.setRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.s0;
        // Example: preInfo (0, 10) and postInfo (0, 20) differ in length, so animateMove is tried;
        // if it returns false nothing is queued and S is not called.
        if (preInfo != null && (preInfo.position != postInfo.position || preInfo.length != postInfo.length)) {
            if (animator.animateMove(holder, preInfo.position, preInfo.length, postInfo.position, postInfo.length)) {
                recyclerView.S();
                return;
            }
            return;
        }
        animator.resetAnimation(holder);
        // The view is fully transparent when it joins the pending additions list.
        holder.itemView.setAlpha(0.0f);
        animator.pendingAdditions.add(holder);
        recyclerView.S();
    }

    /**
     * Target must be a non-empty ArrayList of ElementBuilder, because get(0) throws on an empty
     * list. Every builder with a nonzero separator is built with a new Spacer(8). A single builder
     * returns its element as is. With several builders, the first result is unpacked if it is an
     * ElementGroup and the others are appended, e.g. A building group [x, y] plus B gives group
     * [x, y, B'].
     */
    public Element combine() {
        ArrayList arrayList = (ArrayList) this.target;
        ElementBuilder first = (ElementBuilder) arrayList.get(0);
        Spacer spacer = null;
        if (first.separator != 0) {
            spacer = new Spacer(8);
        }
        Element element = first.build(spacer);
        if (arrayList.size() != 1) {
            ArrayList arrayList2 = new ArrayList(arrayList.size());
            // Only the first element is unpacked; groups built by later builders stay nested
            // inside the result.
            if (element instanceof ElementGroup) {
                arrayList2.addAll(((ElementGroup) element).elements);
            } else {
                arrayList2.add(element);
            }
            for (int i = 1; i < arrayList.size(); i++) {
                ElementBuilder builder = (ElementBuilder) arrayList.get(i);
                arrayList2.add(builder.build(builder.separator != 0 ? new Spacer(8) : null));
            }
            return new ElementGroup(arrayList2);
        }
        return element;
    }

    @Override
    public FloatSpec get(int i) {
        return ((SpringSpec[]) this.target)[i];
    }

    /**
     * preInfo must be non-null. When postInfo is null the view's current left and top are used as
     * the end position. A removed holder or an unchanged position is queued as a pending removal,
     * which always counts as started. Otherwise the view is laid out at the new spot and
     * animateMove decides.
     */
    public void animateDisappearance(ItemHolder holder, ItemInfo preInfo, ItemInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.c.v(holder);
        recyclerView.f(holder);
        holder.setRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.s0;
        animator.getClass();
        int i = preInfo.position;
        int i2 = preInfo.length;
        View view = holder.itemView;
        int left = postInfo == null ? view.getLeft() : postInfo.position;
        int top = postInfo == null ? view.getTop() : postInfo.length;
        boolean started;
        if (holder.isRemoved() || (i == left && i2 == top)) {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
            started = true;
        } else {
            // Keeps width and height while moving the bounds, e.g. left 40, top 100, width 200,
            // height 50 gives bounds 40, 100, 240, 150.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            started = animator.animateMove(holder, i, i2, left, top);
        }
        if (started) {
            recyclerView.S();
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 8:
                AuthEvent authEvent = (AuthEvent) obj;
                // The getClass() call throws a NullPointerException on a null argument before any
                // processing.
                authEvent.getClass();
                return ((AuthStateHolder) this.target).process((AuthEvent) obj);
            case 14:
                String str = (String) obj;
                JSONObject json = JsonUtils.parse(str, str);
                JsonModel jsonModel = new JsonModel(2);
                jsonModel.readFrom(json);
                CopyableRequest copyableRequest = (CopyableRequest) this.target;
                CopyTask copyTask = new CopyTask(jsonModel, copyableRequest, 0);
                return new TaskResult(copyTask, 2);
            default:
                LoginResult loginResult = (LoginResult) obj;
                loginResult.getClass();
                UserSessionManager userSessionManager = (UserSessionManager) this.target;
                boolean saveLoginResult = userSessionManager.saveLoginResult((LoginResult) obj);
                // A false save result clears the session, and that false value is still what the
                // returned stream carries.
                if (!saveLoginResult) {
                    userSessionManager.clearSession();
                }
                return GroupStream.of(saveLoginResult);
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 3:
                Boolean bool = (Boolean) obj;
                bool.getClass();
                // Only true marks login success; false is ignored.
                if (bool.booleanValue()) {
                    ((LoginViewModel) obj2).setLoginSuccess();
                    return;
                }
                return;
            case 4:
                // In kinds 4 and 6 the incoming value is unused, and its arrival alone triggers
                // the load or refresh.
                String str = (String) obj;
                ((ScreenViewModel) obj2).loadSavedSession();
                return;
            case 6:
                Date date = (Date) obj;
                ((DateViewModel) obj2).refresh();
                return;
            case 7:
                ListState listState = (ListState) obj;
                listState.getClass();
                BlogBaseViewModel blogBaseViewModel = (BlogViewModel) obj2;
                blogBaseViewModel.applyListState(listState);
                // isLoading is cleared only after the new list state has been applied.
                blogBaseViewModel.isLoading = false;
                return;
            case 10:
                ((Unit) obj).getClass();
                ChatPrivacySettings chatPrivacySettings = (ChatPrivacySettings) obj2;
                AppUser appUser = (AppUser) chatPrivacySettings.repository.userHolder.user;
                // With no current user the selected privacy level is not applied anywhere.
                if (appUser != null) {
                    appUser.setPrivacyLevel(((Number) chatPrivacySettings.selectedLevel.getValue()).intValue());
                    return;
                }
                return;
            case 13:
                ConfirmEvent confirmEvent = (ConfirmEvent) obj;
                Session session = (Session) obj2;
                confirmEvent.getClass();
                if (confirmEvent instanceof ConfirmEvent) {
                    session.setLoading(false);
                    ObservableState observableState = session.isComplete;
                    observableState.getClass();
                    observableState.updateState(null, Boolean.TRUE);
                    return;
                }
                SemanticsBlock.unexpectedBranch();
                return;
            case 15:
                String str2 = (String) obj;
                str2.getClass();
                boolean isBlank = StringsKt.isBlank(str2);
                SearchSuggestionViewModel searchSuggestionViewModel = (SearchSuggestionViewModel) obj2;
                // A blank query resets the error, the disabled flag and the page index to 0 and
                // then reloads; any other text runs a search with first argument 1.
                if (isBlank) {
                    searchSuggestionViewModel.errorState = null;
                    searchSuggestionViewModel.isDisabled = false;
                    searchSuggestionViewModel.pageIndex = 0;
                    searchSuggestionViewModel.reload();
                    return;
                }
                searchSuggestionViewModel.runSearch(1, str2);
                return;
            case 20:
                Throwable th = (Throwable) obj;
                // The error is only null-checked; the sink is marked inactive whatever the
                // throwable is.
                th.getClass();
                th.toString().getClass();
                ((Sink) obj2).isActive = false;
                return;
            default:
                ((Unit) obj).getClass();
                ConfirmationViewModel confirmationViewModel = (ConfirmationViewModel) obj2;
                // Turns loading off, hides the error and then sets the done flag, in that order.
                confirmationViewModel.setLoading(false);
                ObservableState observableState2 = confirmationViewModel.showError;
                observableState2.getClass();
                observableState2.updateState(null, Boolean.FALSE);
                ObservableState observableState3 = confirmationViewModel.isDone;
                observableState3.getClass();
                observableState3.updateState(null, Boolean.TRUE);
                return;
        }
    }

    @Override
    public void onValueChanged(float value) {
        ValueState state = ((AnimatedValue) this.target).state;
        if (state.value == value) {
            return;
        }
        state.value = value;
        state.notifyChanged(false);
    }

    @Override
    public BarcodeMatrix encode(String str, int i, EnumMap enumMap) {
        // UPC-A is delegated to the wrapped writer with a leading zero.
        if (i == 15) {
            // Example: "03600029145" is passed on as "003600029145"; any other format code reaches
            // Preconditions.fail and returns null if that call returns.
            return ((Ean13Writer) this.target).encode("0".concat(String.valueOf(str)), 8, enumMap);
        }
        Preconditions.fail("Can only encode UPC-A, but got ".concat(MapUtils.formatName(i)));
        return null;
    }

    /**
     * Writes field i's tag with 2 and then the message size from schema, then lets schema write
     * the message through this holder, which the AbstractCodedWriter constructor also set as the
     * writer's delegate.
     */
    public void writeMessage(int i, Object obj, MessageSchema schema) throws IOException {
        AbstractCodedWriter abstractCodedWriter = (AbstractCodedWriter) this.target;
        ProtoMessage message = (ProtoMessage) obj;
        abstractCodedWriter.writeTag(i, 2);
        abstractCodedWriter.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    @Override
    public void onComplete(Task task) {
        CancellableContinuation cancellableContinuation = (CancellableContinuation) this.target;
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                cancellableContinuation.cancel(null);
                return;
            }
            Result.Companion companion = Result.Companion;
            cancellableContinuation.resumeWith(Result.constructor_impl(task.getResult()));
            return;
        }
        Result.Companion companion2 = Result.Companion;
        cancellableContinuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
    }

    /**
     * Posts the request to "/emailLinkSignin" on the account endpoint, built with the stored API
     * key; the response goes to a GenericTaskHandler tied to this holder and the callback.
     */
    public void sendSignInLinkRequest(EmailLinkSignInRequest request, JobRunnable callback) {
        GenericTaskHandler genericTaskHandler = new GenericTaskHandler(19, this, callback, false);
        FileStore fileStore = (FileStore) this.target;
        BaseEndpoint endpoint = (Endpoint) fileStore.accountEndpoint;
        ButtonComposable.post(endpoint.buildUrl("/emailLinkSignin", (String) fileStore.apiKey), request, genericTaskHandler, new EmailLinkSignInResponse(), (RequestSettings) endpoint.settings);
    }

    /**
     * Gathers the token, provider, raw user info, new-user flag, credential and both callbacks in
     * one SessionData so the response handler has them all, then posts the idToken request to
     * "/getAccountInfo".
     */
    public void getAccountInfo(zzalh token, String providerId, String rawUserInfo, Boolean isNewUser, zzd credential, JobRunnable callback, TokenCallback tokenCallback) {
        String idToken = token.b;
        KeyTemplateOptions keyTemplateOptions = new KeyTemplateOptions(idToken);
        SessionData sessionData = new SessionData(0);
        sessionData.tokenCallback = tokenCallback;
        sessionData.rawUserInfo = rawUserInfo;
        sessionData.providerId = providerId;
        sessionData.isNewUser = isNewUser;
        sessionData.credential = credential;
        sessionData.callback = callback;
        sessionData.token = token;
        FileStore fileStore = (FileStore) this.target;
        BaseEndpoint endpoint = (Endpoint) fileStore.accountEndpoint;
        ButtonComposable.post(endpoint.buildUrl("/getAccountInfo", (String) fileStore.apiKey), keyTemplateOptions, sessionData, new AccountInfoResponse(), (RequestSettings) endpoint.settings);
    }

    /**
     * An assertion with no confirmation flag and no error message goes on to getAccountInfo with a
     * token built from refresh token, id token and expiry. Otherwise the callback receives a
     * CredentialConflict with the credential, email and tenant. The confirmation case uses status
     * 17012, and other errors map the message through IconCache.statusFromMessage.
     */
    public static void completeAuthResult(ConnectionHolder holder, AssertionResponse response, JobRunnable callback, TokenCallback tokenCallback) {
        if (!response.needsConfirmation && TextUtils.isEmpty(response.errorMessage)) {
            holder.getAccountInfo(new zzalh(response.refreshToken, response.idToken, Long.valueOf(response.expiresIn)), response.providerId, response.rawUserInfo, response.isNewUser, response.toCredential(), callback, tokenCallback);
            return;
        }
        zzd credential = response.toCredential();
        Status status = response.needsConfirmation ? new Status(17012, null, null, null) : IconCache.statusFromMessage(response.errorMessage);
        callback.onFailure(new CredentialConflict(status, credential, response.email, response.tenantId));
    }

    /**
     * The string must be non-empty. When token.i() is true the token goes straight to the callback
     * with no request. Otherwise token.a is posted to "/token" on the token endpoint, and
     * AuthCallback receives the response.
     */
    public void sendTokenRequest(String str, TokenCallback tokenCallback) {
        Preconditions2.checkNotEmpty(str);
        zzalh token = zzalh.g(str);
        if (token.i()) {
            tokenCallback.onTokenReady(token);
            return;
        }
        String refreshToken = token.a;
        RefreshTokenRequest request = new RefreshTokenRequest(refreshToken);
        AuthCallback authCallback = new AuthCallback(this, tokenCallback);
        FileStore fileStore = (FileStore) this.target;
        BaseEndpoint endpoint = (Endpoint) fileStore.tokenEndpoint;
        ButtonComposable.post(endpoint.buildUrl("/token", (String) fileStore.apiKey), request, authCallback, new zzalh(), (RequestSettings) endpoint.settings);
    }

    /**
     * Returns the availability code for the client's minimum APK version, cached per version in
     * the SparseIntArray made for kind 24, with -1 marking a missing entry. On a cache miss it
     * reuses a 0 cached for any newer version, and calls the checker only when none exists.
     */
    public int resolveCode(Context context, ServiceClient client) {
        Preconditions2.checkNotNull(context);
        Preconditions2.checkNotNull(client);
        int i = client.getMinApkVersion();
        SparseIntArray sparseIntArray = (SparseIntArray) this.target;
        int cached;
        synchronized (sparseIntArray) {
            cached = sparseIntArray.get(i, -1);
        }
        // The lock is released between the lookup and the second block, so concurrent callers may
        // each compute and store a value for i.
        if (cached != -1) {
            return cached;
        }
        SparseIntArray sparseIntArray2 = (SparseIntArray) this.target;
        synchronized (sparseIntArray2) {
            // A newer version already known as available (0) means this one is available too.
            int result = 0;
            int index = 0;
            while (true) {
                if (index >= sparseIntArray2.size()) {
                    result = -1;
                    break;
                }
                int keyAt = sparseIntArray2.keyAt(index);
                // Example: with cache {12: 0} and i = 10, key 12 matches and result stays 0
                // without a check; with cache {8: 0} nothing matches and the checker runs.
                if (keyAt > i && sparseIntArray2.get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            if (result == -1) {
                result = PlayServicesAvailability.checker.checkAvailability(context, i);
            }
            // Stored under i even when taken from a newer version, so the next call for i returns
            // from the first lookup.
            sparseIntArray2.put(i, result);
            return result;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                ArrayList arrayList = (ArrayList) this.target;
                return CollectionsText.joinToString(arrayList, ", ");
            default:
                return super.toString();
        }
    }

    /**
     * API 30 and above put the View in an InsetsController; older versions use a ValueHolder2, and
     * both keep kind 17.
     */
    public ConnectionHolder(View view) {
        this.kind = 17;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsController insetsController = new InsetsController(view, 17);
            insetsController.view = view;
            this.target = insetsController;
            return;
        }
        this.target = new ValueHolder2(view, 17);
    }

    public ConnectionHolder(AbstractCodedWriter abstractCodedWriter) {
        this.kind = 27;
        this.target = abstractCodedWriter;
        // Links both ways: this holder wraps the writer, and the writer's delegate is this holder,
        // which writeMessage passes to schema.writeTo.
        abstractCodedWriter.delegate = this;
    }
}
