/*
 * A task bound to an executor: RunnableTask posts to the executor, and there runTask does the work.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ExecutorTask {
    public final Executor executor;

    public ExecutorTask(Executor executor) {
        this.executor = executor;
    }

    public abstract void runTask();
}
