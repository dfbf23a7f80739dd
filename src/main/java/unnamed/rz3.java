package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.ComposablesKt;

/** The Compose runtime's composition key and context getters under their minified names, called with an explicit composer. */
public final class rz3 {
    private rz3() {
    }

    /** currentCompositeKeyHash, as the Long of later runtimes */
    public static long p(Composer composer) {
        return ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
    }

    /** rememberCompositionContext */
    public static CompositionContext E(Composer composer) {
        return ComposablesKt.rememberCompositionContext(composer, 0);
    }
}
