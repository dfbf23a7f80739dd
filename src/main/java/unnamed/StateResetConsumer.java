/*
 * A consumer bound to a PlaybackService, whose mode picks the reaction. Mode 0 receives a Boolean
 * and tears down session state when it is false. Any other mode receives a Throwable and releases
 * the service.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.reactivex.rxjava3.disposables.Disposable;
public final class StateResetConsumer implements Callback3 {

    public final int mode;
    public final PlaybackService viewModel;

    public StateResetConsumer(PlaybackService viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object value) {

        int mode = this.mode;
        PlaybackService viewModel = this.viewModel;

        switch (mode) {

            case 0:

                Boolean active = (Boolean) value;

                // A false value clears the active, pending and login flags, the chat cache and
                // ids, both jobs and the UI counts. A true value only logs, and only when the
                // service is not active.
                if (!active.booleanValue()) {

                    viewModel.isActive = false;
                    viewModel.isPending = false;

                    LoginStateFlag flag = viewModel.loginFlag;
                    Boolean falseValue = Boolean.FALSE;

                    flag.set(falseValue);

                    GroupChatRepository repo = viewModel.groupChat;

                    repo.conversationCache.clear();

                    long zero = 0;

                    repo.nextLocalId = zero;
                    repo.latestServerId = zero;

                    repo.hasConversations.set(falseValue);

                    Disposable job;

                    job = viewModel.syncJob;
                    if (job != null) {
                        // Each job is disposed only if present, then its field is nulled so a
                        // later teardown does not dispose it twice.
                        Disposables.dispose(job);
                    }

                    viewModel.syncJob = null;

                    job = viewModel.playJob;
                    if (job != null) {
                        Disposables.dispose(job);
                    }

                    viewModel.playJob = null;

                    UiStateHolder holder = viewModel.uiStateHolder;

                    MutableStateFlow state = (MutableStateFlow) holder.state;

                    Object old;
                    Object updated;

                    // A compare-and-set loop: if another writer changes the state between the read
                    // and the write, copyWith is redone on the newer value, so concurrent updates
                    // are not lost.
                    do {
                        old = state.getValue();
                        updated = UiCounts.copyWith(
                                (UiCounts) old,
                                0,0,0,0,0,0,0,0,0,0xFF
                        );
                    } while (!state.compareAndSet(old, updated));

                    // The holder is cleared after the counts are reset.
                    holder.clear();

                } else if (!viewModel.isActive) {
                    Logger3.logSkipped(viewModel);
                }

                return;

            default:

                Throwable t = (Throwable) value;

                // getClass throws NullPointerException for a null throwable before release is
                // called.
                t.getClass();

                viewModel.release();
        }
    }
}
