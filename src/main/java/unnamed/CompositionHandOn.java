package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.ComposablesKt;

/** The Compose runtime's composition key and context getters, called with an explicit composer by the recovered Kotlin files. */
public final class CompositionHandOn {
    private CompositionHandOn() {
    }

    /** currentCompositeKeyHash, as the Long of later runtimes */
    public static long currentCompositeKeyHash(Composer composer) {
        return ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
    }

    /** rememberCompositionContext */
    public static CompositionContext rememberCompositionContext(Composer composer) {
        return ComposablesKt.rememberCompositionContext(composer, 0);
    }
}
