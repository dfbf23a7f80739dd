/*
 * A gate that opens once and stays open. Threads block on the instance monitor in await or
 * awaitTimeout until open sets isOpen and wakes them all.
 */
package unnamed;

import android.os.SystemClock;

public final class OneShotLatch {
    public boolean isOpen;

    /**
     * Returns true only for the call that opened the latch. Every later call returns false.
     */
    public final synchronized boolean open() {
        if (this.isOpen) {
            return false;
        }
        this.isOpen = true;
        notifyAll();
        return true;
    }

    public final synchronized void await() {
        boolean interrupted = false;
        while (!this.isOpen) {
            try {
                // An interrupt is remembered and the wait resumed. The thread's interrupt flag is
                // restored only after the latch opens.
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized boolean awaitTimeout(long timeoutMs) {
        // A zero or negative timeout skips waiting and just reports the current state.
        if (timeoutMs > 0) {
            long now = SystemClock.elapsedRealtime();
            long end = now + timeoutMs;
            // On overflow of the deadline, wait without a timeout
            if (end < now) {
                await();
            } else {
                boolean interrupted = false;
                while (!this.isOpen && now < end) {
                    try {
                        wait(end - now);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                    // The clock is read again after each wake, so an early wakeup waits only for
                    // the time that is left.
                    now = SystemClock.elapsedRealtime();
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return this.isOpen;
    }
}
