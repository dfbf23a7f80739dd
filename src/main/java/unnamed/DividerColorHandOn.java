// Hand-on: material3's DividerDefaults.color for the recovered Kotlin files, which pass the composer themselves.
package unnamed;

import androidx.compose.material3.DividerDefaults;
import androidx.compose.runtime.Composer;

/** material3's divider color, packed. */
public final class DividerColorHandOn {
    private DividerColorHandOn() {
    }

    /** DividerDefaults.color, packed. */
    public static long color(Composer composer) {
        return DividerDefaults.INSTANCE.getColor(composer, 0);
    }
}
