/*
 * Receives the responses of several user account requests and forwards each result to an
 * AuthResultCallback, with mode choosing how the response is cast and read. Most success branches
 * first turn the response status into a ServerError through toResultOrNull and report it.
 * Otherwise they extract a value: a user list, a boolean, an int or string from the "a" extra, or
 * a blacklist sync record. Every error logs and calls resetAndRetry on the service with false.
 * Modes 0, 3, 4 and above also report an error to the callback, while modes 1 and 2 do not.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ResultCallback4 implements ResultListener {
    /**
     * Selects the branch in onError and onSuccess. It must match the type of response delivered to
     * onSuccess, because each branch casts obj without a check.
     */
    public final int mode;
    public final UserAccountService service;
    public final AuthResultCallback emitter;

    public ResultCallback4(UserAccountService userAccountService, AuthResultCallback authResultCallback, int mode) {
        this.mode = mode;
        this.service = userAccountService;
        this.emitter = authResultCallback;
    }

    private void logRequest() {}

    private void logResponse() {}

    private void logFailure() {}

    private void logCompletion() {}

    private void logResult() {}

    private void logSkipped() {}

    @Override
    public final void onError(StreamMessage streamMessage) {
        switch (this.mode) {
            case 0: {
                // Mode 0 forwards the original stream message to the callback. The status code
                // mapped from it is only computed next to the log call.
                StatusCode code = SettingsState.map(streamMessage).code;
                Logger3.log(this);
                Objects.toString(code);
                streamMessage.toString();
                this.emitter.onError(streamMessage);
                AbstractPlaybackController.resetAndRetry(this.service, false);
                return;
            }
            // Modes 1 and 2 only log and reset, so the callback receives no error in these modes.
            case 1:
                Logger3.log(this);
                Objects.toString(streamMessage);
                AbstractPlaybackController.resetAndRetry(this.service, false);
                return;
            case 2:
                Logger3.log(this);
                Objects.toString(streamMessage);
                AbstractPlaybackController.resetAndRetry(this.service, false);
                return;
            // Modes 3, 4 and every higher value replace the stream message with AuthError(3)
            // before resetting.
            case 3:
                Logger3.log(this);
                Objects.toString(streamMessage);
                this.emitter.onError(new AuthError(3));
                AbstractPlaybackController.resetAndRetry(this.service, false);
                return;
            case 4:
                Logger3.log(this);
                Objects.toString(streamMessage);
                this.emitter.onError(new AuthError(3));
                AbstractPlaybackController.resetAndRetry(this.service, false);
                return;
            default:
                Logger3.log(this);
                Objects.toString(streamMessage);
                this.emitter.onError(new AuthError(3));
                AbstractPlaybackController.resetAndRetry(this.service, false);
                return;
        }
    }

    @Override
    public final void onComplete() {
        int mode = this.mode;
    }

    @Override
    public final void onSuccess(Object obj) {
        AuthResultCallback emitter = this.emitter;
        switch (this.mode) {
            case 0: {
                ProtoEnvelope protoEnvelope = (ProtoEnvelope) obj;
                // A non-null ServerError means the response status is a failure. Only that error
                // is reported, and no users are converted or saved.
                ServerError resultOrNull = AbstractPlaybackController.toResultOrNull(protoEnvelope.getResp());
                if (resultOrNull != null) {
                    Logger3.log(this);
                    protoEnvelope.getResp().getStatus().toString();
                    emitter.onError(resultOrNull);
                } else {
                    Iterable<UserEntry> userlist = protoEnvelope.getUserlist();
                    // collectionSizeOrDefault presizes the list from the iterable's size when it
                    // is a collection, and uses 10 otherwise.
                    ArrayList<UserMetaData> users = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(userlist, 10));
                    for (UserEntry entry : userlist) {
                        users.add(CardInfo.toUserProfile(entry));
                    }
                    Logger3.log(this);
                    ResponseStatus status = protoEnvelope.getResp().getStatus();
                    users.size();
                    status.toString();
                    // The callback receives the converted list before any profile is saved to the
                    // user store, so a failure while saving happens after success has already been
                    // reported.
                    emitter.onSuccess(users);
                    for (UserMetaData user : users) {
                        ((UserStore) this.service.userStore).save(user);
                    }
                }
                return;
            }
            case 1: {
                ActionResponseProto actionResponseProto = (ActionResponseProto) obj;
                // Mode 1 reports a failed status as onSuccess(false) rather than onError, so
                // callers always receive a boolean.
                if (AbstractPlaybackController.isSuccess(actionResponseProto.getResp())) {
                    emitter.onSuccess(Boolean.TRUE);
                } else {
                    Logger3.log(this);
                    actionResponseProto.getResp().getStatus().toString();
                    emitter.onSuccess(Boolean.FALSE);
                }
                return;
            }
            case 2: {
                ActionResponseProto actionResponseProto = (ActionResponseProto) obj;
                // The early return happens only when the second toResultOrNull call also yields an
                // error. Otherwise control goes on to read the "a" extra.
                if (AbstractPlaybackController.toResultOrNull(actionResponseProto.getResp()) != null) {
                    Logger3.log(this);
                    actionResponseProto.getResp().getStatus().toString();
                    ServerError resultOrNull = AbstractPlaybackController.toResultOrNull(actionResponseProto.getResp());
                    Unit unit;
                    if (resultOrNull != null) {
                        emitter.onError(resultOrNull);
                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }
                    if (unit != null) {
                        return;
                    }
                }
                Logger3.log(this);
                ExtrasMap extras = actionResponseProto.getExtras();
                String findItemValue = AbstractPlaybackController.findItemValue(extras, "a");
                // The "a" extra is parsed as an int, so "12" gives 12 and a missing extra gives 0.
                // A non-numeric value makes parseInt throw NumberFormatException out of onSuccess.
                emitter.onSuccess(findItemValue != null ? Integer.parseInt(findItemValue) : 0);
                return;
            }
            case 3: {
                ActionResponseProto actionResponseProto = (ActionResponseProto) obj;
                ServerError resultOrNull = AbstractPlaybackController.toResultOrNull(actionResponseProto.getResp());
                if (resultOrNull != null) {
                    emitter.onError(resultOrNull);
                    Logger3.log(this);
                    actionResponseProto.getResp().getStatus().toString();
                } else {
                    ExtrasMap extras = actionResponseProto.getExtras();
                    String findItemValue = AbstractPlaybackController.findItemValue(extras, "a");
                    // A missing "a" extra is reported as an empty string, never as null.
                    emitter.onSuccess(findItemValue == null ? "" : findItemValue);
                    Logger3.log(this);
                }
                return;
            }
            case 4: {
                ActionResponseProto actionResponseProto = (ActionResponseProto) obj;
                ServerError resultOrNull = AbstractPlaybackController.toResultOrNull(actionResponseProto.getResp());
                if (resultOrNull != null) {
                    emitter.onError(resultOrNull);
                    Logger3.log(this);
                    actionResponseProto.getResp().getStatus().toString();
                } else {
                    // Mode 4 carries no payload, so a status without error is reported as TRUE.
                    emitter.onSuccess(Boolean.TRUE);
                }
                return;
            }
            default: {
                // The default mode reads a blacklist sync update. The "tm" extra becomes the tag,
                // added ids go to syncedIds and deleted ids go to pendingIds. Each id is converted
                // from Long to its decimal string, so 42L becomes "42".
                UserListUpdate userListUpdate = (UserListUpdate) obj;
                ServerError resultOrNull = AbstractPlaybackController.toResultOrNull(userListUpdate.getResp());
                if (resultOrNull != null) {
                    emitter.onError(resultOrNull);
                    Logger3.log(this);
                    userListUpdate.getResp().getStatus().toString();
                } else {
                    Logger3.log(this);
                    SyncBlacklistWrapper syncBlacklistWrapper = new SyncBlacklistWrapper();
                    ExtrasMap extras = userListUpdate.getExtras();
                    syncBlacklistWrapper.tag = AbstractPlaybackController.findItemValue(extras, "tm");
                    Iterable<Long> addlist = userListUpdate.getAddlist();
                    ArrayList<String> added = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(addlist, 10));
                    for (Long id : addlist) {
                        added.add(String.valueOf(id));
                    }
                    syncBlacklistWrapper.syncedIds.addAll(added);
                    Iterable<Long> dellist = userListUpdate.getDellist();
                    ArrayList<String> deleted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dellist, 10));
                    for (Long id : dellist) {
                        deleted.add(String.valueOf(id));
                    }
                    syncBlacklistWrapper.pendingIds.addAll(deleted);
                    emitter.onSuccess(syncBlacklistWrapper);
                }
                return;
            }
        }
    }
}
