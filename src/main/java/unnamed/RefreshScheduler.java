/*
 * Schedules one delayed refresh run per process. The static flag, read and written only under the
 * class lock, makes start() take effect once across all instances.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RefreshScheduler implements Refreshable {
    public static boolean scheduled = false;
    /**
     * Math.max(5, 10) is always 10, so the delay is ten minutes.
     */
    public final int intervalMinutes = Math.max(5, 10);
    public final RefreshProvider provider;

    public RefreshScheduler(RefreshProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void start() {
        synchronized (RefreshScheduler.class) {
            if (!scheduled) {
                RefreshTask task = new RefreshTask(this);
                long interval = this.intervalMinutes;
                TimeUnit unit = TimeUnit.MINUTES;
                SchedulerHolder holder = (SchedulerHolder) this.provider.get();
                RefreshRunnable runnable = new RefreshRunnable(this, task, holder, interval);
                ListenableTask listenableTask = new ListenableTask(Executors.callable(runnable, null));
                // The callable-wrapped runnable is submitted with the delay to the holder's
                // scheduled executor, and a listener is then attached that runs on the direct
                // executor.
                ScheduledFuture future = holder.scheduledExecutor.schedule(listenableTask, interval, unit);
                SettablePromise delay = new SettablePromise(listenableTask, future);
                DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                delay.addListener(new TaskListener(delay, 25), directExecutor);
                // The flag is set only after scheduling succeeds, so if scheduling throws, a later
                // start() tries again.
                scheduled = true;
            }
        }
    }
}
