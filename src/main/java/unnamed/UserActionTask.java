/*
 * Runs one of seven user-profile actions, chosen by caseId, when the task is invoked as a Kotlin
 * Function0. Each branch reads the view model, the AdTracker context and the User, and may change
 * view-model state, prompt a login through context.logLogin, log an event through
 * Reporter.logEvent, or start a background stream subscription. Most branches log an event only
 * when Permissions.canAccess(listener) passes. Every branch returns Unit.INSTANCE, so callers get
 * no result.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserActionTask implements Function0 {
    /**
     * Values 0 to 5 select their own branch; any other value, including a negative one, runs the
     * default moment-list branch.
     */
    public final int caseId;
    public final UserViewModel owner;
    public final AdTracker context;
    public final NavBackStackEntry listener;

    /**
     * Both constructors store the same four values and differ only in the order of their
     * parameters, so either builds the same task.
     */
    public UserActionTask(AdTracker adTracker, UserViewModel userViewModel, NavBackStackEntry user, int caseId) {
        this.caseId = caseId;
        this.context = adTracker;
        this.owner = userViewModel;
        this.listener = user;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseId;
        NavBackStackEntry listener = this.listener;
        UserViewModel viewModel = this.owner;
        AdTracker context = this.context;
        switch (i) {
            case 0:
                StateHolder blockState = viewModel.blockState;
                // getClass() on a null reference throws NullPointerException, so this acts as a
                // null check before update is called.
                blockState.getClass();
                blockState.update(null, Boolean.FALSE);
                // The block state is reset to false whether or not the event is logged; only the
                // "blacklist" event depends on the permission check.
                if (Permissions.canAccess(listener)) {
                    NavController tracker = context.tracker;
                    Reporter.logEvent(tracker, "blacklist");
                }
                return Unit.INSTANCE;
            case 1:
                NavController tracker2 = context.tracker;
                // Two separate login states are read: the view model's session decides whether to
                // prompt a login, and context.userState (checked below) decides which event is
                // logged.
                if (!viewModel.session.loginState.isLoggedIn()) {
                    context.logLogin(listener);
                } else {
                    String targetId = viewModel.getTargetUser().getId();
                    // The id is read and null-checked before the permission check, so a null id
                    // throws even when no event would be logged.
                    targetId.getClass();
                    if (Permissions.canAccess(listener)) {
                        if (!context.userState.loginState.isLoggedIn()) {
                            Reporter.logEvent(tracker2, "login");
                        } else if (!context.markAvailable()) {
                            Reporter.logEvent(tracker2, "userSendFriendRequest/".concat(targetId));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Unlike the other logged-in branches, this one sets a flag and logs no event.
                if (!viewModel.session.loginState.isLoggedIn()) {
                    context.logLogin(listener);
                } else {
                    StateHolder flagState = viewModel.flagState;
                    flagState.getClass();
                    flagState.update(null, Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 3:
                if (!viewModel.session.loginState.isLoggedIn()) {
                    context.logLogin(listener);
                } else {
                    String targetId2 = viewModel.getTargetUser().getId();
                    targetId2.getClass();
                    if (Permissions.canAccess(listener)) {
                        NavController tracker3 = context.tracker;
                        // For a target user whose id is "42", this logs "userReport/42".
                        Reporter.logEvent(tracker3, "userReport/".concat(targetId2));
                    }
                }
                return Unit.INSTANCE;
            case 4:
                // The likes-me check comes before the login check, so this event can be logged for
                // a user who is not logged in.
                if (viewModel.isLikesMe()) {
                    if (Permissions.canAccess(listener)) {
                        NavController tracker4 = context.tracker;
                        Reporter.logEvent(tracker4, "userLikesMe");
                    }
                } else if (!viewModel.session.loginState.isLoggedIn()) {
                    context.logLogin(listener);
                } else {
                    CompositeDisposable disposables = viewModel.getDisposables();
                    ChatDataSource chatDataSource = viewModel.dataSource;
                    String uid = viewModel.getTargetUser().getId();
                    // The data source must be a ChatLocalStore; any other implementation throws
                    // ClassCastException here.
                    ChatLocalStore chatLocalStore = (ChatLocalStore) chatDataSource;
                    chatLocalStore.getClass();
                    uid.getClass();
                    UserSyncCoordinator userSyncCoordinator = chatLocalStore.syncCoordinator;
                    userSyncCoordinator.getClass();
                    EventStream stream = userSyncCoordinator.getSource().getStream(uid);
                    GenericTaskHandler handler = new GenericTaskHandler(14, userSyncCoordinator, uid);
                    // The subscription is added to the view model's disposable bag, so it lives
                    // only as long as that bag; results go to a ManagerHolder bound to the view
                    // model and errors to Errors.LOG_ERROR.
                    disposables.add(new StreamOperation(stream, handler, 2)
                            .subscribeOn(SchedulerSource.defaultScheduler())
                            .subscribe(new ManagerHolder(viewModel, 14), Errors.LOG_ERROR));
                }
                return Unit.INSTANCE;
            case 5:
                // This branch and the default one log without any login check.
                String targetId4 = viewModel.getTargetUser().getId();
                targetId4.getClass();
                if (Permissions.canAccess(listener)) {
                    NavController tracker5 = context.tracker;
                    Reporter.logEvent(tracker5, "userBlogList/".concat(targetId4));
                }
                return Unit.INSTANCE;
            default:
                String targetId5 = viewModel.getTargetUser().getId();
                targetId5.getClass();
                if (Permissions.canAccess(listener)) {
                    NavController tracker6 = context.tracker;
                    Reporter.logEvent(tracker6, "userMomentList/".concat(targetId5));
                }
                return Unit.INSTANCE;
        }
    }

    public UserActionTask(UserViewModel userViewModel, AdTracker adTracker, NavBackStackEntry user, int caseId) {
        this.caseId = caseId;
        this.owner = userViewModel;
        this.context = adTracker;
        this.listener = user;
    }
}
