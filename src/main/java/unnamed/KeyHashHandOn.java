package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The composite key hash set on a layout node and the hook after it (Updater.set and Updater.reconcile, see UpdaterHandOn) as one call. */
@SuppressWarnings("rawtypes")
public final class KeyHashHandOn {
    private KeyHashHandOn() {
    }

    public static void setCompositeKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        UpdaterHandOn.set(composer, keyHash, setKeyHash);
        UpdaterHandOn.reconcile(hookComposer, hook);
    }
}
