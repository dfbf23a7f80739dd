/*
 * Runs a Callable as a task and sends its outcome into a single future. g calls the callable, k
 * completes the future with a successful result, and l turns a thrown failure into an exceptional
 * completion or a cancellation. The constructor stores the same future in both completer and
 * future, so the two fields always point to one object. The executor is null-checked when the task
 * is built.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * An interruptible task that runs a {@link Callable} and completes a future with its result.
 */
public final class CallableFutureTask2 extends g64 {
    public final jhc completer;

    public final Callable callable;

    public final jhc future;
    public final Executor executor;

    public CallableFutureTask2(jhc future, Callable callable, Executor executor) {
        super(1);
        this.completer = future;
        this.future = future;
        this.executor = Objects.requireNonNull(executor);
        this.callable = callable;
    }

    @Override
    public final Object g() throws Exception {
        return this.callable.call();
    }

    @Override
    public final String i() {
        return this.callable.toString();
    }

    @Override
    public final boolean j() {
        return this.future.isDone();
    }

    @Override
    public final void k(Object result) {
        // Clears the future's T field before completing it. l does the same on failure, so T is
        // cleared whichever way the task ends.
        this.future.T = null;
        this.completer.e(result);
    }

    @Override
    public final void l(Throwable throwable) {
        jhc future = this.future;
        future.T = null;
        // An ExecutionException is unwrapped so the future fails with its cause rather than the
        // wrapper. A CancellationException cancels the future without interrupting, and any other
        // throwable fails the future unchanged.
        if (throwable instanceof ExecutionException) {
            future.f(((ExecutionException) throwable).getCause());
        } else if (throwable instanceof CancellationException) {
            future.cancel(false);
        } else {
            future.f(throwable);
        }
    }
}
