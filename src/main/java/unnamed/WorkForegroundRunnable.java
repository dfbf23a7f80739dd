/*
 * Completes its future with null at once unless the work spec is expedited and
 * SdkCheck.isRecentSdk returns false. In that case it hands off to tasks on the main-thread
 * executor. The task executor passed in must be a MessagingHelper, because run casts it back to
 * reach mainThreadExecutor.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;

public final class WorkForegroundRunnable implements Runnable {

    public static final String TAG = WorkLogger.tagFor("WorkForegroundRunnable");
    public final Context context;
    public final ListenableWorker worker;
    public final ForegroundInfoUpdater foregroundUpdater;
    public final WorkTaskExecutor taskExecutor;
    public final SettableResult completer = new SettableResult();
    public final WorkSpecRecord workSpec;

    public WorkForegroundRunnable(
            Context context,
            WorkSpecRecord workSpec,
            ListenableWorker worker,
            ForegroundInfoUpdater foregroundUpdater,
            MessagingHelper taskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        if (!workSpec.expedited || SdkCheck.isRecentSdk()) {
            completer.set(null);
            return;
        }

        PendingResult future = new SettableResult();
        final MessagingHelper taskExecutor = (MessagingHelper) this.taskExecutor;
        ((ThreadExecutor) taskExecutor.mainThreadExecutor).execute(new IndexedRunnable(27, this, future, false));
        future.addListener(new IndexedListener(26, this, future, false), (ThreadExecutor) taskExecutor.mainThreadExecutor);
    }
}
