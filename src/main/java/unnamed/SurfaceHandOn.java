// Hand-on: Compose library members that the recovered files can't call by their names as they call them.
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

/** material3's Surface (a mangled JVM name that javac can't call), called with an explicit composer. */
public final class SurfaceHandOn {
    private SurfaceHandOn() {
    }

    /** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content); see ComposeHandOnsKt.surfaceHandOn for the mask. */
    public static void Surface(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation, float shadowElevation,
            BorderStroke border, Object content, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.surfaceHandOn(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, (Function2) content,
                mask, composer, changed & 1);
    }
}
