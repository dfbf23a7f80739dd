/*
 * Captures every argument of one SliderImpl.Slider call and replays it when invoked with a
 * composer. This lets Compose recompose the slider on its own using the values from its last
 * composition. The change flags stored with the call are adjusted on each replay rather than taken
 * from the invocation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;
import androidx.compose.ui.Modifier;

public final class SliderComposable implements Function2 {
    public final float value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onValueChangeFinished;
    public final SliderColorScheme colors;
    public final ReplyTarget interactionSource;
    public final SlotContent thumb;
    public final SlotContent track;
    public final ClosedFloatingPointRange valueRange;
    /**
     * changedInstance and changed are the Compose change-flag words of the captured call; steps is
     * passed last to Slider.
     */
    public final int changedInstance;
    public final int changed;
    public final int steps;

    public SliderComposable(float value, Function1 function1, Modifier modifier, boolean enabled, Function0 function0, SliderColorScheme colors, ReplyTarget interactionSource, SlotContent thumb, SlotContent track, ClosedFloatingPointRange closedFloatingPointRange, int changedInstance, int i, int i2) {
        this.value = value;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onValueChangeFinished = function0;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.thumb = thumb;
        this.track = track;
        this.valueRange = closedFloatingPointRange;
        this.changedInstance = changedInstance;
        this.changed = i;
        this.steps = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CompositionComposer composer = (CompositionComposer) obj;
        ((Integer) obj2).getClass();
        // Bit 1 is set on the first flag word so the replayed call is forced to run instead of
        // being skipped. Both words go through updateChangedFlags before they are passed on.
        SliderImpl.Slider(this.value, this.onValueChange, this.modifier, this.enabled, this.onValueChangeFinished, this.colors, this.interactionSource, this.thumb, this.track, this.valueRange, composer, LabelComposable.updateChangedFlags(this.changedInstance | 1), LabelComposable.updateChangedFlags(this.changed), this.steps);
        return Unit.INSTANCE;
    }
}
