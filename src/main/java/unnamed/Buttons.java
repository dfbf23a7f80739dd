// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** Stand-in for material3's buttons under the names the recovered files give them; see ButtonHandOn for the masks. */
public final class Buttons {
    private Buttons() {
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content). */
    public static void button(Object onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Object content, Composer composer, int changed, int mask) {
        ButtonHandOn.TextButton((Function0) onClick, modifier, enabled, shape, colors, contentPadding, (Function3) content, composer, changed, mask);
    }

    public static void textOnly(Object onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Object content, Composer composer, int changed, int mask) {
        ButtonHandOn.TextButton((Function0) onClick, modifier, enabled, shape, colors, contentPadding, (Function3) content, composer, changed, mask);
    }

    /** Button(onClick, modifier, enabled, shape, colors, content). */
    public static void filled(Object onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            Object elevation, Object border, Object interactionSource, Object content, Composer composer, int changed, int mask) {
        ButtonHandOn.Button((Function0) onClick, modifier, enabled, shape, colors, elevation, border, interactionSource, (Function3) content, composer, changed, mask);
    }
}
