/*
 * Cancellation signal for a finished anchored drag, built cheaply because it skips capturing a
 * stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** A CancellationException raised when an anchored drag has finished. */
public final class AnchoredDragCancelledException extends CancellationException {

    public AnchoredDragCancelledException() {
        super("Anchored drag finished");
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Setting the shared SharedHelpers.EMPTY_STACK_TRACE and not calling super means no stack
        // walk happens on each construction.
        setStackTrace(SharedHelpers.EMPTY_STACK_TRACE);
        return this;
    }
}
