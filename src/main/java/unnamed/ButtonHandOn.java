// Hand-on: Compose library members that javac can't call with the recovered files' arguments (mangled JVM names, other masks).
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * material3's buttons and animation's AnimatedVisibility (which the minifier had merged into one class),
 * called with an explicit composer. The buttons' masks keep the library's bits (onClick 0, modifier 1,
 * enabled 2, shape 3, colors 4, elevation 5, border 6, contentPadding 7, interactionSource 8,
 * content 9); the parameters that the callers never set are passed as left to their defaults.
 */
public final class ButtonHandOn {
    private static final int UNSET = (1 << 5) | (1 << 6) | (1 << 8);

    private ButtonHandOn() {
    }

    /** Button(onClick, modifier, enabled, shape, colors, content). */
    public static void Button(Object onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            Object elevation, Object border, Object interactionSource, Object content, Composer composer, int changed, int mask) {
        ButtonKt.Button((Function0) onClick, modifier, enabled, shape, colors, null, null, null, null, (Function3) content, composer,
                changed & 1, mask | UNSET | (1 << 7));
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, content). */
    public static void OutlinedButton(Object onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            Object elevation, Object border, Object content, Composer composer, int changed, int mask) {
        ButtonKt.OutlinedButton((Function0) onClick, modifier, enabled, shape, colors, null, null, null, null, (Function3) content, composer,
                changed & 1, mask | UNSET | (1 << 7));
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content). */
    public static void TextButton(Object onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Object content, Composer composer, int changed, int mask) {
        ButtonKt.TextButton((Function0) onClick, modifier, enabled, shape, colors, null, null,
                contentPadding == null ? null : contentPadding, null, (Function3) content, composer, changed & 1,
                mask | UNSET | (contentPadding == null ? (1 << 7) : 0));
    }

    /** AnimatedVisibility(visibleState, enter, exit, content) with the default modifier and label. */
    public static void AnimatedVisibility(MutableTransitionState visibleState, Modifier modifier, EnterTransition enter, ExitTransition exit,
            String label, Object content, Composer composer, int changed) {
        AnimatedVisibilityKt.AnimatedVisibility(visibleState, modifier, enter, exit, label, (Function3) content, composer,
                changed & 1, (modifier == null ? 2 : 0) | (label == null ? 16 : 0));
    }
}
