// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.ScrollKt;

/** Stand-in for material3's IconButton and foundation's vertical scrolling under the names the recovered files give them; see IconButtonHandOn and ScrollHandOn. */
public final class ButtonComposable {
    private ButtonComposable() {
    }

    /**
     * Casts onClick to Function0 and content to Function2, then hands every argument to
     * IconButtonHandOn.IconButton, with changed and mask passed through unaltered; an argument of
     * another type fails here with ClassCastException.
     */
    public static void iconButton(Object onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Object content, Composer composer, int changed, int mask) {
        IconButtonHandOn.IconButton((Function0) onClick, modifier, enabled, colors, interactionSource, (Function2) content, composer, changed, mask);
    }

    /**
     * Makes the same call as iconButton: despite the name, it draws an icon button and takes
     * IconButtonColors, not a filled button's colors.
     */
    public static void button(Object onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Object content, Composer composer, int changed, int mask) {
        IconButtonHandOn.IconButton((Function0) onClick, modifier, enabled, colors, interactionSource, (Function2) content, composer, changed, mask);
    }

    /**
     * A third name for the same call; the three methods must stay identical.
     */
    public static void Button(Object onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Object content, Composer composer, int changed, int mask) {
        IconButtonHandOn.IconButton((Function0) onClick, modifier, enabled, colors, interactionSource, (Function2) content, composer, changed, mask);
    }

    /**
     * Starts the scroll state at position 0; the trailing 1 sets the default bit of the first
     * parameter, so the library's default initial value applies, which is also 0.
     */
    public static ScrollState rememberScroll(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    public static ScrollState rememberState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    public static ScrollState rememberScrollState(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /**
     * Passes no fling behavior, so the library default applies, and reverseScrolling false, so
     * content begins at the top and offsets grow as the user scrolls down.
     */
    public static Modifier verticalScroll(Modifier modifier, ScrollState state, boolean enabled) {
        return ScrollKt.verticalScroll(modifier, state, enabled, null, false);
    }
}
