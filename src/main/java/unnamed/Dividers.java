// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Stand-in for material3's HorizontalDivider, called with an explicit composer; mask bits: modifier 0, thickness 1, color 2. */
public final class Dividers {
    private Dividers() {
    }

    public static void horizontal(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.horizontalDividerHandOn(modifier, thickness, color, mask, composer, changed & 1);
    }

    public static void horizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.horizontalDividerHandOn(modifier, thickness, color, mask, composer, changed & 1);
    }

    public static void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.horizontalDividerHandOn(modifier, thickness, color, mask, composer, changed & 1);
    }

    public static void Divider(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.horizontalDividerHandOn(modifier, thickness, color, mask, composer, changed & 1);
    }
}
