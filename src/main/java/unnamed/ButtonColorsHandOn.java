// Hand-on: Compose library members that the recovered files can't call by their names as they call them.
package unnamed;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;

/** material3's ButtonDefaults colors with packed colors, called with an explicit composer. */
public final class ButtonColorsHandOn {
    private ButtonColorsHandOn() {
    }

    /** ButtonDefaults.buttonColors(containerColor, contentColor); mask bits: containerColor 0, contentColor 1. */
    public static ButtonColors buttonColors(long containerColor, long contentColor, Composer composer, int mask) {
        return ComposeHandOnsKt.buttonColorsHandOn(containerColor, contentColor, mask, composer, 0);
    }

    /** ButtonDefaults.textButtonColors(containerColor). */
    public static ButtonColors textButtonColors(long containerColor, Composer composer) {
        return ComposeHandOnsKt.textButtonColorsHandOn(containerColor, composer, 0);
    }
}
