/*
 * Wraps a Composer as a zero-argument callback: variant 0 invalidates that composer and returns
 * Unit, and any other variant returns its current value. The (Composer, SetKey) constructor always
 * picks variant 0 and does not keep the key.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public final class ActionFunction0 implements Function0 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ Composer owner;

    public ActionFunction0(Composer composer, SetKey key) {
        this.variant = 0;
        this.owner = composer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        Composer composer = this.owner;
        switch (i) {
            case 0:
                composer.invalidate(null, null);
                return Unit.INSTANCE;
            case 1:
                return composer.currentValue();
            default:
                return composer.currentValue();
        }
    }

    /**
     * Variant chosen by the caller; 1 and any other non-zero value both read currentValue.
     */
    public /* synthetic */ ActionFunction0(int i, Composer composer) {
        this.variant = i;
        this.owner = composer;
    }
}
