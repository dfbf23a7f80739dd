// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;

/** Stand-in for material3's ButtonDefaults colors under a minifier's short name, called with an explicit composer. */
public final class up0 {
    private up0() {
    }

    /** ButtonDefaults.buttonColors(containerColor, contentColor); mask bits: containerColor 0, contentColor 1. */
    public static ButtonColors a(long containerColor, long contentColor, Composer composer, int mask) {
        return ComposeHandOnsKt.buttonColorsHandOn(containerColor, contentColor, mask, composer, 0);
    }

    /** ButtonDefaults.textButtonColors(containerColor). */
    public static ButtonColors g(long containerColor, Composer composer) {
        return ComposeHandOnsKt.textButtonColorsHandOn(containerColor, composer, 0);
    }
}
