/*
 * Composable lambda that captures two flags and six callbacks and passes them to
 * AppUtils2.RenderSettingsPanel on each invocation. The caller's changed-flags argument is not
 * forwarded; a fixed value run through ComposeFlags.updateChangedFlags is passed instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ToggleContent implements Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    public final Function0 onSixthAction;

    /**
     * Arguments are stored in order, and the final int parameter is accepted but not kept.
     */
    public ToggleContent(boolean z, boolean z2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int i) {
        this.enabled = z;
        this.selected = z2;
        this.onFirstAction = function0;
        this.onSecondAction = function02;
        this.onThirdAction = function03;
        this.onFourthAction = function04;
        this.onFifthAction = function05;
        this.onSixthAction = function06;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer or the cast that follows throws, and its
        // value is not used further.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeFlags.updateChangedFlags(12582913);
        AppUtils2.RenderSettingsPanel(this.enabled, this.selected, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.onFifthAction, this.onSixthAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
