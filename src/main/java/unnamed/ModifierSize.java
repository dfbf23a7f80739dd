// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for foundation-layout's size modifiers (SizeKt) under a further set of names; e, g and c are jm7's. */
public final class ModifierSize {
    private ModifierSize() {
    }

    public static Modifier size(Modifier modifier, float fraction) {
        return jm7.c(modifier, fraction);
    }

    public static Modifier sizeFraction(Modifier modifier, float fraction) {
        return jm7.c(modifier, fraction);
    }

    public static Modifier fillMaxSize(Modifier modifier, float fraction) {
        return jm7.c(modifier, fraction);
    }

    public static Modifier c(Modifier modifier, float fraction) {
        return jm7.c(modifier, fraction);
    }

    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        return jm7.e(modifier, fraction);
    }

    public static Modifier e(Modifier modifier, float fraction) {
        return jm7.e(modifier, fraction);
    }

    public static Modifier height(Modifier modifier, float height) {
        return jm7.g(modifier, height);
    }

    public static Modifier g(Modifier modifier, float height) {
        return jm7.g(modifier, height);
    }

    /** widthIn(min, max); mask bits: min 0, max 1. */
    public static Modifier widthIn(Modifier modifier, float min, float max, int mask) {
        return jm7.q(modifier, min, max, mask);
    }
}
