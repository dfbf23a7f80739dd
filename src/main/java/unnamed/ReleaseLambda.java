/*
 * Recomposition entry that runs ReleaseRenderer.render again with the arguments captured at
 * construction, taking the Composer from its first argument and ignoring the second.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ReleaseLambda implements Function2 {
    public final Function0 action;
    public final long duration;
    public final ReleaseState state;
    public final ValueUpdater source;
    public final ComposableLambda style;
    public final int flags;

    public ReleaseLambda(Function0 releaseAction, long releaseDelay, ReleaseState releaseState, ValueUpdater releaseTrigger, ComposableLambda styleLambda, int changedFlags) {
        action = releaseAction;
        duration = releaseDelay;
        state = releaseState;
        source = releaseTrigger;
        style = styleLambda;
        flags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;

        // The stored flags are or-ed with 1 and passed through updateChangedFlags before render
        // gets them, so render never sees the raw stored value; with flags 0 the input is 1.
        int i = LabelComposable.updateChangedFlags(flags | 1);
        ReleaseRenderer.render(action, duration, state, source, style, composer, i);

        return Unit.INSTANCE;
    }
}
