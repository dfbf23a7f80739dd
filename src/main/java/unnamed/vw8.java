// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.DividerDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

/** Stand-in for ui's testTag and clip and material3's divider color under a minifier's short name. */
public final class vw8 {
    private vw8() {
    }

    /** Modifier.testTag. */
    public static Modifier J(Modifier modifier, String tag) {
        return TagClipHandOn.J(modifier, tag);
    }

    /** Modifier.clip. */
    public static Modifier p(Modifier modifier, Shape shape) {
        return TagClipHandOn.p(modifier, shape);
    }

    /** DividerDefaults.color, packed. */
    public static long H(Composer composer) {
        return DividerDefaults.INSTANCE.getColor(composer, 0);
    }
}
