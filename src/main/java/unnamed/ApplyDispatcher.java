/*
 * Adapts one of two asynchronous steps to FutureFunction, with kind choosing which casts of
 * payload and input apply performs.
 */
package unnamed;

// Asynchronous step whose behaviour is chosen by kind.
public final class ApplyDispatcher implements FutureFunction {
    public final int kind;
    public final Object payload;

    public ApplyDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final en4 apply(Object v) {
        switch (kind) {
            // Wraps the response in a task tagged 21 and runs it on the executor taken from the
            // mapper's repository holder, returning the future at once rather than waiting for it.
            case 0: {
                Mapper mapper = (Mapper) payload;
                ResponseInfo responseInfo = (ResponseInfo) v;
                TaggedTask task = new TaggedTask(21, mapper, responseInfo);
                TaskExecutor executor = ((RadioRepositoryHolder) mapper.repositoryHolder).getSettings();
                TaskFuture future = new TaskFuture(task);
                executor.execute(future);
                return future;
            }
            default: {
                FutureHolder holder = (FutureHolder) payload;
                Void ignored = (Void) v;
                return yx5.B((en4) holder.futureRef.get());
            }
        }
    }
}
