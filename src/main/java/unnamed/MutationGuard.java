/*
 * Keeps at most one current mutation. A new mutation replaces the current one unless the current
 * one has higher priority, and the replaced mutation's task is cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutationGuard {
    public final AtomicReference currentMutation;
    public final DefaultMutex mutex;

    public MutationGuard() {
        this.currentMutation = new AtomicReference(null);
        this.mutex = new DefaultMutex();
    }

    /**
     * Retries with compare-and-set: if another thread swaps in a different mutation first, the
     * loop reloads and checks priority against that one. At equal priority the newcomer wins.
     */
    public final void tryMutate(final Mutation mutation) {
        while (true) {
            final AtomicReference reference = this.currentMutation;
            final Mutation mutation2 = (Mutation)reference.get();
            if (mutation2 != null && mutation.priority.compareTo(mutation2.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            do {
                if (reference.compareAndSet(mutation2, mutation)) {
                    if (mutation2 != null) {
                        mutation2.task.cancel(new CancellationCause("Mutation interrupted", 0));
                    }
                    return;
                }
            } while (reference.get() == mutation2);
        }
    }
}
