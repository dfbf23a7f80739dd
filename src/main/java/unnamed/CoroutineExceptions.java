/*
 * Routes an uncaught coroutine exception. A WrappedException is first unwrapped to its cause, and
 * the result goes to the context's ExceptionHandler. Only when there is no handler, or the handler
 * throws, does ButtonComposable.reportUncaught receive it.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineExceptions {

    public static final void handleException(Throwable th, final CoroutineContext coroutineContext) {
        if (th instanceof WrappedException) {
            th = ((WrappedException)th).cause;
        }
        try {
            ExceptionHandler handler = (ExceptionHandler) coroutineContext.get(ExceptionHandlerKey.KEY);
            if (handler != null) {
                handler.handleException(th, coroutineContext);
                return;
            }
        } catch (Throwable e1) {
            // If the handler failed with a different throwable, both are reported together: a new
            // RuntimeException caused by the handler's failure carries the original exception as
            // suppressed.
            if (th != e1) {
                RuntimeException e2 = new RuntimeException("Exception while trying to handle coroutine exception", e1);
                ExceptionsKt.addSuppressed(e2, th);
                th = e2;
            }
            ButtonComposable.reportUncaught(th, coroutineContext);
            return;
        }

        ButtonComposable.reportUncaught(th, coroutineContext);
    }
}
