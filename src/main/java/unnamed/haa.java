package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Foundation's Spacer under its minified name (h), called with an explicit composer. */
public final class haa {
    private haa() {
    }

    /** Spacer(modifier): an empty layout of the modifier's size. */
    public static void h(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
