/*
 * A two-argument Compose lambda that calls one of three composables again with the arguments it
 * captured. Mode 0 calls userProfileItem, mode 1 calls userInfoCard, and any other mode calls
 * showPanel. The six-argument constructor takes the mode from the caller and stores a UserMetaData
 * and a Function1. The five-argument constructor fixes mode 2 and stores two Function0 values in
 * flag2 and second. The Integer argument is unboxed but unused; the flags passed on are derived
 * from ordered.
 */
package unnamed;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class RecomposeUpdater implements Function2 {
    public final Object flag2;
    public final boolean flag1;
    public final int mode;
    public final Function second;
    public final boolean first;
    public final int ordered;

    public RecomposeUpdater(UserMetaData userMetaData, Function1 function1, boolean first, boolean flag1, int ordered, int mode) {
        this.mode = mode;
        this.flag2 = userMetaData;
        this.second = function1;
        this.first = first;
        this.flag1 = flag1;
        this.ordered = ordered;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting the lowest bit before LabelComposable.t converts the value; for example,
                // ordered 6 becomes 7.
                int t = LabelComposable.t(this.ordered | 1);
                UserCardsKt.userProfileItem((UserMetaData) this.flag2, (Function1) this.second, this.first, this.flag1, composer, t);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int t2 = LabelComposable.t(this.ordered | 1);
                UserCardsKt.userInfoCard((UserMetaData) this.flag2, (Function1) this.second, this.first, this.flag1, composer2, t2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int t3 = LabelComposable.t(this.ordered | 1);
                // These casts expect the five-argument constructor's values; a mode-2 instance
                // built with the six-argument constructor would throw ClassCastException here.
                AccountScreensKt.showPanel(this.first, (Function0) this.flag2, (Function0) this.second, this.flag1, composer3, t3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Always mode 2, so this instance only ever calls showPanel.
     */
    public RecomposeUpdater(boolean first, Function0 function0, Function0 function02, boolean flag1, int ordered) {
        this.mode = 2;
        this.first = first;
        this.flag2 = function0;
        this.second = function02;
        this.flag1 = flag1;
        this.ordered = ordered;
    }
}
