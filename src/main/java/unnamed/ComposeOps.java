package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Updater.set (set) and Updater.reconcile (update) on a layout node, as in UpdaterHandOn, and SideEffect. */
@SuppressWarnings("rawtypes")
public final class ComposeOps {
    private ComposeOps() {
    }

    public static void set(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void update(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    /** SideEffect(effect) with its changed flags. */
    public static void sideEffect(int changed, Composer composer, Function0 effect) {
        EffectsKt.SideEffect(effect, composer, changed);
    }
}
