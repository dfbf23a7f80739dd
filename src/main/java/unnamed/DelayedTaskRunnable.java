/*
 * Deferred step that runs one of two jobs, chosen by mode. Mode 0 reloads from a SchedulerTask's
 * data source and loader while holding the scheduler's lock, then joins both results in a
 * WhenAllContinuation on the scheduler's executor. Any other mode builds an AesGcmDecrypter from
 * the attempt and timestamp and sends it on a JobRunnable's configured channel.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ScheduledExecutorService;

public final class DelayedTaskRunnable implements Runnable {

    public final int mode;
    public final Object owner;
    public final int attempt;
    public final long timestamp;

    public DelayedTaskRunnable(Object owner, int attempt, long timestamp, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.attempt = attempt;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SchedulerTask scheduler = (SchedulerTask) this.owner;
                int attempt = this.attempt;
                long timestamp = this.timestamp;
                // Both loads and the join are started while holding the scheduler's monitor, so no
                // other block synchronized on it can interleave. The load argument counts down as
                // attempt goes up: attempt 1 loads with 3 and passes 0 on, while attempt 3 loads
                // with 1 and passes 2.
                synchronized (scheduler) {
                    Task firstSample = ((TaskSource) scheduler.dataSource).loadTask(3 - (attempt - 1));
                    Task secondSample = ((LoaderTask) scheduler.loader).load();
                    Tasks.whenAllComplete(firstSample, secondSample).continueWithTask((ScheduledExecutorService) scheduler.executor, new WhenAllContinuation(scheduler, firstSample, secondSample, timestamp, (attempt - 1)));
                }
                break;
            default:
                JobRunnable jobRunnable = (JobRunnable) this.owner;
                int attempt2 = this.attempt;
                long timestamp2 = this.timestamp;
                jobRunnable.getClass();
                String tag = TagConstants.TAG;
                MessageChannel channel = ((ConfigHolder2) ((ServiceHolder2) jobRunnable.serviceHolder).config).channel;
                // The handle is made for whatever key the channel's keyTracker holds when run
                // executes, not when this runnable was created.
                MessageHandle handle = channel.createHandle((MessageKey) channel.keyTracker.currentKey);
                AesGcmDecrypter decrypter = new AesGcmDecrypter(handle, attempt2, timestamp2);
                channel.send(handle, 1018, decrypter);
                break;
        }
    }
}
