package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The key hash set and the hook after it on a layout node (as KeyHashHandOn.setCompositeKeyHash), and the string concatenation of its callers. */
@SuppressWarnings("rawtypes")
public final class ComposerRestart {
    private ComposerRestart() {
    }

    /** The key hash set and the hook after it, as KeyHashHandOn.setCompositeKeyHash. */
    public static void updateNode(int keyHash, Composer composer, Function2 setKeyHash, Composer hookComposer, Function1 hook) {
        KeyHashHandOn.setCompositeKeyHash(keyHash, composer, setKeyHash, hookComposer, hook);
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
