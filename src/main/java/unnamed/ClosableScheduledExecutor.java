/*
 * Gives a scheduled thread pool an AutoCloseable close, so that try-with-resources shuts it down
 * and blocks until its tasks finish.
 */
package unnamed;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ClosableScheduledExecutor
extends ScheduledThreadPoolExecutor
implements AutoCloseable {
    public ClosableScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    public final void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            return;
        }
        // An already terminated pool returns at once. Otherwise shutdown stops new tasks, and the
        // loop waits in one-day slices until termination.
        if (!this.isTerminated()) {
            this.shutdown();
            boolean terminated = false;
            boolean interrupted = false;
            do {
                if (terminated) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
                try {
                    TimeUnit timeUnit = TimeUnit.DAYS;
                    boolean result = this.awaitTermination(1L, timeUnit);
                    terminated = result;
                }
                catch (InterruptedException interruptedException) {
                    if (interrupted) continue;
                    this.shutdownNow();
                    interrupted = true;
                }
            } while (true);
        }
    }
}
