// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;

/** Stand-in for foundation-layout's size modifiers (SizeKt) under a further set of names; c and e are SizeKt's fillMaxSize and fillMaxWidth, g is SizeHandOn's height. */
public final class ModifierSize {
    private ModifierSize() {
    }

    public static Modifier size(Modifier modifier, float fraction) {
        return SizeKt.fillMaxSize(modifier, fraction);
    }

    public static Modifier sizeFraction(Modifier modifier, float fraction) {
        return SizeKt.fillMaxSize(modifier, fraction);
    }

    public static Modifier fillMaxSize(Modifier modifier, float fraction) {
        return SizeKt.fillMaxSize(modifier, fraction);
    }

    public static Modifier c(Modifier modifier, float fraction) {
        return SizeKt.fillMaxSize(modifier, fraction);
    }

    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier e(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier height(Modifier modifier, float height) {
        return SizeHandOn.height(modifier, height);
    }

    public static Modifier g(Modifier modifier, float height) {
        return SizeHandOn.height(modifier, height);
    }

    /** widthIn(min, max); mask bits: min 0, max 1. */
    public static Modifier widthIn(Modifier modifier, float min, float max, int mask) {
        return SizeHandOn.widthIn(modifier, min, max, mask);
    }
}
