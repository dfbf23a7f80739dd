/*
 * Compose restart lambda that replays UserCardsKt.userAvatar with the captured text, enabled flag
 * and scale for the given Composer, ignoring the incoming changed value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class StyledTextLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final float scale;
    public final int changedBits;

    public StyledTextLambda(String text, boolean enabled, float scale, int changedBits) {
        this.text = text;
        this.enabled = enabled;
        this.scale = scale;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored changedBits gain bit 0 before updateChangedFlags, so 0 becomes 1 and 4
        // becomes 5.
        int changed = LabelComposable.updateChangedFlags(this.changedBits | 1);
        String str = this.text;
        boolean bl = this.enabled;
        float f = this.scale;
        UserCardsKt.userAvatar(str, bl, f, composer, changed);
        return Unit.INSTANCE;
    }
}
