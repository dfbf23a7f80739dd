/*
 * Passes the view to CallbackViewBase and keeps a ScopedContent; onEnd, onStop, onStart and onPlay
 * stay null until a caller assigns them.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder extends CallbackViewBase {
    public final ScopedContent scope;

    public Function1 onEnd;
    public Function1 onStop;
    public Function1 onStart;
    public Function1 onPlay;


    public CallbackHolder(HolderView view, ScopedContent scope) {
        super(view);
        this.scope = scope;
    }
}
