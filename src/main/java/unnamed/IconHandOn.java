// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Hand-on for material3's Icon (a mangled JVM name that javac can't call), called with an explicit composer. */
public final class IconHandOn {
    private IconHandOn() {
    }

    /** Icon(imageVector, contentDescription, modifier, tint); mask bits: modifier 2, tint 3. */
    public static void icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.iconHandOn(imageVector, contentDescription, modifier, tint, mask, composer, changed & 1);
    }

    /** Icon(painter, contentDescription, modifier, tint); mask bits: modifier 2, tint 3. */
    public static void icon(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        ComposeHandOnsKt.painterIconHandOn(painter, contentDescription, modifier, tint, mask, composer, changed & 1);
    }
}
