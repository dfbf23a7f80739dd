/*
 * One class serves several callback interfaces. The kind given at construction picks which
 * response type target is cast to in dispatchResult, and dispatchResult turns that response into a
 * success value or an error on the AuthResultCallback. Some cases finish through
 * ResultFactory.complete and callback.fail, others through callback.succeed and
 * callback.failLater. A failed response becomes an ErrorCodeException carrying its error code.
 * handleReward and onTick ignore kind and always cast target to RewardSession or TickSource, so
 * target must match the interface being called.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ResultDispatcher implements RequestHandler, TickListener, ResultListener {
    public final int kind;
    public final Object target;

    /**
     * target must have the type the chosen case expects, or the cast in that case throws
     * ClassCastException.
     */
    public ResultDispatcher(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public void handleReward(Callback2 rewarded) {
        RewardSession session = (RewardSession) this.target;
        // payload may be null, in which case both remote reads are skipped.
        RewardItemDelegate rewardItem = (RewardItemDelegate) rewarded.payload;
        if (rewardItem != null) {
            try {
                // keeps the checked catch valid
                if (false) {
                    throw (RemoteException) null;
                }
                // The amount is read only for the remote call, and its value is dropped. A
                // RemoteException is logged and does not stop the method.
                rewardItem.getAmount();
            } catch (RemoteException e) {
                AdLogger.log("Could not forward getAmount to RewardItem", e);
            }
        }
        // type starts non-null, so a missing payload or a failed getType still leaves a string.
        String type = "";
        if (rewardItem != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                type = rewardItem.getType();
            } catch (RemoteException e) {
                AdLogger.log("Could not forward getType to RewardItem", e);
            }
        }
        // Throws NullPointerException if getType returned null.
        type.getClass();
        // The presenter is read from the session's ValueBox. The pipeline maps the reward stream,
        // delivers on the main thread and reports to PresenterConsumer or PresenterErrorConsumer,
        // and its subscription joins the presenter's CompositeDisposable so it is disposed along
        // with the others.
        RewardPresenter presenter = (RewardPresenter) ((ValueBox) session.presenterBox).value;
        CompositeDisposable disposables = presenter.getDisposables();
        AsyncStream stream = ((RewardRepository) presenter.repository).rewardSource.stream;
        disposables.add(stream.flatMap(new StreamFunction(0)).map(StreamOps.UNWRAP).map(new RewardResultMapper(stream))
                .observeOn(MainThread.scheduler())
                .subscribe(new PresenterConsumer(presenter, 22), new PresenterErrorConsumer(presenter, 22)));
    }

    @Override
    public void onTick(long timestampMs, Ticker ticker) {
        // Passes the timestamp and ticker straight on, together with the TickSource's service.
        TickDispatcher.dispatchTick(timestampMs, ticker, ((TickSource) this.target).service);
    }

    @Override
    public void dispatchResult(AuthResultCallback callback) {
        // Kinds 0 to 26 have their own cases, and any other value, including a negative one, falls
        // to the SyncContactTask branch.
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                NetworkModule networkModule = (NetworkModule) target;
                // A successful response completes with the NetworkModule itself.
                if (networkModule.isSuccessful()) {
                    ResultFactory.complete(callback, networkModule);
                    return;
                }
                // On failure a non-blank trimmed message wins over the error code. For example, "
                // Timeout\n" becomes MessageException("Timeout"), while a null or whitespace-only
                // message falls through to ErrorCodeException.
                String message = networkModule.getMessage();
                String trimmed;
                if (message != null) {
                    trimmed = StringsKt.trim(message).toString();
                } else {
                    trimmed = null;
                }
                if (trimmed == null) {
                    trimmed = "";
                }
                if (!StringsKt.isBlank(trimmed)) {
                    callback.fail(new MessageException(trimmed));
                    return;
                }
                callback.fail(new ErrorCodeException(networkModule.getErrorCode(), null));
                return;
            case 1:
                IntValueResponse intValueResponse = (IntValueResponse) target;
                if (intValueResponse.isSuccessful()) {
                    // A successful response with a null value still fails, reported as
                    // ResultError(3).
                    Integer num = intValueResponse.value;
                    if (num != null) {
                        ResultFactory.complete(callback, num);
                        return;
                    }
                    callback.fail(new ResultError(3));
                    return;
                }
                callback.fail(new ErrorCodeException(intValueResponse.getErrorCode(), null));
                return;
            case 2:
                StringResponse stringResponse = (StringResponse) target;
                if (stringResponse.isSuccessful()) {
                    String str = stringResponse.value;
                    if (str != null) {
                        ResultFactory.complete(callback, str);
                        return;
                    } else {
                        callback.fail(new ResultError(3));
                        return;
                    }
                }
                callback.fail(new ErrorCodeException(stringResponse.getErrorCode(), null));
                return;
            case 3:
                StringResponse stringResponse2 = (StringResponse) target;
                if (stringResponse2.isSuccessful()) {
                    String str2 = stringResponse2.value;
                    // Unlike kinds 2 and 24, a zero-length string also counts as missing and fails
                    // with ResultError(3).
                    if (str2 != null && str2.length() != 0) {
                        ResultFactory.complete(callback, str2);
                        return;
                    } else {
                        callback.fail(new ResultError(3));
                        return;
                    }
                }
                callback.fail(new ErrorCodeException(stringResponse2.getErrorCode(), null));
                return;
            case 4:
                // Kinds 0, 4, 5, 6, 8, 10 and 14 complete with the response object itself.
                AccountResponse accountResponse = (AccountResponse) target;
                if (accountResponse.isSuccessful()) {
                    ResultFactory.complete(callback, accountResponse);
                    return;
                }
                callback.fail(new ErrorCodeException(accountResponse.getErrorCode(), null));
                return;
            case 5:
                ServiceResponse serviceResponse = (ServiceResponse) target;
                if (serviceResponse.isSuccessful()) {
                    ResultFactory.complete(callback, serviceResponse);
                    return;
                }
                callback.fail(new ErrorCodeException(serviceResponse.getErrorCode(), null));
                return;
            case 6:
                IndomitableResponse indomitableResponse = (IndomitableResponse) target;
                if (indomitableResponse.isSuccessful()) {
                    ResultFactory.complete(callback, indomitableResponse);
                    return;
                }
                callback.fail(new ErrorCodeException(indomitableResponse.getErrorCode(), null));
                return;
            case 7:
                AugmentedResponse augmentedResponse = (AugmentedResponse) target;
                if (augmentedResponse.isSuccessful()) {
                    String str3 = augmentedResponse.widthText;
                    int i2 = 0;
                    Integer widthValue;
                    // Each numeric text field is parsed with toIntOrNull and falls back to 0 when
                    // it is null or not a valid int. For example, "42" gives 42, while "4x" or
                    // "99999999999" gives 0.
                    int intOrNull = (str3 != null && (widthValue = StringsKt.toIntOrNull(str3)) != null) ? widthValue : 0;
                    String str4 = augmentedResponse.heightText;
                    Integer heightValue;
                    int intOrNull2 = (str4 != null && (heightValue = StringsKt.toIntOrNull(str4)) != null) ? heightValue : 0;
                    String str5 = augmentedResponse.depthText;
                    Integer depthValue;
                    int intOrNull3 = (str5 != null && (depthValue = StringsKt.toIntOrNull(str5)) != null) ? depthValue : 0;
                    String str6 = augmentedResponse.countText;
                    if (str6 != null) {
                        Integer countValue = StringsKt.toIntOrNull(str6);
                        if (countValue != null) {
                            i2 = countValue;
                        }
                    }
                    // A missing item list becomes an empty list, so ConfigResult always receives a
                    // list, and timestamp passes through unchanged.
                    List list = augmentedResponse.items;
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                    // Example: width "1920", height null, depth "x" and count "3" give
                    // ConfigResult(1920, 0, 0, 3, list, timestamp).
                    ResultFactory.complete(callback, new ConfigResult(intOrNull, intOrNull2, intOrNull3, i2, list, augmentedResponse.timestamp));
                    return;
                }
                callback.fail(new ErrorCodeException(augmentedResponse.getErrorCode(), null));
                return;
            case 8:
                RestrictedResponse restrictedResponse = (RestrictedResponse) target;
                if (restrictedResponse.isSuccessful()) {
                    ResultFactory.complete(callback, restrictedResponse);
                    return;
                }
                callback.fail(new ErrorCodeException(restrictedResponse.getErrorCode(), null));
                return;
            case 9:
                WrappedResource wrappedResource = (WrappedResource) target;
                if (wrappedResource.isSuccessful()) {
                    // The result is cast to ResourcePayload before the null check, so a non-null
                    // result of another type throws ClassCastException.
                    ResourcePayload payload = (ResourcePayload) wrappedResource.result;
                    if (payload != null) {
                        ResultFactory.complete(callback, payload);
                        return;
                    }
                    callback.fail(new ResultError(3));
                    return;
                }
                callback.fail(new ErrorCodeException(wrappedResource.getErrorCode(), null));
                return;
            case 10:
                PagedResponse pagedResponse = (PagedResponse) target;
                if (pagedResponse.isSuccessful()) {
                    ResultFactory.complete(callback, pagedResponse);
                    return;
                }
                callback.fail(new ErrorCodeException(pagedResponse.getErrorCode(), null));
                return;
            case 11:
                HierarchyResponse hierarchyResponse = (HierarchyResponse) target;
                if (hierarchyResponse.isSuccessful()) {
                    // Kinds 11 and 12 are identical: value goes to succeed as it is, with no null
                    // check.
                    callback.succeed(hierarchyResponse.value);
                    return;
                }
                callback.failLater(new ErrorCodeException(hierarchyResponse.getErrorCode(), null));
                return;
            case 12:
                HierarchyResponse hierarchyResponse2 = (HierarchyResponse) target;
                if (hierarchyResponse2.isSuccessful()) {
                    callback.succeed(hierarchyResponse2.value);
                    return;
                }
                callback.failLater(new ErrorCodeException(hierarchyResponse2.getErrorCode(), null));
                return;
            case 13:
                MetadataHeader metadataHeader = (MetadataHeader) target;
                if (metadataHeader.isSuccessful()) {
                    // Success carries no data here, and Unit.INSTANCE marks completion.
                    ResultFactory.complete(callback, Unit.INSTANCE);
                    return;
                }
                callback.fail(new ErrorCodeException(metadataHeader.getErrorCode(), null));
                return;
            case 14:
                MediaMetadataContainer mediaMetadataContainer = (MediaMetadataContainer) target;
                if (mediaMetadataContainer.isSuccessful()) {
                    ResultFactory.complete(callback, mediaMetadataContainer);
                    return;
                }
                callback.fail(new ErrorCodeException(mediaMetadataContainer.getErrorCode(), null));
                return;
            // Kinds 15, 16, 18, 21, 22 and 26 pass the whole response to succeed and report
            // failures through failLater.
            case 15:
                MetadataContainer metadataContainer = (MetadataContainer) target;
                if (metadataContainer.isSuccessful()) {
                    callback.succeed(metadataContainer);
                    return;
                }
                int errorCode = metadataContainer.getErrorCode();
                ErrorCodeException errorCodeException = new ErrorCodeException(errorCode, null);
                callback.failLater(errorCodeException);
                return;
            case 16:
                AccountProbe accountProbe = (AccountProbe) target;
                if (accountProbe.isSuccessful()) {
                    callback.succeed(accountProbe);
                    return;
                }
                int errorCode2 = accountProbe.getErrorCode();
                ErrorCodeException errorCodeException2 = new ErrorCodeException(errorCode2, null);
                callback.failLater(errorCodeException2);
                return;
            case 17:
                HierarchyResponse hierarchyResponse3 = (HierarchyResponse) target;
                if (hierarchyResponse3.isSuccessful()) {
                    List list2 = hierarchyResponse3.value;
                    // Unlike kinds 11 and 12, a null list is replaced with an empty one before
                    // completing.
                    ResultFactory.complete(callback, list2 == null ? CollectionsKt.emptyList() : list2);
                    return;
                }
                callback.fail(new ErrorCodeException(hierarchyResponse3.getErrorCode(), null));
                return;
            case 18:
                CredentialsResponse credentialsResponse = (CredentialsResponse) target;
                if (credentialsResponse.isSuccessful()) {
                    callback.succeed(credentialsResponse);
                    return;
                }
                callback.failLater(new ErrorCodeException(credentialsResponse.getErrorCode(), null));
                return;
            case 19:
                AuthResponse authResponse = (AuthResponse) target;
                if (authResponse.isSuccessful()) {
                    // Kinds 19, 20 and 23 are identical and pass the wrapped value rather than the
                    // response.
                    callback.succeed(authResponse.value);
                    return;
                }
                callback.failLater(new ErrorCodeException(authResponse.getErrorCode(), null));
                return;
            case 20:
                AuthResponse authResponse2 = (AuthResponse) target;
                if (authResponse2.isSuccessful()) {
                    callback.succeed(authResponse2.value);
                    return;
                }
                callback.failLater(new ErrorCodeException(authResponse2.getErrorCode(), null));
                return;
            case 21:
                PostResponse postResponse = (PostResponse) target;
                if (postResponse.isSuccessful()) {
                    callback.succeed(postResponse);
                    return;
                }
                callback.failLater(new ErrorCodeException(postResponse.getErrorCode(), null));
                return;
            case 22:
                CoinPriceResponse coinPriceResponse = (CoinPriceResponse) target;
                if (coinPriceResponse.isSuccessful()) {
                    callback.succeed(coinPriceResponse);
                    return;
                }
                callback.failLater(new ErrorCodeException(coinPriceResponse.getErrorCode(), null));
                return;
            case 23:
                AuthResponse authResponse3 = (AuthResponse) target;
                if (authResponse3.isSuccessful()) {
                    callback.succeed(authResponse3.value);
                    return;
                }
                callback.failLater(new ErrorCodeException(authResponse3.getErrorCode(), null));
                return;
            case 24:
                StringResponse stringResponse3 = (StringResponse) target;
                if (stringResponse3.isSuccessful()) {
                    String str7 = stringResponse3.value;
                    if (str7 != null) {
                        // Kind 24 repeats kind 2 exactly.
                        ResultFactory.complete(callback, str7);
                        return;
                    } else {
                        callback.fail(new ResultError(3));
                        return;
                    }
                }
                callback.fail(new ErrorCodeException(stringResponse3.getErrorCode(), null));
                return;
            case 25:
                StringResponse stringResponse4 = (StringResponse) target;
                if (stringResponse4.isSuccessful()) {
                    // Unlike kinds 2 and 24, a null value is passed to succeed without failing.
                    callback.succeed(stringResponse4.value);
                    return;
                }
                callback.failLater(new ErrorCodeException(stringResponse4.getErrorCode(), null));
                return;
            case 26:
                ArtistResponse artistResponse = (ArtistResponse) target;
                if (artistResponse.isSuccessful()) {
                    callback.succeed(artistResponse);
                    return;
                }
                callback.failLater(new ErrorCodeException(artistResponse.getErrorCode(), null));
                return;
            default:
                // The task's target and strategy fields must hold HashSets. Their elements are
                // copied into the wrapper's blocked and toRemove sets, and startTime becomes the
                // wrapper's timestamp.
                SyncContactTask syncContactTask = (SyncContactTask) target;
                if (syncContactTask.isSuccessful()) {
                    SyncBlacklistWrapper syncBlacklistWrapper = new SyncBlacklistWrapper();
                    syncBlacklistWrapper.blocked.addAll((HashSet) syncContactTask.target);
                    syncBlacklistWrapper.toRemove.addAll((HashSet) syncContactTask.strategy);
                    syncBlacklistWrapper.timestamp = syncContactTask.startTime;
                    callback.succeed(syncBlacklistWrapper);
                    return;
                }
                callback.failLater(new ErrorCodeException(syncContactTask.getErrorCode(), null));
                return;
        }
    }
}
