// Hand-on: Compose library members that javac can't call with the recovered files' arguments (mangled JVM names, other masks).
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

/** material3's progress indicators, called with an explicit composer. */
public final class ProgressIndicatorHandOn {
    private ProgressIndicatorHandOn() {
    }

    /** Indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap); the gap argument of a later material3 is dropped. */
    public static void CircularProgressIndicator(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed, int mask) {
        ComposeHandOnsKt.circularProgressHandOn(modifier, color, strokeWidth, trackColor, strokeCap, mask, composer, changed & 1);
    }

    /** LinearProgressIndicator(progress, modifier) with the library's colors, cap, gap and stop indicator. */
    public static void LinearProgressIndicator(Object progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize,
            Object drawStopIndicator, Composer composer, int changed) {
        ComposeHandOnsKt.linearProgressHandOn((Function0) progress, modifier, composer, changed & 1);
    }
}
