package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Updater.set (set, apply with a value) and Updater.reconcile (apply with the hook) on a layout node, as in ij9. */
@SuppressWarnings("rawtypes")
public final class NodeUpdates {
    private NodeUpdates() {
    }

    public static void set(Composer composer, Object value, Function2 block) {
        ij9.u(composer, value, block);
    }

    public static void apply(Composer composer, Object value, Function2 block) {
        ij9.u(composer, value, block);
    }

    public static void apply(Composer composer, Function1 block) {
        ij9.t(composer, block);
    }

    /** The key hash set and the hook after it, as pn0.r. */
    public static void applyKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        pn0.r(keyHash, composer, setKeyHash, hookComposer, hook);
    }
}
