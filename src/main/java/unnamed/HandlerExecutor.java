/*
 * An Executor that hands every runnable to the handler in handlerHolder.b by posting it. Both
 * variant values take the same path, so the variant does not change behavior.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final ji2 handlerHolder;

    @Override
    public final void execute(Runnable runnable) {
        switch (this.variant) {
            case 0:
                this.handlerHolder.b.post(runnable);
                break;
            default:
                this.handlerHolder.b.post(runnable);
        }
    }

    public final int variant;

    public HandlerExecutor(ji2 handlerHolder, int n) {
        this.variant = n;
        this.handlerHolder = handlerHolder;
    }
}
