package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The key hash set and the hook after it (Updater.set and Updater.reconcile, see ij9) as one call. */
@SuppressWarnings("rawtypes")
public final class pn0 {
    private pn0() {
    }

    public static void r(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        ij9.u(composer, keyHash, setKeyHash);
        ij9.t(hookComposer, hook);
    }
}
