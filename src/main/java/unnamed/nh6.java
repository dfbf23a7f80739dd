// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

/** Stand-in for material3's progress indicators under a minifier's short name, called with an explicit composer. */
public final class nh6 {
    private nh6() {
    }

    /** Indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap); the gap argument of a later material3 is dropped. */
    public static void a(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed, int mask) {
        ComposeHandOnsKt.circularProgressHandOn(modifier, color, strokeWidth, trackColor, strokeCap, mask, composer, changed & 1);
    }

    /** LinearProgressIndicator(progress, modifier) with the library's colors, cap, gap and stop indicator. */
    public static void d(Object progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize,
            Object drawStopIndicator, Composer composer, int changed) {
        ComposeHandOnsKt.linearProgressHandOn((Function0) progress, modifier, composer, changed & 1);
    }
}
