/*
 * Bundles the io, main and default dispatchers with an executor, and keeps a session slot that
 * stays null until assigned after construction.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class SchedulerContext {

    public SessionFutureImpl state = null;

    public final TaskDispatcher ioDispatcher;

    public final TaskDispatcher mainDispatcher;

    public final ExecutorService executor;

    public final TaskDispatcher defaultDispatcher;

    public SchedulerContext(TaskDispatcher ioDispatcher, TaskDispatcher mainDispatcher,
                            ExecutorService executor, TaskDispatcher defaultDispatcher) {
        this.ioDispatcher = ioDispatcher;
        this.mainDispatcher = mainDispatcher;
        this.executor = executor;
        this.defaultDispatcher = defaultDispatcher;
    }

    /**
     * Synchronized so a session assigned under the same lock is seen; until the state field is
     * assigned, every call throws NullPointerException instead of returning null.
     */
    public final synchronized SessionFuture getSession() {
        SessionFutureImpl session = state;
        if (session == null)
            throw new NullPointerException();
        return session;
    }
}
