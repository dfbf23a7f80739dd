/*
 * Gives Java callers static access to layout-node updates and two Compose runtime helpers. set and
 * update hand the caller's composer to UpdaterHandOn's set and reconcile; invalidApplier and
 * currentCompositeKeyHash call ComposablesKt directly.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The Compose runtime's ComposablesKt (invalidApplier, currentCompositeKeyHash) and Updater.set / reconcile on a layout node, as in UpdaterHandOn. */
@SuppressWarnings("rawtypes")
public final class Composables {
    private Composables() {
    }

    public static void set(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void update(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void invalidApplier() {
        ComposablesKt.invalidApplier();
    }

    /**
     * Reads the library's currentCompositeKeyHash getter, passing composer and changed through
     * unaltered.
     */
    public static long currentCompositeKeyHash(Composer composer, int changed) {
        return ComposablesKt.getCurrentCompositeKeyHash(composer, changed);
    }
}
