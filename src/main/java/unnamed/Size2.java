// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;

/** Stand-in for foundation-layout's size modifiers (SizeKt) under the names the recovered files give them. */
public final class Size2 {
    private Size2() {
    }

    public static Modifier size(Modifier modifier, float size) {
        return SizeHandOn.size(modifier, size);
    }

    public static Modifier k(Modifier modifier, float size) {
        return SizeHandOn.size(modifier, size);
    }

    public static Modifier size(Modifier modifier, float width, float height) {
        return SizeHandOn.size(modifier, width, height);
    }

    public static Modifier requiredSize(Modifier modifier, float width, float height) {
        return SizeHandOn.requiredSize(modifier, width, height);
    }

    public static Modifier height(Modifier modifier, float height) {
        return SizeHandOn.height(modifier, height);
    }

    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier fillWidth(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier fillFraction(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier fill(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier e(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier fillMaxSize(Modifier modifier, float fraction) {
        return SizeKt.fillMaxSize(modifier, fraction);
    }

    public static Modifier applyFraction(Modifier modifier, float fraction) {
        return SizeKt.fillMaxSize(modifier, fraction);
    }

    /** A weight of a Row or Column child, with fill. */
    public static Modifier weight(Modifier modifier, float weight) {
        return modifier.then(new LayoutWeightHandOn(weight, true));
    }

    /** heightIn(min, max); mask bits: min 0, max 1. */
    public static Modifier heightRange(Modifier modifier, float min, float max, int mask) {
        return SizeHandOn.heightIn(modifier, min, max, mask);
    }

    /** widthIn(min, max); mask bits: min 0, max 1. */
    public static Modifier widthIn(Modifier modifier, float min, float max, int mask) {
        return SizeHandOn.widthIn(modifier, min, max, mask);
    }
}
