package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** material3's HorizontalDivider (a mangled JVM name that javac can't call), called with an explicit composer. */
public final class HorizontalDividerHandOn {
    private HorizontalDividerHandOn() {
    }

    /** HorizontalDivider(modifier, thickness, color); mask bits: modifier 0, thickness 1, color 2. */
    public static void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        DividerHandOnKt.dividerHandOn(modifier, thickness, color, mask, composer, 0);
    }
}
