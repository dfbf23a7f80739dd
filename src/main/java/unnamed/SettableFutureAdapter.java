/*
 * Wraps an AbstractSettableFuture and forwards the future and listener calls to it. set and
 * setException complete the delegate. When the delegate refuses because it already holds a result,
 * the failure is sent to the shared error reporter instead of being thrown.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SettableFutureAdapter implements ObservableFuture {

    public final AbstractSettableFuture delegate = new AbstractSettableFuture();

    public final boolean set(Object value) {
        // The delegate's false result is both reported and returned, so callers can still react to
        // a rejected value.
        boolean result = delegate.set(value);
        if (!result) {
            ServiceRegistry.instance.errorReporter.report(
                    "SettableFuture",
                    new IllegalStateException("Provided SettableFuture with multiple values.")
            );
        }

        return result;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    public final void setException(Throwable t) {
        if (!delegate.setException(t)) {
            ServiceRegistry.instance.errorReporter.report(
                    "SettableFuture",
                    new IllegalStateException("Provided SettableFuture with multiple values.")
            );
        }
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    /**
     * @return true if this future was cancelled before it completed normally.
     */
    @Override
    public final boolean isCancelled() {
        // Reads the delegate's stored value directly instead of asking the delegate, so this is
        // true only while that value is a Cancellation.
        return delegate.value instanceof Cancellation;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) {
        return delegate.get(timeout, unit);
    }
}
