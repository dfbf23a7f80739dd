// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

/** Stand-in for material3's Surface under a minifier's short name, called with an explicit composer. */
public final class t08 {
    private t08() {
    }

    /** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content); see ComposeHandOnsKt.surfaceHandOn for the mask. */
    public static void a(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation, float shadowElevation,
            BorderStroke border, Object content, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.surfaceHandOn(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, (Function2) content,
                mask, composer, changed & 1);
    }
}
