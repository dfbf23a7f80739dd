/*
 * Compose restart lambda that replays a PanelKt.panel call with the arguments captured at
 * construction. When invoked with a Composer, it ignores the incoming changed value and recomputes
 * the changed flags from the stored bits with bit 0 set. It passes those flags together with the
 * unchanged default bits, and returns Unit to satisfy the Function2 contract.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ParamsLambda implements Function2 {
    public final Function0 content;
    public final Modifier modifier;
    public final PanelState state;
    public final long startTime;
    public final long endTime;
    public final FloatRect colors;
    public final ComposableLambda shape;
    public final int changedBits;
    public final int defaultBits;

    public ParamsLambda(Function0 content, Modifier modifier, PanelState state, long startTime, long endTime, FloatRect colors, ComposableLambda shape, int changedBits, int defaultBits) {
        this.content = content;
        this.modifier = modifier;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
        this.colors = colors;
        this.shape = shape;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing in 1 sets the lowest bit of the stored flags before updateChangedFlags runs. For
        // example, changedBits 6 becomes 7, and 7 stays 7.
        int changed = LabelComposable.updateChangedFlags(this.changedBits | 1);
        Function0 function = this.content;
        Modifier modifierVar = this.modifier;
        PanelState state = this.state;
        long startTime = this.startTime;
        long endTime = this.endTime;
        FloatRect colors = this.colors;
        ComposableLambda shape = this.shape;
        // Arguments go in the order they were captured, followed by the composer, the recomputed
        // flags and defaultBits.
        PanelKt.panel(function, modifierVar, state, startTime, endTime, colors, shape, composer, changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
