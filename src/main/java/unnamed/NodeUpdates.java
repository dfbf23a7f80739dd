package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Updater.set (set, apply with a value) and Updater.reconcile (apply with the hook) on a layout node, as in UpdaterHandOn. */
@SuppressWarnings("rawtypes")
public final class NodeUpdates {
    private NodeUpdates() {
    }

    public static void set(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void apply(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void apply(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    /** The key hash set and the hook after it, as KeyHashHandOn.setCompositeKeyHash. */
    public static void applyKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        KeyHashHandOn.setCompositeKeyHash(keyHash, composer, setKeyHash, hookComposer, hook);
    }
}
