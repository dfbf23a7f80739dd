/*
 * Runs an ExecutorTask in two hops: a type 0 runner posts a type 1 runner to the task's executor,
 * and any other type calls runTask directly on the current thread.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final int type;
    public final ExecutorTask owner;

    public RunnableTask(ExecutorTask owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int type = this.type;
        ExecutorTask task = this.owner;
        switch (type) {
            case 0:
                // Hands the actual work over to the task's executor.
                RunnableTask next = new RunnableTask(task, 1);
                task.executor.execute(next);
                return;
            default:
                task.runTask();
                return;
        }
    }
}
