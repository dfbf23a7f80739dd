/*
 * A `Function3` that, given a `Modifier3` and a composer, builds a modifier:
 * `EffectModifiers.apply` on `Fill.VALUE` with a channel and the captured scope, chained with an
 * `ActionElement` carrying the captured flags, state and callback. The channel is taken from
 * `composer.S()` and created only when that returns `Empty.VALUE`. The body runs between `e0` at
 * the start and `q(false)` at the end.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposableModifierFactory implements Function3 {
    public final VisualEffect scope;
    public final boolean flagB;
    public final boolean flagC;
    public final ElementState state;
    public final Function0 onEvent;

    public ComposableModifierFactory(VisualEffect scope, boolean flagB, boolean flagC, ElementState state, Function0 onEvent) {
        this.scope = scope;
        this.flagB = flagB;
        this.flagC = flagC;
        this.state = state;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Modifier modifier = (Modifier) modifierArg;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The key passed to `e0` is fixed; it opens the bracket that `q(false)` closes, so keep
        // the two paired around any added steps.
        composer.startReplaceGroup(-1525724089);
        Object rememberedValue = composer.rememberedValue();
        // Reuses the value `S()` returns unless it is `Empty.VALUE`, in which case a new channel
        // is made from the composer.
        ChannelRef channel = (ChannelRef) (rememberedValue == Empty.VALUE ? Formatter.createChannel(composer) : rememberedValue);
        Modifier base = EffectModifiers.apply(Fill.VALUE, channel, this.scope);
        ElementState state = this.state;
        Function0 onEvent = this.onEvent;
        boolean flagB = this.flagB;
        boolean flagC = this.flagC;
        // `flagB` and `flagC` fill the first and fifth `ActionElement` arguments, with null and
        // false fixed between them.
        Modifier result = base.chain(new ActionElement(flagB, channel, null, false, flagC, state, onEvent));
        composer.endReplaceGroup();
        return result;
    }
}
