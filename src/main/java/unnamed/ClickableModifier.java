// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

/** Stand-in for foundation's clickable(enabled, onClickLabel, role, onClick); see ClickableHandOn.clickable for the mask. */
public final class ClickableModifier {
    private ClickableModifier() {
    }

    public static Modifier clickable(Modifier modifier, boolean enabled, String onClickLabel, Object role, Object onClick, int mask) {
        return ClickableHandOn.clickable(modifier, enabled, onClickLabel, role, (Function0) onClick, mask);
    }

    public static Modifier c(Modifier modifier, boolean enabled, String onClickLabel, Object role, Object onClick, int mask) {
        return ClickableHandOn.clickable(modifier, enabled, onClickLabel, role, (Function0) onClick, mask);
    }
}
