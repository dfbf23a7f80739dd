/*
 * Hands every runnable to its SerialRunner; the switch has only a default arm, so kind never
 * changes the outcome.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DelegatingExecutor implements Executor {
    public final int kind;
    public final SerialRunner delegate;

    public DelegatingExecutor(SerialRunner runner, int kind) {
        this.kind = kind;
        this.delegate = runner;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            default:
                this.delegate.submit(runnable);
                break;
        }
    }
}
