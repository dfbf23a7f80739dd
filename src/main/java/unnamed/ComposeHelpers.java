package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The key hash set and the hook after it on a layout node, as KeyHashHandOn.setCompositeKeyHash. */
@SuppressWarnings("rawtypes")
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    /** The key hash set and the hook after it, as KeyHashHandOn.setCompositeKeyHash. */
    public static void setCompositeKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        KeyHashHandOn.setCompositeKeyHash(keyHash, composer, setKeyHash, hookComposer, hook);
    }

    /** The key hash set and the hook after it, as KeyHashHandOn.setCompositeKeyHash. */
    public static void updateKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        KeyHashHandOn.setCompositeKeyHash(keyHash, composer, setKeyHash, hookComposer, hook);
    }
}
